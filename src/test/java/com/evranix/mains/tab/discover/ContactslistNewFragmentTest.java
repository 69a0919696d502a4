/*
 * Tests the Discover tab against the backend stub. discover() signs up, sets the latest version
 * and the balance, and adds a featured user with a chosen status plus a second user. It then
 * grants audio permission, launches the main screen, and waits for a stored balance and an adapter
 * on the featured-card stack. The first test checks the user grid, the update dialog, a push
 * notification, and cards opening a profile, a call and a chat. The second checks that a card's
 * call is stopped first by zero credit and then by the callee's status.
 */
package com.evranix.mains.tab.discover;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Adapter;
import android.widget.TextView;

import backend.BackendStub;
import com.evranix.R;
import com.evranix.mains.calling.CallOutgoingActivity;
import com.evranix.mains.drawers.buycredit.NoCreditDialogActivity;
import com.evranix.mains.tab.MainFlow;
import com.evranix.mains.tab.activity.LinphoneActivity;
import com.evranix.mains.userdetail.activity.ContactDetailActivity;
import com.evranix.models.contact.ContactAPI;
import com.evranix.util.constantfile.FragmentsAvailable;
import com.evranix.util.sharedperference.SharedPreferencesHandler;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import com.evranix.api.APIManager;

import java.util.Map;
import java.util.concurrent.TimeUnit;

/** The Discover tab of the main screen. */
@RunWith(RobolectricTestRunner.class)
public class ContactslistNewFragmentTest {
    /**
     * Set by discover() and read by card() and next(); linaStatus must be changed before
     * discover() runs, as the second test does with 3.
     */
    LinphoneActivity main;
    String lina;
    int linaStatus = 1;

    @After public void down() { BackendStub.stop(); }

    /** Main screen with Lina (featured) and Bea on the backend; returns the featured stack's adapter. */
    Adapter discover(double balance, int latestVersion) throws Exception {
        MainFlow.signUp();
        BackendStub.setLatestVersion(latestVersion);
        BackendStub.user(MainFlow.me).balance = balance;
        lina = BackendStub.addUser("60122222222", "Lina", "Female", "25", "Ipoh");
        BackendStub.setFeatured(lina, true);
        BackendStub.setStatus(lina, linaStatus);
        BackendStub.addUser("60133333333", "Bea", "Female", "27", "Ipoh");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        main = MainFlow.launch();
        View frame = main.findViewById(R.id.frame);
        // The frame view is an AdapterView holding the featured stack; both a stored balance and
        // its adapter must exist before any card can be read.
        MainFlow.await(() -> SharedPreferencesHandler.getBalance().length() > 0 && ((android.widget.AdapterView<?>) frame).getAdapter() != null);
        return ((android.widget.AdapterView<?>) frame).getAdapter();
    }

    /**
     * Finds the featured user's card by its chatid and inflates it through getView with no parent;
     * the test fails if the stack lacks it.
     */
    View card(Adapter stack) {
        for (int i = 0; i < stack.getCount(); i++)
            if (lina.equals(((ContactAPI) stack.getItem(i)).chatid)) return stack.getView(i, null, null);
        throw new AssertionError("no featured card");
    }

    Intent next() { return shadowOf(main).getNextStartedActivity(); }

    @Test public void discoverListsUsersFeaturedCardsAndOpensProfileCallAndChat() throws Exception {
        Adapter stack = discover(30, 2);
        RecyclerView grid = (RecyclerView) main.findViewById(R.id.rvToDoList);
        MainFlow.await(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 2);
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals("0", SharedPreferencesHandler.getStringValues(main, "adStatus"));
        // With latestVersion 2 on the stub, the update dialog comes up and its header reads New
        // version available.
        assertEquals("New version available", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.thead)).getText().toString());

        // Seven seconds of main-looper time let a delayed task send a notification to the
        // signed-in user through the stub, and its Message_type must be new.
        ShadowLooper.idleMainLooper(7, TimeUnit.SECONDS);
        MainFlow.await(() -> !BackendStub.notifications(MainFlow.me).isEmpty());
        Map<String, String> push = BackendStub.notifications(MainFlow.me).get(0);
        assertEquals("new", push.get("Message_type"));

        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.relative_toplayout).performClick();
        Intent profile = next();
        assertEquals(ContactDetailActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(FragmentsAvailable.CONTACT_DETAIL, main.getDrawerFragment());
        assertEquals(lina, ((ContactAPI) profile.getParcelableExtra("contact")).chatid);

        View card = card(stack);
        card.findViewById(R.id.call).performClick();
        Intent call = next();
        assertEquals(CallOutgoingActivity.class.getName(), call.getComponent().getClassName());
        assertEquals(lina, call.getStringExtra("chatId"));
        main.onBackPressed(); // from the dialer the call button opened
        // The grid is looked up again after back, and it must be shown with both users still
        // listed.
        RecyclerView back = (RecyclerView) main.findViewById(R.id.rvToDoList);
        assertTrue(back.isShown());
        assertEquals(2, back.getAdapter().getItemCount());
        card.findViewById(R.id.msg).performClick();
        Intent chat = next();
        assertEquals(FragmentsAvailable.CHAT, main.getDrawerFragment());
        // The SIP URI extra is keyed by a string resource, and it must start with the featured
        // user's sip address.
        assertTrue(chat.getStringExtra(main.getString(R.string.sipUri_text)).startsWith("sip:" + lina + "@"));
    }

    @Test public void cardCallIsGatedByBalanceAndTheCalleeStatus() throws Exception {
        linaStatus = 3;
        Adapter stack = discover(0, 0);
        card(stack).findViewById(R.id.call).performClick();
        // With balance 0, the call opens NoCreditDialogActivity and no dialog is shown.
        assertEquals(NoCreditDialogActivity.class.getName(), next().getComponent().getClassName());
        assertNull(ShadowDialog.getLatestDialog());

        BackendStub.user(MainFlow.me).balance = 5;
        // The stub balance goes to 5 and a credit update is fetched by hand; the wait ends once
        // the stored balance differs from ZERO_BALANCE.
        APIManager.getCreditUpdate(MainFlow.me, null);
        MainFlow.await(() -> !SharedPreferencesHandler.getBalance().equals(LinphoneActivity.ZERO_BALANCE));
        card(stack).findViewById(R.id.call).performClick();
        // With credit in hand, callee status 3 still blocks the call: nothing is started, and a
        // toast names the user with the Busyzz status text.
        assertNull(next());
        assertEquals(main.getString(R.string.not_available_for_call, "Lina", main.getString(R.string.Busyzz)), ShadowToast.getTextOfLatestToast());
    }
}
