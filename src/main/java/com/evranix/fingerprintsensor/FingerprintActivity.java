/*
 * Gate screen that either scans a fingerprint or offers a button, leading on to the welcome-back
 * login. onCreate decides once whether the fingerprint can be used: that needs API 23 or later,
 * sensor hardware and an enrolled finger, and otherwise fingerprintManager is set to null so only
 * the button remains. A scan runs only between onResume and onPause. A match, a passcode unlock
 * that returns OK, or the continue button all call goOn, which opens the welcome-back screen and
 * finishes this one.
 */
package com.evranix.fingerprintsensor;

import android.content.Context;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evranix.R;
import com.evranix.frameworks.lock.AppLockActivity;
import com.evranix.frameworks.lock.LockManager;
import com.evranix.mains.signup.WelcomebackFragment;

/**
 * Fingerprint gate for a logged-out user with "finger_scan" on; a match goes on to the welcome-back
 * login. Without a usable sensor it says so: the app passcode is the fallback when one is set,
 * otherwise the user goes on as with fingerprint off.
 */
public class FingerprintActivity extends AppCompatActivity {
    /**
     * Request code that links the passcode screen's result back in onActivityResult.
     */
    private static final int RC_PASSCODE = 3;
    private FingerprintManager fingerprintManager;
    private CancellationSignal cancel;
    private TextView status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fingerprint);
        status = (TextView) findViewById(R.id.fingerprint_status);
        Button other = (Button) findViewById(R.id.fingerprint_other);
        final boolean passcode = LockManager.getInstance().getAppLock().isPasscodeSet();
        if (Build.VERSION.SDK_INT >= 23)
            fingerprintManager = (FingerprintManager) getSystemService(Context.FINGERPRINT_SERVICE);
        boolean hardware = fingerprintManager != null && fingerprintManager.isHardwareDetected();
        // Needs both hardware and at least one enrolled finger; e.g. a sensor with no enrolled
        // finger shows the none-enrolled message and turns scanning off.
        if (hardware && fingerprintManager.hasEnrolledFingerprints()) {
            status.setText(R.string.finger_touch_sensor);
            // With a working sensor the button is only the passcode fallback; with no passcode it
            // is hidden and the finger is the only way on.
            other.setVisibility(passcode ? View.VISIBLE : View.GONE);
        } else {
            // Setting this to null is what keeps onResume from starting a scan.
            fingerprintManager = null;
            status.setText(hardware ? R.string.finger_none_enrolled : R.string.finger_no_sensor);
        }
        // The label follows whether a passcode exists, matching the click action below.
        other.setText(passcode ? R.string.finger_use_passcode : R.string.finger_continue);
        other.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (passcode) {
                    Intent intent = new Intent(FingerprintActivity.this, AppLockActivity.class);
                    intent.putExtra("type", AppLockActivity.UNLOCK);
                    startActivityForResult(intent, RC_PASSCODE);
                } else {
                    goOn();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (fingerprintManager == null) return;
        // A new signal on each resume, since a cancelled signal cannot be used again.
        cancel = new CancellationSignal();
        // No crypto object and no flags; with a null handler the callbacks arrive on the main
        // thread, so they can update the views directly.
        fingerprintManager.authenticate(null, cancel, 0, new FingerprintManager.AuthenticationCallback() {
            @Override
            public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                goOn();
            }

            @Override
            public void onAuthenticationFailed() {
                // A finger that does not match only changes the text, and the scan keeps
                // listening.
                status.setText(R.string.finger_not_recognised);
            }

            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                // Cancelling in onPause also reports an error, and this check keeps that error
                // from replacing the text.
                if (!cancel.isCanceled()) status.setText(errString);
            }
        }, null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the sensor while another screen is on top; the null check covers the case where no
        // scan was ever started.
        if (cancel != null) cancel.cancel();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed passcode unlock leaves the user on this screen.
        if (requestCode == RC_PASSCODE && resultCode == RESULT_OK) goOn();
    }

    private void goOn() {
        startActivity(new Intent(this, WelcomebackFragment.class));
        // Finishing removes this gate from the back stack, so pressing back does not return to it.
        finish();
    }
}
