// Stand-in for com.google.firebase.auth.FirebaseAuth (Firebase sign-in, a service not rebuilt): a phone credential signs
// in only with the code that PhoneAuthProvider made for its verification id.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    public static FirebaseAuth getInstance() { return INSTANCE; }

    public Task<AuthResult> signInWithCredential(PhoneAuthCredential credential) {
        String[] session = PhoneAuthProvider.sessions.get(credential.verificationId);
        if (session == null || !session[1].equals(credential.smsCode))
            return Tasks.forException(new FirebaseAuthInvalidCredentialsException(
                    "ERROR_INVALID_VERIFICATION_CODE", "The SMS verification code is invalid."));
        final FirebaseUser user = new FirebaseUser(session[0]);
        return Tasks.forResult((AuthResult) () -> user);
    }
}
