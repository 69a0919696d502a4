/*
 * Checks the debug row in the main screen's drawer. With Config.debug on, the row is visible and
 * opens the drawer host on the debug console. The console's submit menu item saves a typed
 * operator code to shared preferences, and its clean item starts the splash screen and finishes
 * the host. This test builds activities with Robolectric directly and starts and stops BackendStub
 * itself.
 */
package com.evranix.mains.drawers.debug;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import backend.BackendStub;
import com.evranix.R;
import com.evranix.applicationmain.Config;
import com.evranix.mains.drawers.activity.DrawerActivityClass;
import com.evranix.mains.splash.SplashScreen;
import com.evranix.mains.tab.activity.LinphoneActivity;
import com.evranix.util.sharedperference.SharedPreferencesHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The main screen's debug drawer row opens the console, which saves overrides and can restart the app. */
@RunWith(RobolectricTestRunner.class)
public class DebugPreferencesFragmentTest {
    /**
     * Application context used to read back the saved preference.
     */
    final Context app = RuntimeEnvironment.getApplication();

    @Before public void up() throws Exception {
        BackendStub.start(0);
        // Real spinner selection for this test's activities; down() clears the property again.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }
    @After public void down() {
        // Drains pending main-looper work before the debug flag and the backend are reset.
        ShadowLooper.idleMainLooper();
        Config.debug = false;
        System.clearProperty("robolectric.useRealSpinnerSelection");
        BackendStub.stop();
    }

    @Test public void drawerDebugRowOpensTheConsole() {
        // Switched on before the main screen is built; down() switches it off so later tests see
        // it off.
        Config.debug = true;
        LinphoneActivity main = Robolectric.setupActivity(LinphoneActivity.class);
        ListView drawer = (ListView) main.findViewById(R.id.drawer_list);
        // Row 8 of the drawer adapter is the debug row. Its view is built straight from the
        // adapter and must be visible.
        View row = drawer.getAdapter().getView(8, null, drawer).findViewById(R.id.side_item_layout);
        assertEquals(View.VISIBLE, row.getVisibility());
        row.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        DrawerActivityClass host = Robolectric.buildActivity(DrawerActivityClass.class, next).setup().get();
        assertTrue(host.getSupportFragmentManager().findFragmentById(R.id.fragmentHolder) instanceof DebugPreferencesFragment);
        ((EditText) host.findViewById(R.id.etOperatorCode)).setText("41004");
        shadowOf(host).clickMenuItem(R.id.submit);
        // Submit stores the typed code under the OperatorCodeFromDebugConsole key.
        assertEquals("41004", SharedPreferencesHandler.getStringValues(app, "OperatorCodeFromDebugConsole"));
        shadowOf(host).clickMenuItem(R.id.clean);
        assertEquals(SplashScreen.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        assertTrue(host.isFinishing());
    }
}
