/*
 * Encrypts and decrypts UTF-8 strings with AES in CBC mode and exchanges the ciphertext as Base64
 * text. The constructor derives a 32-byte key from the passphrase and builds a fixed IV of sixteen
 * zero bytes. Each call re-initializes the one shared Cipher, so calls on one instance must not
 * overlap across threads.
 */
package com.evranix.util;

import android.util.Base64;

import java.security.MessageDigest;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESencryption {
    private final Cipher cipher;
    private final SecretKeySpec key;
    private AlgorithmParameterSpec spec;

    public AESencryption(String param) throws Exception {
        // hash password with SHA-256 and use the full 256-bit output as key
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        digest.update(param.getBytes("UTF-8"));
        byte[] keyBytes = new byte[32];
        System.arraycopy(digest.digest(), 0, keyBytes, 0, keyBytes.length);
        // PKCS7 padding rounds input up to the next 16-byte block: 5 plaintext bytes give 16
        // ciphertext bytes, and exactly 16 give 32.
        cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
        key = new SecretKeySpec(keyBytes, "AES");
        spec = getIV();
    }
    public AlgorithmParameterSpec getIV() { byte[] iv = new byte[16];
    Arrays.fill(iv, (byte) 0x00);
    IvParameterSpec ivParameterSpec;
    ivParameterSpec = new IvParameterSpec(iv);
    return ivParameterSpec; }

    public String encrypt(String plainText) throws Exception {
        cipher.init(Cipher.ENCRYPT_MODE, key, spec);
        byte[] encrypted = cipher.doFinal(plainText.getBytes("UTF-8"));
        // Base64.DEFAULT wraps long output and ends it with a newline, and decrypt's Base64.decode
        // accepts that form.
        return new String(Base64.encode(encrypted, Base64.DEFAULT), "UTF-8");
    }

    public String decrypt(String cipherText) throws Exception {
        // Decryption works only with the same passphrase, because the key and IV are rebuilt
        // identically from it. With a different one, doFinal usually throws on bad padding.
        cipher.init(Cipher.DECRYPT_MODE, key, spec);
        byte[] decodedValue = Base64.decode(cipherText, Base64.DEFAULT);
        byte[] decryptedVal = cipher.doFinal(decodedValue);
        return new String(decryptedVal, "UTF-8");
    }
}
