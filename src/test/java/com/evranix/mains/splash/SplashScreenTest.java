/*
 * Checks the splash routing for each preference combination. No preferences lead to the intro; the
 * registration preference alone leads to LinphoneActivity; the registration and logout preferences
 * together lead to WelcomebackFragment. Each test sets its preferences first and then calls
 * routeFromLauncher, which launches the splash with the launcher intent, advances the looper 3.6 s
 * and returns the class name of the activity started.
 */
package com.evranix.mains.splash;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.evranix.mains.signup.WelcomebackFragment;
import com.evranix.mains.signup.activity.IntroActivity;
import com.evranix.mains.tab.activity.LinphoneActivity;
import com.evranix.util.sharedperference.SharedPreferencesHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;


/** The launcher routes by the registration and log-out preferences. */
@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    private String routeFromLauncher() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class, launch).setup().get();
        // Advances the looper clock past the splash's delay instead of waiting in real time.
        ShadowLooper.idleMainLooper(3600, java.util.concurrent.TimeUnit.MILLISECONDS);
        // Reads the first activity the splash started after the delay.
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void firstRunGoesToTheIntro() {
        assertEquals(IntroActivity.class.getName(), routeFromLauncher());
    }

    @Test
    public void registeredUserGoesToTheMainScreen() {
        SharedPreferencesHandler.setBooleanValues(RuntimeEnvironment.getApplication(), "com.App.PREF_Registration", true);
        assertEquals(LinphoneActivity.class.getName(), routeFromLauncher());
    }

    @Test
    public void loggedOutUserIsWelcomedBack() {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferencesHandler.setBooleanValues(context, "com.App.PREF_Registration", true);
        SharedPreferencesHandler.setBooleanValues(context, "com.App.PREF_ISLOGOUT", true);
        assertEquals(WelcomebackFragment.class.getName(), routeFromLauncher());
    }
}
