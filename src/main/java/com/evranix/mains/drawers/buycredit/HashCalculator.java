/*
 * Builds lowercase hex SHA-512 digests for a payment request. hashCompose joins the key, amount,
 * txnid, productinfo and firstname, each followed by a pipe, then appends the salt, and hashCal
 * digests that string. main calls hashCompose once with sample arguments and discards the result.
 */
package com.evranix.mains.drawers.buycredit;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.NoSuchElementException;

public class HashCalculator {
	public static void main(String[] args) throws NoSuchAlgorithmException {
		hashCompose("YOUR_MERCHANT_KEY","102","APP","ANDROID","1234","YOUR_SALT");
	}
	public static final String hashCompose(String key, String amount, String txnid, String productinfo, String firstname, String salt) throws NoSuchAlgorithmException {
		// trim removes only the outer whitespace, so "k","1","t","p","f" with salt s hash
		// "k|1|t|p|f|s".
		return hashCal("SHA-512", (key + "|" + amount + "|" + txnid + "|" + productinfo + "|" + firstname + "|").trim().concat(salt));
	}

	public static String hashCal(String type, String hashString) throws NoSuchAlgorithmException {
		StringBuffer hex = new StringBuffer();
		byte[] hashseq = hashString.getBytes();
		try {
			MessageDigest algorithm = MessageDigest.getInstance(type);
			algorithm.reset();
			algorithm.update(hashseq);
			byte messageDigest[] = algorithm.digest();
			for (int i = 0; i < messageDigest.length; i++) {
				// The & 0xFF mask turns byte -1 into 255, which gives "ff". A value of 10 gives
				// "a", which is padded to "0a", so the 64 digest bytes become 128 characters.
				String hashkey = Integer.toHexString(messageDigest[i] & 0xFF);
				if (hashkey.length() == 1) {
					hex.append("0");
				}
				hex.append(hashkey);
			}

		} catch (NoSuchElementException ignored) {
		}
		return hex.toString();
	}

	public static boolean empty(String s) {
		// True for null, for "" and for strings made only of whitespace.
		return s == null || s.trim().equals("");
	}

}
