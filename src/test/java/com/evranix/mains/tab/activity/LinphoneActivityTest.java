/*
 * Drives the main screen under Robolectric against the backend stub. Each test signs up through
 * MainFlow, launches the screen, acts on its views and waits until the stub or the stored
 * preferences show the result. The first test walks through the credit display, the status
 * spinner, the tab switches, the filter button and the side drawer in that order. The second
 * resets the stub so that a status change is refused, then checks that the shown and stored status
 * both stay at 1.
 */
package com.evranix.mains.tab.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.TextView;

import backend.BackendStub;
import com.evranix.R;
import com.evranix.mains.drawers.activity.DrawerActivityClass;
import com.evranix.mains.tab.MainFlow;
import com.evranix.mains.tab.discover.ContactslistNewFragment;
import com.evranix.mains.tab.fav.FriendlistFragment;
import com.evranix.util.constantfile.FragmentsAvailable;
import com.evranix.util.sharedperference.SharedPreferencesHandler;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The main screen reached from the launcher: tabs, drawer, status spinner, credit, filter button. */
@RunWith(RobolectricTestRunner.class)
public class LinphoneActivityTest {
    /**
     * Stops the backend stub after each test, whether it passed or failed.
     */
    @After public void down() { BackendStub.stop(); }

    /**
     * Returns the fragment now in the main screen's container, so a tab switch can be checked by
     * its type; findFragmentById gives null when no fragment is attached.
     */
    static Object tab(LinphoneActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
    }

    @Test public void mainScreenTabsDrawerStatusCreditAndFilter() throws Exception {
        MainFlow.signUp();
        // The balance is set on the stub before launch, so the screen fetches 25; it shows the
        // bare number but stores the text "Balance FC mins = 25".
        BackendStub.user(MainFlow.me).balance = 25;
        LinphoneActivity main = MainFlow.launch();
        TextView credit = (TextView) main.findViewById(R.id.main_account_credit);
        MainFlow.await(() -> "25".contentEquals(credit.getText()));
        assertEquals("25", credit.getText().toString());
        assertEquals("Balance FC mins = 25", SharedPreferencesHandler.getBalance());
        assertTrue(tab(main) instanceof ContactslistNewFragment);

        // Choosing spinner position 3 must reach both the stub and the stored status; the wait
        // ends on the stored value, then both are checked.
        main.UserStatusSpinner.setSelection(3);
        MainFlow.await(() -> SharedPreferencesHandler.getStatus() == 3);
        assertEquals(3, BackendStub.user(MainFlow.me).status);
        assertEquals(3, SharedPreferencesHandler.getStatus());

        main.findViewById(R.id.favorite).performClick();
        MainFlow.await(() -> tab(main) instanceof FriendlistFragment);
        assertTrue(tab(main) instanceof FriendlistFragment);
        // The filter button is hidden on the Favourites tab and shown again once Discover is back.
        assertEquals(View.GONE, main.fabFilter.getVisibility());
        main.findViewById(R.id.tab_discover).performClick();
        MainFlow.await(() -> tab(main) instanceof ContactslistNewFragment);
        assertEquals(View.VISIBLE, main.fabFilter.getVisibility());

        // The filter button starts DrawerActivityClass and records the preference screen as the
        // drawer fragment to show.
        main.fabFilter.performClick();
        assertEquals(DrawerActivityClass.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(FragmentsAvailable.PREFERENCE_SCREEN, main.getDrawerFragment());

        DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.drawer_layout);
        main.findViewById(R.id.menu).performClick();
        // computeScroll moves the drawer's settle animation forward by hand; without it
        // isDrawerOpen would never turn true.
        MainFlow.await(() -> { drawer.computeScroll(); return drawer.isDrawerOpen(GravityCompat.START); }); // no draw pass here
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
    }

    @Test public void refusedStatusChangeKeepsTheStoredStatus() throws Exception {
        MainFlow.signUp();
        LinphoneActivity main = MainFlow.launch();
        BackendStub.reset(); // the server no longer knows this user: 404
        // The server refuses position 2, so the wait expects the spinner to fall back to position
        // 1, the status already stored.
        main.UserStatusSpinner.setSelection(2);
        MainFlow.await(() -> main.UserStatusSpinner.getSelectedItemPosition() == 1);
        assertEquals(1, main.UserStatusSpinner.getSelectedItemPosition());
        assertEquals(1, SharedPreferencesHandler.getStatus());
    }
}
