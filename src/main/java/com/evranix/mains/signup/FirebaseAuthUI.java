/*
 * Signs a user in with a phone number through Firebase Auth. The start button joins the picker's
 * dialing code to the typed digits and asks PhoneAuthProvider to send a code. The shared
 * mCallbacks object then either hands back a credential directly or stores the verification id and
 * resend token that the verify and resend buttons read later. Both sign-in routes end in
 * signInWithPhoneAuthCredential, which on success passes the user's phone number to the
 * OnFirebaseListener taken from the launching intent and closes the activity. It also takes
 * fragment lifecycle callbacks, keeping an OnDigitsListener from one particular fragment.
 */
package com.evranix.mains.signup;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseException;
import com.google.firebase.FirebaseTooManyRequestsException;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.hbb20.CountryCodePicker;
import com.evranix.R;
import com.evranix.frameworks.FreindzChat.FriendzChatFragment;
import com.evranix.interfaces.OnDigitsListener;
import com.evranix.interfaces.OnFirebaseListener;
import com.evranix.mains.signup.activity.IntroActivity;

import java.util.concurrent.TimeUnit;

/**
 * Screen that signs a phone number in with Firebase: send a code, type it, sign in. The result
 * goes to firelistner, handed in as the intent's "firelistner" extra, and the screen then closes.
 */
public class FirebaseAuthUI extends AppCompatActivity implements FriendzChatFragment.FragmentLifecycleCallbacks {

    CountryCodePicker ccp;
    String phnwithcode;
    EditText mPhoneNumberField;
    EditText mVerificationField;
    /**
     * Set by onCodeSent and null until a code has been sent, which the verify button checks before
     * it builds a credential.
     */
    String mVerificationId;
    Button button_start_verification,mVerifyButton,mResendButton;
    /**
     * Token from the latest onCodeSent, passed back to force a resend of the code to the same
     * number; it is null before any code was sent.
     */
    private PhoneAuthProvider.ForceResendingToken mResendToken;
    /**
     * Shared by the first send and the resend, so both report through the same three outcomes.
     */
    private PhoneAuthProvider.OnVerificationStateChangedCallbacks mCallbacks;
    OnDigitsListener onDigitsListener;

    private FirebaseAuth mAuth;

    OnFirebaseListener firelistner;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.firebaseauth);
        // The listener travels as a Serializable extra, so the caller must put an
        // OnFirebaseListener under the key firelistner before starting this activity; it is read
        // once here and used only after a successful sign-in.
        firelistner = (OnFirebaseListener) getIntent().getSerializableExtra("firelistner");

        ccp = (CountryCodePicker) findViewById(R.id.ccp_firebase);
        mPhoneNumberField = (EditText) findViewById(R.id.field_phone_number);
        mVerificationField = (EditText) findViewById(R.id.field_verification_code);

        button_start_verification = (Button) findViewById(R.id.button_start_verification);
        mVerifyButton = (Button) findViewById(R.id.button_verify_phone);
        mResendButton = (Button) findViewById(R.id.button_resend);

        mAuth = FirebaseAuth.getInstance();
        mCallbacks = new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {

            @Override
            public void onVerificationCompleted(PhoneAuthCredential credential) {
                Log.d("auth1", "onVerificationCompleted:" + credential);


                signInWithPhoneAuthCredential(credential);
            }

            @Override
            public void onVerificationFailed(FirebaseException e) {
                Log.w("auth2", "onVerificationFailed", e);

                // A malformed number is shown on the phone field and too many requests shows a
                // snackbar; any other failure is only logged.
                if (e instanceof FirebaseAuthInvalidCredentialsException) {
                  mPhoneNumberField.setError("Invalid phone number.");
                } else if (e instanceof FirebaseTooManyRequestsException) {
                    Snackbar.make(findViewById(android.R.id.content), "Quota exceeded.",
                            Snackbar.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onCodeSent(String verificationId,
                                   PhoneAuthProvider.ForceResendingToken token) {
                Log.d("abcdef", "onCodeSent:" + verificationId);

                // Both values are kept for the verify and resend buttons; onCodeSent can fire
                // again after a resend and then replaces them.
                mVerificationId = verificationId;
                mResendToken = token;
            }
        };

        // Only shows two toasts on each selection, the country name and then its dialing code with
        // a plus; the number is composed at click time, so a country change needs no stored state.
        ccp.setOnCountryChangeListener(new CountryCodePicker.OnCountryChangeListener() {
            @Override
            public void onCountrySelected() {


                Toast.makeText(FirebaseAuthUI.this, "Updated1 " + ccp.getSelectedCountryName(), Toast.LENGTH_SHORT).show();

                Toast.makeText(FirebaseAuthUI.this, "Updated2 " + ccp.getSelectedCountryCodeWithPlus(), Toast.LENGTH_SHORT).show();

            }
        });

        button_start_verification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!validatePhoneNumber()) {
                    return;
                }
                // For example, "+44" and "7700900123" give "+447700900123", so the field must hold
                // the number without its country code.
                phnwithcode = ccp.getSelectedCountryCodeWithPlus() + mPhoneNumberField.getText().toString();

                startPhoneNumberVerification(ccp.getSelectedCountryCodeWithPlus() + mPhoneNumberField.getText().toString());
            }
        });



        mVerifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = mVerificationField.getText().toString();
                // Verification needs both the typed code and the id from onCodeSent; if either is
                // missing, the error goes on the code field and no request is made.
                if (TextUtils.isEmpty(code)) {
                    mVerificationField.setError("Cannot be empty.");
                    return;
                }
                if (mVerificationId == null) {
                    mVerificationField.setError("No code has been sent yet.");
                    return;
                }

                verifyPhoneNumberWithCode(mVerificationId, code);
            }
        });
        mResendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rebuilds the number from the picker and field as they are now, and resends to it
                // with the token from the last onCodeSent.
                resendVerificationCode(ccp.getSelectedCountryCodeWithPlus() + mPhoneNumberField.getText().toString(), mResendToken);
            }
        });
    }

    private void resendVerificationCode(String phoneNumber,
                                        PhoneAuthProvider.ForceResendingToken token) {
        // Same request as startPhoneNumberVerification plus the resend token; results arrive in
        // mCallbacks, bound to this activity, with a 60 second timeout.
        PhoneAuthProvider.getInstance().verifyPhoneNumber(
                phoneNumber,        // Phone number to verify
                60,                 // Timeout duration
                TimeUnit.SECONDS,   // Unit of timeout
                this,               // Activity (for callback binding)
                mCallbacks,         // OnVerificationStateChangedCallbacks
                token);             // ForceResendingToken from callbacks
    }
    private void verifyPhoneNumberWithCode(String verificationId, String code) {

        // Builds the credential locally from the id and the typed code; whether the code is right
        // is only known when sign-in completes.
        PhoneAuthCredential credential = PhoneAuthProvider.getCredential(verificationId, code);
        signInWithPhoneAuthCredential(credential);
    }

    private boolean validatePhoneNumber() {
        // Only rejects an empty field; format errors surface later through onVerificationFailed.
        String phoneNumber = mPhoneNumberField.getText().toString();
        if (TextUtils.isEmpty(phoneNumber)) {
            mPhoneNumberField.setError("Invalid phone number.");
            return false;
        }

        return true;
    }
    private void startPhoneNumberVerification(String phoneNumber) {

        PhoneAuthProvider.getInstance().verifyPhoneNumber(
                phoneNumber,        // Phone number to verify
                60,                 // Timeout duration
                TimeUnit.SECONDS,   // Unit of timeout
                this,               // Activity (for callback binding)
                mCallbacks);        // OnVerificationStateChangedCallbacks
    }


    private void signInWithPhoneAuthCredential(PhoneAuthCredential credential) {
        // The listener is tied to this activity, so it is not called after the activity has
        // stopped.
        mAuth.signInWithCredential(credential)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            Log.d("abcdefgh", "signInWithCredential:success");

                            FirebaseUser user = task.getResult().getUser();

                            Toast.makeText(FirebaseAuthUI.this, "user " + user.getPhoneNumber(), Toast.LENGTH_LONG).show();

                            // The listener gets the phone number that Firebase reports for the
                            // signed-in user, then finish closes the screen so the caller resumes.
                            firelistner.onSuccess(user.getPhoneNumber());
                            finish();
                        } else {
                            Log.w("22221", "signInWithCredential:failure", task.getException());

                            // Only a rejected code is shown on the field; other failures are
                            // logged and leave the screen open for another try.
                            if (task.getException() instanceof FirebaseAuthInvalidCredentialsException) {

                            mVerificationField.setError("Invalid code.");
                            }
                        }
                    }
                });
    }

    @Override
    public void onResumeFragment(String fragmentTag, Context context, OnDigitsListener onDigitsListener) {
        // The listener is kept only when the tag names NumberInsertFragment, compared ignoring
        // case, and the context is an IntroActivity; any other call leaves the stored listener
        // unchanged.
        if (fragmentTag != null && fragmentTag.equalsIgnoreCase("com.evranix.mains.signup.NumberInsertFragment")) {
            if (context instanceof IntroActivity) {
                this.onDigitsListener = onDigitsListener;
            }
        }
    }

    @Override
    public void onAttachFragment(String fragmentTag) {

    }

    @Override
    public void onStopFragment(String fragmentTag) {

    }
}
