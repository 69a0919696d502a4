/*
 * Keeps a lazily created singleton whose AppLock holds the passcode state. That state lives in the
 * private "app_lock" preferences, fetched through the application context on every call. Each
 * setPasscode draws a new 16-byte random salt and stores it as Base64, alongside the Base64
 * SHA-256 of salt plus passcode. checkPasscode recomputes that hash with the stored salt.
 */
package com.evranix.frameworks.lock;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.evranix.applicationmain.Gobal;

import java.security.MessageDigest;
import java.security.SecureRandom;

/** Holds the app lock: one passcode, stored as a salted SHA-256 hash. */
public class LockManager {
    private static LockManager instance;
    private final AppLock appLock = new AppLock();

    /**
     * Synchronized so that concurrent first calls share one instance.
     */
    public static synchronized LockManager getInstance() {
        if (instance == null) instance = new LockManager();
        return instance;
    }

    public AppLock getAppLock() {
        return appLock;
    }

    public static class AppLock {
        private static final String HASH = "passcode_hash", SALT = "passcode_salt";

        private SharedPreferences prefs() {
            return Gobal.getAppContext().getSharedPreferences("app_lock", Context.MODE_PRIVATE);
        }

        public boolean isPasscodeSet() {
            // The hash key alone marks the lock as set.
            return prefs().contains(HASH);
        }

        public boolean checkPasscode(String passcode) {
            String hash = prefs().getString(HASH, null);
            // Returns false when no hash is stored or the passcode is null.
            return hash != null && passcode != null && hash.equals(hash(prefs().getString(SALT, ""), passcode));
        }

        /** A null passcode clears the lock. */
        public void setPasscode(String passcode) {
            if (passcode == null) {
                // Both keys are removed in one edit, so isPasscodeSet turns false and no orphan
                // salt remains.
                prefs().edit().remove(HASH).remove(SALT).apply();
                return;
            }
            byte[] b = new byte[16];
            new SecureRandom().nextBytes(b);
            String salt = Base64.encodeToString(b, Base64.NO_WRAP);
            // Salt and hash go into one edit, so they are replaced together. The old hash stops
            // matching once this applies.
            prefs().edit().putString(SALT, salt).putString(HASH, hash(salt, passcode)).apply();
        }

        private static String hash(String salt, String passcode) {
            try {
                MessageDigest md = MessageDigest.getInstance("SHA-256");
                // Hashes the Base64 salt text followed by the passcode, encoded as UTF-8.
                return Base64.encodeToString(md.digest((salt + passcode).getBytes("UTF-8")), Base64.NO_WRAP);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
