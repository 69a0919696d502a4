/*
 * Drives passcode entry as a small step machine. onCreate reads the type and skips the screen when
 * the lock already matches the request. Otherwise it starts at STEP_NEW for enabling and STEP_OLD
 * for every other type. Each OK press runs onOk, which checks the old passcode, takes a new one
 * and confirms it, moving on with showStep. showStep resets the title, the error text and the
 * input at every step. Storing and checking go through LockManager's AppLock.
 */
package com.evranix.frameworks.lock;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evranix.R;

/**
 * Passcode screen. Extra "type": 0 set a passcode, 1 clear it, 2 change it, 3 unlock.
 * RESULT_OK only once the passcode was entered right (and, for 0/2, the new one confirmed).
 */
public class AppLockActivity extends AppCompatActivity {
    public static final int ENABLE = 0, DISABLE = 1, CHANGE = 2, UNLOCK = 3;
    /**
     * STEP_OLD checks the stored passcode. STEP_NEW records a candidate, and STEP_CONFIRM must
     * repeat it.
     */
    private static final int STEP_OLD = 0, STEP_NEW = 1, STEP_CONFIRM = 2;

    private LockManager.AppLock lock;
    private int type, step;
    /**
     * Holds the STEP_NEW entry until the confirm step compares against it.
     */
    private String newPasscode;
    private TextView title, error;
    private EditText input;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lock = LockManager.getInstance().getAppLock();
        type = getIntent().getIntExtra("type", UNLOCK);
        // Nothing to do when the lock is already in the state asked for.
        if ((type == ENABLE) == lock.isPasscodeSet()) {
            // Examples: UNLOCK with no passcode set gives false == false, so it finishes OK at
            // once. ENABLE with one already set also finishes OK, as do DISABLE and CHANGE with
            // none set.
            setResult(RESULT_OK);
            finish();
            return;
        }
        setContentView(R.layout.app_lock);
        title = (TextView) findViewById(R.id.lock_title);
        error = (TextView) findViewById(R.id.lock_error);
        input = (EditText) findViewById(R.id.lock_passcode);
        findViewById(R.id.lock_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOk();
            }
        });
        // Enabling has no old passcode to verify.
        showStep(type == ENABLE ? STEP_NEW : STEP_OLD, null);
    }

    private void showStep(int s, String message) {
        step = s;
        title.setText(s == STEP_OLD ? R.string.lock_enter_passcode : s == STEP_NEW ? R.string.lock_new_passcode : R.string.lock_confirm_passcode);
        // A null message clears the error line.
        error.setText(message);
        input.setText("");
    }

    void onOk() {
        String code = input.getText().toString();
        // The four-character minimum applies only to new and confirm entries. An old passcode is
        // checked as typed. For example, "12" at STEP_NEW shows the error and keeps both the step
        // and the input.
        if (step != STEP_OLD && code.length() < 4) {
            error.setText(R.string.Password_must_have_minimum_four_characters);
        } else if (step == STEP_OLD) {
            if (!lock.checkPasscode(code)) {
                showStep(STEP_OLD, getString(R.string.lock_wrong_passcode));
            } else if (type == CHANGE) {
                showStep(STEP_NEW, null);
            } else {
                // UNLOCK finishes OK without touching storage. DISABLE removes the stored passcode
                // first.
                if (type == DISABLE) lock.setPasscode(null);
                done();
            }
        } else if (step == STEP_NEW) {
            newPasscode = code;
            showStep(STEP_CONFIRM, null);
        } else if (code.equals(newPasscode)) {
            lock.setPasscode(code);
            done();
        } else {
            showStep(STEP_NEW, getString(R.string.Passwords_dont_match));
        }
    }

    private void done() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Every back press reports RESULT_CANCELED.
        setResult(RESULT_CANCELED);
        // Leaving the unlock screen closes the app rather than uncovering it.
        if (type == UNLOCK) finishAffinity();
        else finish();
    }
}
