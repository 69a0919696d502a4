// Stand-in for com.google.firebase.auth.PhoneAuthProvider (Firebase phone sign-in, a service not rebuilt).
// verifyPhoneNumber makes a 6-digit code for the number; instead of an SMS the code is left in getLastSentCode(),
// for a test or the start example to read, and onCodeSent follows on the main thread.
package com.google.firebase.auth;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.firebase.FirebaseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.security.SecureRandom;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

public class PhoneAuthProvider {
    private static final PhoneAuthProvider INSTANCE = new PhoneAuthProvider();
    /** verification id → {phone number, code} */
    static final Map<String, String[]> sessions = new ConcurrentHashMap<>();
    private static final SecureRandom random = new SecureRandom();
    private static volatile String lastSentCode;

    public static PhoneAuthProvider getInstance() { return INSTANCE; }

    /** The code of the latest verifyPhoneNumber, as the SMS would carry it; null before any. */
    public static String getLastSentCode() { return lastSentCode; }

    public static PhoneAuthCredential getCredential(String verificationId, String smsCode) {
        return new PhoneAuthCredential(verificationId, smsCode);
    }

    public void verifyPhoneNumber(String phoneNumber, long timeout, TimeUnit unit, Activity activity,
                                  OnVerificationStateChangedCallbacks callbacks) {
        verifyPhoneNumber(phoneNumber, timeout, unit, activity, callbacks, null);
    }

    public void verifyPhoneNumber(String phoneNumber, long timeout, TimeUnit unit, Activity activity,
                                  final OnVerificationStateChangedCallbacks callbacks, ForceResendingToken token) {
        boolean valid;
        try {
            PhoneNumberUtil util = PhoneNumberUtil.getInstance();
            valid = util.isPossibleNumber(util.parse(phoneNumber, null));
        } catch (Exception e) {
            valid = false;
        }
        final String id = valid ? UUID.randomUUID().toString() : null;
        if (valid) {
            String code = String.format(Locale.US, "%06d", random.nextInt(1000000));
            sessions.put(id, new String[]{phoneNumber, code});
            lastSentCode = code;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (id != null) callbacks.onCodeSent(id, new ForceResendingToken());
            else callbacks.onVerificationFailed(new FirebaseAuthInvalidCredentialsException(
                    "ERROR_INVALID_PHONE_NUMBER", "The phone number is not in a valid format."));
        });
    }

    public abstract static class OnVerificationStateChangedCallbacks {
        public abstract void onVerificationCompleted(PhoneAuthCredential credential);

        public abstract void onVerificationFailed(FirebaseException e);

        public void onCodeSent(String verificationId, ForceResendingToken token) {
        }
    }

    public static class ForceResendingToken {
    }
}
