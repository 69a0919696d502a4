/*
 * Checks that the drawer host, opened through DrawerFlow for a drawer row, shows the matching
 * fragment in its fragment holder. Row 3 gives the credit pack list, with the toolbar titled to
 * match, and row 4 gives the who-checked-me screen.
 */
package com.evranix.mains.drawers.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.evranix.R;
import com.evranix.mains.drawers.DrawerFlow;
import com.evranix.mains.drawers.buycredit.BuyCreditFragment;
import com.evranix.mains.drawers.whocheckme.WhoCheckedMeFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The drawer host shows the screen the main screen's side drawer asked for. */
@RunWith(RobolectricTestRunner.class)
public class DrawerActivityClassTest {
    /**
     * JUnit runs this after each test, failing ones included, so DrawerFlow.stop is reached every
     * time.
     */
    @After public void down() { DrawerFlow.stop(); }

    @Test public void drawerRowsOpenTheirScreens() throws Exception {
        DrawerFlow.login();
        DrawerActivityClass host = DrawerFlow.open(3);
        assertTrue(host.getSupportFragmentManager().findFragmentById(R.id.fragmentHolder) instanceof BuyCreditFragment);
        assertEquals(host.getString(R.string.screen_buycreditz), ((TextView) host.findViewById(R.id.toolbar_title)).getText().toString());
        // The first host is finished before the next open, and the second check reads only the
        // host that open(4) returns.
        host.finish();
        host = DrawerFlow.open(4);
        assertTrue(host.getSupportFragmentManager().findFragmentById(R.id.fragmentHolder) instanceof WhoCheckedMeFragment);
    }
}
