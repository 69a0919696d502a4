/*
 * Two tests of the welcome-back screen. The first marks the user as registered and logged out,
 * with islogin 0 in the local profile, and launches from the splash. It then polls until the
 * screen has started the main screen and is finishing. Finally it checks that the logout flag is
 * cleared, islogin is 1, and LinphoneActivity can be built from the captured intent. The second
 * test taps next before the screen's own timed login and counts that the main screen is started
 * exactly once.
 */
package com.evranix.mains.signup;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.evranix.R;
import com.evranix.database.queries.DBClass;
import com.evranix.mains.splash.SplashScreen;
import com.evranix.mains.tab.activity.LinphoneActivity;
import com.evranix.util.sharedperference.SharedPreferencesHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** A registered user who logged out is welcomed back, logged in again and taken to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class WelcomebackFragmentTest {

    @Test public void welcomeBackLogsInAndOpensTheMainScreen() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // With both preferences true, the splash routes to the welcome-back screen (see
        // SplashScreenTest).
        SharedPreferencesHandler.setBooleanValues(app, "com.App.PREF_Registration", true);
        SharedPreferencesHandler.setBooleanValues(app, "com.App.PREF_ISLOGOUT", true);
        // The static database handle is closed again before the app opens its own.
        DBClass.onStaticOpen(app);
        DBClass.getObj().updateProfile("islogin", null, 0);
        DBClass.onStaticClose();
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        ShadowLooper.idleMainLooper(3600, TimeUnit.MILLISECONDS);
        Intent welcome = shadowOf(splash).getNextStartedActivity();
        WelcomebackFragment screen = Robolectric.buildActivity(WelcomebackFragment.class, welcome).setup().get();
        Intent next = null;
        // Stops when the next intent is captured and the screen is finishing, or after 300 rounds
        // of about 10 ms each.
        for (int i = 0; i < 300 && (next == null || !screen.isFinishing()); i++) { // login() runs off the main thread
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
            // Captured only once, because getNextStartedActivity removes the intent it returns.
            if (next == null) next = shadowOf(screen).getNextStartedActivity();
        }
        assertEquals(LinphoneActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(screen.isFinishing());
        assertFalse(SharedPreferencesHandler.getBooleanValues(app, "com.App.PREF_ISLOGOUT"));
        // A new DBClass reads islogin back from the database the screen updated.
        DBClass db = new DBClass(app);
        db.open();
        assertEquals(1, db.getIntColummnValue(db.getProfileDetail(), "islogin"));
        // Building the main screen from the captured intent shows that the intent starts it.
        Robolectric.buildActivity(LinphoneActivity.class, next).setup();
        assertTrue(LinphoneActivity.isInstanciated());
    }

    @Test public void tappingNextBeforeTheScreenLogsInByItselfOpensTheMainScreenOnce() throws Exception {
        com.evranix.mains.signup.Intro.DefaultFragmentTest.enableClicks();
        // Built with no intent, so nothing from the splash is involved.
        WelcomebackFragment screen = Robolectric.buildActivity(WelcomebackFragment.class).setup().get();
        assertTrue(screen.findViewById(R.id.button_next).isShown());
        screen.findViewById(R.id.button_next).performClick();
        Thread.sleep(1500); // past the screen's own 800 ms login
        ShadowLooper.idleMainLooper();
        int opened = 0;
        // Drains every started intent and counts only those for LinphoneActivity.
        for (Intent i; (i = shadowOf(screen).getNextStartedActivity()) != null; )
            if (LinphoneActivity.class.getName().equals(i.getComponent().getClassName())) opened++;
        assertEquals(1, opened);
    }
}
