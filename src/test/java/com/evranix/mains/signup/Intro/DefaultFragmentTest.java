/*
 * Tests the intro's "get started" choice between an operator number lookup and the manual number
 * screen. Each test starts a fresh BackendStub, may register a header number for operator 62002,
 * and then calls getStarted. That helper goes from the launcher through the splash to the intro,
 * taps the button, and polls until the fragment container holds something other than
 * DefaultFragment. enableClicks is public and static, so the other sign-up test classes call it
 * too.
 */
package com.evranix.mains.signup.Intro;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;

import backend.BackendStub;
import com.evranix.R;
import com.evranix.mains.signup.NumberInsertFragment;
import com.evranix.mains.signup.ProfileeditFragment;
import com.evranix.mains.signup.activity.IntroActivity;
import com.evranix.mains.splash.SplashScreen;
import com.evranix.util.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.concurrent.TimeUnit;

/** The intro's "get started" looks the number up on mobile data, else opens the number screen. */
@RunWith(RobolectricTestRunner.class)
public class DefaultFragmentTest {
    final Context app = RuntimeEnvironment.getApplication();

    /**
     * Every test gets a started backend; reset is meant to keep data from an earlier test, such as
     * a header number, from carrying over.
     */
    @Before public void up() throws Exception { BackendStub.start(0); BackendStub.reset(); enableClicks(); }

    /** ButterKnife's click debouncer is a static flag that a posted runnable sets back; a test that ends
     *  before it runs leaves every later ButterKnife click ignored. */
    public static void enableClicks() throws Exception {
        // The field is private and static, so it is read by reflection and set with a null
        // instance. If the library renames it, getDeclaredField throws NoSuchFieldException, which
        // fails the caller's setup.
        java.lang.reflect.Field f = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        f.setAccessible(true);
        f.setBoolean(null, true);
    }

    /**
     * Stops the backend after each test. whenTheLookupFailsTheNumberScreenOpens has already
     * stopped it before launch.
     */
    @After public void down() { BackendStub.stop(); }

    /** Launches as a first-run user does, taps "get started" and returns what the container then holds. */
    Fragment getStarted() throws Exception {
        // Operator 62002 is the key that setHeaderMsisdn uses in the tests, so the lookup finds a
        // number only when a test has registered one.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkOperator("62002");
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        // Moves the main looper's clock 3.6 s ahead, so the splash's delayed routing runs without
        // waiting in real time.
        ShadowLooper.idleMainLooper(3600, TimeUnit.MILLISECONDS);
        Intent intro = shadowOf(splash).getNextStartedActivity();
        IntroActivity activity = Robolectric.buildActivity(IntroActivity.class, intro).setup().get();
        activity.findViewById(R.id.getStarted).performClick();
        Fragment f = null;
        // Up to 300 rounds of a 10 ms sleep and a looper idle, about 3 s of real time, so the
        // lookup reply has time to arrive. The loop stops at the first result that is not
        // DefaultFragment, including null. If nothing changes, the DefaultFragment is returned and
        // the caller's instanceof check fails.
        for (int i = 0; i < 300; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
            f = activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
            if (!(f instanceof DefaultFragment)) break;
        }
        return f;
    }

    @Test public void onMobileDataTheOperatorSuppliesTheNumber() throws Exception {
        // Registers 233201234567 for operator 62002. That same string is expected as the stored
        // mobile number with code.
        BackendStub.setHeaderMsisdn("62002", "233201234567");
        assertTrue(getStarted() instanceof ProfileeditFragment);
        assertEquals("233201234567", Utils.getInstance().getMobileWithCode());
    }

    @Test public void withoutAnOperatorNumberTheNumberScreenOpens() throws Exception {
        // No header number is registered, so the lookup has nothing to return.
        assertTrue(getStarted() instanceof NumberInsertFragment);
    }

    @Test public void whenTheLookupFailsTheNumberScreenOpens() throws Exception {
        // The backend is stopped before launch, so the lookup request cannot succeed.
        BackendStub.stop();
        assertTrue(getStarted() instanceof NumberInsertFragment);
    }

    @Test public void onWifiTheNumberScreenOpensAtOnce() throws Exception {
        // A header number is registered here, but on Wi-Fi the number screen is still expected, so
        // the lookup must not decide the outcome.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
        BackendStub.setHeaderMsisdn("62002", "233201234567");
        assertTrue(getStarted() instanceof NumberInsertFragment);
    }
}
