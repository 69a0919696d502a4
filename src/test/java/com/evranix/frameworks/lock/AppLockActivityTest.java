/*
 * Checks that once a passcode is stored through LockManager, starting the launcher activity first
 * starts AppLockActivity for a result. launch stores "2468", grants READ_PHONE_STATE, starts
 * SplashScreen from the package's launch intent, and then starts the lock screen from the intent
 * the splash asked for. Robolectric does not pass results between activities, so each test hands
 * the lock's result code back to the splash itself.
 */
package com.evranix.frameworks.lock;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.evranix.R;
import com.evranix.mains.signup.activity.IntroActivity;
import com.evranix.mains.splash.SplashScreen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** With a passcode set the launcher asks for it first. */
@RunWith(RobolectricTestRunner.class)
public class AppLockActivityTest {
    SplashScreen splash;
    Intent lockIntent;
    AppLockActivity lock;

    @Before public void launch() {
        Context app = RuntimeEnvironment.getApplication();
        LockManager.getInstance().getAppLock().setPasscode("2468");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        splash = Robolectric.buildActivity(SplashScreen.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        // Only a start made for a result is taken here, so the splash must have asked for the lock
        // screen that way.
        lockIntent = shadowOf(splash).getNextStartedActivityForResult().intent;
        lock = Robolectric.buildActivity(AppLockActivity.class, lockIntent).setup().get();
    }

    /**
     * Types the code into the passcode field and presses OK, as a user would.
     */
    void enter(String code) {
        ((EditText) lock.findViewById(R.id.lock_passcode)).setText(code);
        lock.findViewById(R.id.lock_ok).performClick();
    }

    @Test public void rightPasscodeGoesOnWrongOneIsRefused() {
        enter("1357");
        // A wrong code leaves the lock screen open and shows lock_wrong_passcode in the error
        // view.
        assertFalse(lock.isFinishing());
        assertEquals(lock.getString(R.string.lock_wrong_passcode), ((TextView) lock.findViewById(R.id.lock_error)).getText().toString());
        enter("2468");
        assertTrue(lock.isFinishing());
        // The lock screen's result is fed to the splash by hand, with the same intent the splash
        // sent.
        shadowOf(splash).receiveResult(lockIntent, shadowOf(lock).getResultCode(), null);
        // The main looper is advanced by 3600 ms, and only after that is IntroActivity expected as
        // the splash's next start.
        ShadowLooper.idleMainLooper(3600, TimeUnit.MILLISECONDS);
        assertEquals(IntroActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test public void leavingTheLockClosesTheApp() {
        // Going back sets the result to RESULT_CANCELED. Once that result reaches the splash, the
        // splash finishes, which closes the app.
        lock.onBackPressed();
        shadowOf(splash).receiveResult(lockIntent, shadowOf(lock).getResultCode(), null);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(lock).getResultCode());
        assertTrue(splash.isFinishing());
    }
}
