/*
 * Checks that a call from the main screen with a zero balance opens the no-credit prompt. It also
 * checks that the prompt's buy button finishes the prompt and opens the drawer host on the credit
 * pack list.
 */
package com.evranix.mains.drawers.buycredit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import backend.BackendStub;
import com.evranix.R;
import com.evranix.mains.drawers.DrawerFlow;
import com.evranix.mains.drawers.activity.DrawerActivityClass;
import com.evranix.mains.tab.activity.LinphoneActivity;
import com.evranix.util.sharedperference.SharedPreferencesHandler;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** With no minutes left, a call button opens the zero-balance prompt, whose buy button opens the pack list. */
@RunWith(RobolectricTestRunner.class)
public class NoCreditDialogActivityTest {
    @After public void down() { DrawerFlow.stop(); }

    @Test public void callWithZeroBalancePromptsToBuy() throws Exception {
        // The login callback adds a user on the stub and marks that user featured.
        DrawerFlow.login(() -> BackendStub.setFeatured(BackendStub.addUser("60199999999", "Bob", "Male", "30", "Ipoh"), true));
        LinphoneActivity main = DrawerFlow.main;
        // Waits until the stored balance equals LinphoneActivity.ZERO_BALANCE and a call button
        // exists, since both come later than login.
        DrawerFlow.await(() -> LinphoneActivity.ZERO_BALANCE.equals(SharedPreferencesHandler.getBalance()) && main.findViewById(R.id.call) != null);
        View call = main.findViewById(R.id.call);
        call.performClick();
        Intent i = shadowOf(main).getNextStartedActivity();
        assertEquals(NoCreditDialogActivity.class.getName(), i.getComponent().getClassName());
        NoCreditDialogActivity prompt = DrawerFlow.start(NoCreditDialogActivity.class, i);
        // The buy_now button lives in the prompt's dialog, so it is found through the latest
        // dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.buy_now).performClick();
        assertTrue(prompt.isFinishing());
        DrawerActivityClass host = DrawerFlow.start(DrawerActivityClass.class, shadowOf(prompt).getNextStartedActivity());
        assertTrue(host.getSupportFragmentManager().findFragmentById(R.id.fragmentHolder) instanceof BuyCreditFragment);
    }
}
