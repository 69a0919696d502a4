/*
 * Robolectric tests that reach the number screen from the intro over a connected Wi-Fi network and
 * check the toolbar that carries the debug menu. With Config.debug set, the toolbar's debug item
 * starts DebugPreferencesActivity; values typed and toggled there are read back through Utils and
 * SharedPreferencesHandler after submit. With the flag unset, the toolbar is gone. Both tests go
 * through numberScreenToolbar. The before and after hooks reset process-wide state (the click
 * flag, Config.debug and the spinner system property), so the tests do not depend on run order.
 */
package com.evranix.mains.signup;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import com.evranix.R;
import com.evranix.applicationmain.Config;
import com.evranix.mains.signup.activity.IntroActivity;
import com.evranix.util.Utils;
import com.evranix.util.sharedperference.SharedPreferencesHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

/** In a debug build the number screen opens the debug console, whose settings the app then uses. */
@RunWith(RobolectricTestRunner.class)
public class DebugPreferencesActivityTest {
    /**
     * Application of the current test run, used for system services and for reading preferences
     * back.
     */
    final Context app = RuntimeEnvironment.getApplication();

    // Android fires a spinner's listener only on a change; Robolectric's default fires it on every
    // setSelection, which this screen's listener (it calls setSelection itself) turns into a loop.
    @Before public void up() throws Exception {
        // Set before the test builds any screen and cleared in down(), so the setting does not
        // reach other test classes in the same JVM.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        // Clears a debouncer flag that an earlier test may have left off, so the getStarted click
        // below is not ignored.
        com.evranix.mains.signup.Intro.DefaultFragmentTest.enableClicks();
    }
    // Idling lets ButterKnife's click debouncer (a static flag) re-enable clicks for the next test.
    @After public void down() { ShadowLooper.idleMainLooper(); Config.debug = false; System.clearProperty("robolectric.useRealSpinnerSelection"); }

    /**
     * A connected Wi-Fi network makes "get started" open the number screen directly, without the
     * operator lookup (see DefaultFragmentTest's Wi-Fi case). The toolbar is found on the intro
     * activity that hosts that screen.
     */
    Toolbar numberScreenToolbar() {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
        IntroActivity intro = Robolectric.setupActivity(IntroActivity.class);
        intro.findViewById(R.id.getStarted).performClick();
        // Runs the work the click posted, such as the fragment change, before the toolbar is
        // looked up.
        ShadowLooper.idleMainLooper();
        return (Toolbar) intro.findViewById(R.id.toolbar);
    }

    @Test public void debugConsoleOverridesOperatorAndVersion() {
        // Set before the intro is built; down() puts it back to false, which the release test
        // relies on.
        Config.debug = true;
        Toolbar toolbar = numberScreenToolbar();
        assertEquals(View.VISIBLE, toolbar.getVisibility());
        // Fires the debug menu item as a tap would; the intent it starts is read from the activity
        // that owns the toolbar.
        toolbar.getMenu().performIdentifierAction(R.id.debug, 0);
        Intent next = shadowOf((android.app.Activity) toolbar.getContext()).getNextStartedActivity();
        // Built from the captured intent, so the console gets whatever extras the menu action put
        // in it.
        DebugPreferencesActivity console = Robolectric.buildActivity(DebugPreferencesActivity.class, next).setup().get();
        ((EditText) console.findViewById(R.id.etOperatorCode)).setText("50212");
        ((EditText) console.findViewById(R.id.versioninfo)).setText("99");
        // Together with fabricBox1, this toggle is checked below: it should store "P" under
        // "URL_status", and fabricBox1 should store true under "DisableFabricEvents".
        console.findViewById(R.id.checkbox_prod).performClick();
        console.findViewById(R.id.fabricBox1).performClick();
        // Submit is expected to save the entries and finish the console, which the next assertion
        // checks.
        shadowOf(console).clickMenuItem(R.id.submit);
        assertTrue(console.isFinishing());
        assertEquals("50212", Utils.getNetworkOperator());
        assertEquals("99", Utils.getVersionCode());
        assertEquals("P", SharedPreferencesHandler.getStringValues(app, "URL_status"));
        assertTrue(SharedPreferencesHandler.getBooleanValues(app, "DisableFabricEvents"));
    }

    @Test public void releaseBuildHidesTheConsole() {
        // Config.debug is false here, since down() resets it after every test.
        assertEquals(View.GONE, numberScreenToolbar().getVisibility());
    }
}
