package com.evranix.api;

import com.evranix.applicationmain.Config;
import com.evranix.util.AESencryption;

/**
 * Body encryption shared with the server: AES (util/AESencryption) keyed by Config.api_key, Base64 text.
 * A new cipher per call, since the client and the server stand-in may call it from several threads.
 */
public class SimpleProtector {

    public static String encrypt(String plain) throws Exception {
        return new AESencryption(Config.api_key).encrypt(plain);
    }

    public static String decrypt(String cipher) throws Exception {
        return new AESencryption(Config.api_key).decrypt(cipher.trim());
    }
}
