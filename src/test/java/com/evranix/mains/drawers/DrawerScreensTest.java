/*
 * Opens side-drawer screens from a new LinphoneActivity in each test and drives them against
 * BackendStub with two users, me (Adam) and lina. up writes me's chat id and gender to the local
 * profile, closes the static database, clears ProfileDBFetch's cached handle and sets the
 * registration flag in preferences. start builds whatever activity an intent names, keeps its
 * controller in ctl and settles the looper, and next, drawer and tap all go through it. pair
 * creates check, favourite and block links through the app's own REST interface.
 */
package com.evranix.mains.drawers;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import backend.BackendStub;
import com.evranix.R;
import com.evranix.api.APIManager;
import com.evranix.database.queries.DBClass;
import com.evranix.frameworks.lock.AppLockActivity;
import com.evranix.frameworks.lock.LockManager;
import com.evranix.mains.drawers.blockuser.BlockUsersActivity;
import com.evranix.mains.drawers.feedback.FeedbackFragment;
import com.evranix.mains.drawers.whocheckme.CheckedMeListActivity;
import com.evranix.mains.drawers.whofavme.FavoriteMelistActivity;
import com.evranix.mains.tab.activity.LinphoneActivity;
import com.evranix.models.apimodels.FavoriteParam;
import com.evranix.models.profile.ProfileDBFetch;
import com.evranix.util.sharedperference.SharedPreferencesHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

/** The side-drawer screens, opened from the main screen's drawer rows. */
@RunWith(RobolectricTestRunner.class)
public class DrawerScreensTest {
    Context ctx;
    /**
     * Controller of the activity start built most recently. The settings test copies it before a
     * later start overwrites it.
     */
    static ActivityController<?> ctl;
    String me, lina;

    @Before public void up() throws Exception {
        BackendStub.start(0);
        BackendStub.reset();
        ctx = RuntimeEnvironment.getApplication();
        me = BackendStub.addUser("60111111111", "Adam", "M", "30", "Ipoh");
        lina = BackendStub.addUser("60122222222", "Lina", "F", "25", "Ipoh");
        DBClass.onStaticOpen(ctx);
        ContentValues cv = new ContentValues();
        cv.put(DBClass.TABLE_PROFILE.chat_id, me);
        cv.put(DBClass.TABLE_PROFILE.gender, "M");
        DBClass.getObj().setRegisterProfile(cv);
        DBClass.onStaticClose();
        Field f = ProfileDBFetch.class.getDeclaredField("dbClass"); // cached with an earlier test's context
        f.setAccessible(true);
        f.set(ProfileDBFetch.getInstance(), null);
        SharedPreferencesHandler.setBooleanValues(ctx, "com.App.PREF_Registration", true);
    }

    /**
     * Only the backend is stopped, since up has already closed the static database.
     */
    @After public void down() { BackendStub.stop(); }

    /**
     * Thirty rounds of a 10 ms sleep and a 20 ms looper advance: about 300 ms of wall time and 600
     * ms of looper time, so background replies can arrive and their posted work can run.
     */
    static void settle() throws Exception {
        for (int i = 0; i < 30; i++) { Thread.sleep(10); ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS); }
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T start(Intent i) throws Exception {
        // Fails with "nothing started" when the previous step asked for no screen.
        assertNotNull("nothing started", i);
        ctl = Robolectric.buildActivity((Class<T>) Class.forName(i.getComponent().getClassName()), i).setup();
        T a = (T) ctl.get();
        settle();
        return a;
    }

    static <T extends Activity> T next(Activity from) throws Exception { return start(shadowOf(from).getNextStartedActivity()); }

    /** Taps drawer row {@code row} on a fresh main screen and returns the drawer screen it opens. */
    static Activity drawer(int row) throws Exception {
        // A new main screen each time, so the drawer row is tapped on an activity that is in its
        // initial state.
        LinphoneActivity main = Robolectric.buildActivity(LinphoneActivity.class).setup().get();
        ListView list = (ListView) main.findViewById(R.id.drawer_list);
        list.getAdapter().getView(row, null, list).findViewById(R.id.side_item_layout).performClick();
        return next(main);
    }

    static void tap(Activity a, int id) throws Exception { a.findViewById(id).performClick(); settle(); }

    static View row(Activity a, int pos) {
        RecyclerView rv = (RecyclerView) a.findViewById(R.id.rvToDoList);
        // Measured and laid out by hand because the list has no window. The 2000-pixel height
        // gives the first rows view holders.
        rv.measure(0, 0); rv.layout(0, 0, 1000, 2000);
        // relative_toplayout is the part of the row that reacts to taps.
        return rv.findViewHolderForAdapterPosition(pos).itemView.findViewById(R.id.relative_toplayout);
    }

    static String name(View row) { return ((TextView) row.findViewById(R.id.contact_name)).getText().toString(); }

    /** a checks (0), favourites (1) or blocks (2) b, through the app's own REST calls. */
    static void pair(String a, String b, int call) throws Exception {
        FavoriteParam p = new FavoriteParam();
        p.setImsiA(a); p.setImsiB(b); p.setFlag(1);
        // call 0 checks b, call 1 favourites b, and any other value blocks b, in each case with a
        // as the acting user and flag 1.
        APIManager.APIInterface s = APIManager.getService();
        (call == 0 ? s.displayOtherProfile(p) : call == 1 ? s.addAsFavorite(p) : s.addAsBlockUser(p)).execute();
    }

    @Test public void redeemPageLoadsTheRewardsSiteForThisUser() throws Exception {
        // Row 5 is the redeem page. Its WebView loads an https URL that passes me's chat_id
        // followed by more parameters.
        Activity host = drawer(5);
        String url = shadowOf((WebView) host.findViewById(R.id.webview)).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://") && url.contains("/FCRewardPoints/#/redeem?chat_id=" + me + "&"));
    }

    @Test public void whoCheckedAndWhoFavouritedMeListTheOtherUsers() throws Exception {
        // lina views me's profile and sara favourites me, so one list shows lina and the other
        // shows sara.
        pair(lina, me, 0);
        String sara = BackendStub.addUser("60133333333", "Sara", "F", "22", "Ipoh");
        pair(sara, me, 1);
        Activity host = drawer(4);
        // la opens the who-checked-me list, lb the who-favourited-me list and lc the blocked list
        // on this drawer screen.
        tap(host, R.id.la);
        Activity checked = next(host);
        assertTrue(checked instanceof CheckedMeListActivity);
        View lrow = row(checked, 0);
        assertEquals("Lina", name(lrow));
        lrow.performClick();
        assertEquals("com.evranix.mains.userdetail.activity.ContactDetailActivity",
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        tap(host, R.id.lb);
        Activity favs = next(host);
        assertTrue(favs instanceof FavoriteMelistActivity);
        assertEquals("Sara", name(row(favs, 0)));
    }

    @Test public void blockedUserIsListedAndUnblocked() throws Exception {
        // me blocks lina, so the blocked list opens with lina's row at position 0.
        pair(me, lina, 2);
        Activity host = drawer(4);
        tap(host, R.id.lc);
        BlockUsersActivity blocked = next(host);
        row(blocked, 0).performClick();
        // The dialog's delete button confirms the unblock. The backend link goes away and the list
        // empties.
        ShadowDialog.getLatestDialog().findViewById(R.id.delete).performClick();
        settle();
        assertFalse(BackendStub.isBlocked(me, lina));
        assertEquals(0, ((RecyclerView) blocked.findViewById(R.id.rvToDoList)).getAdapter().getItemCount());
    }

    @Test public void feedbackIsMailedAndRatingOpensTheStore() throws Exception {
        // Row 9 is the feedback screen, and the form is opened from its feedbackLayout.
        Activity host = drawer(9);
        tap(host, R.id.feedbackLayout);
        FeedbackFragment form = next(host);
        tap(form, R.id.btn_Send);
        assertNull("an empty comment sends nothing", shadowOf(form).getNextStartedActivity());
        ((Spinner) form.findViewById(R.id.spinner_Type)).setSelection(2);
        ((EditText) form.findViewById(R.id.et_Comments)).setText("calls drop");
        tap(form, R.id.btn_Send);
        // The send button starts a chooser that wraps the mail intent in EXTRA_INTENT, addressed
        // to about_bugreport_email.
        Intent mail = shadowOf(form).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(ctx.getString(R.string.about_bugreport_email), mail.getData().getSchemeSpecificPart());
        // Spinner position 2 gives the type "Complaint" in the mail body, ahead of the comment.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).startsWith("Type:= Complaint\nComments:= calls drop"));
        tap(host, R.id.rateUsLayout);
        // Rate us opens the store's market URI for this package.
        assertEquals("market://details?id=" + ctx.getPackageName(), shadowOf(host).getNextStartedActivity().getDataString());
    }

    @Test public void settingsSaveSoundsSetTheAppLockAndDeleteTheAccount() throws Exception {
        // Row 7 is settings. Its controller is kept here because starting the lock screen replaces
        // ctl.
        Activity host = drawer(7);
        ActivityController<?> hostCtl = ctl;
        SwitchCompat sound = (SwitchCompat) host.findViewById(R.id.switch_nofitySound);
        assertTrue("sound is on until turned off, as the push path reads it", sound.isChecked());
        tap(host, R.id.switch_nofitySound);
        tap(host, R.id.finger_scan);
        tap(host, R.id.password_enable);
        Intent lockIntent = shadowOf(host).getNextStartedActivity();
        hostCtl.pause(); // the lock screen covers the settings, which save their switches
        // The sound preference is read with a default of true, so it is false only because the
        // switch was turned off.
        assertFalse(SharedPreferencesHandler.getBooleanValues(ctx, "com.App.ENABLE_NOTIFICATION_SOUND", true));
        assertTrue(SharedPreferencesHandler.getBooleanValues(ctx, "finger_scan"));
        AppLockActivity lock = start(lockIntent);
        // Setting a new passcode takes it twice, once to enter it and once to confirm it.
        for (int i = 0; i < 2; i++) {
            ((EditText) lock.findViewById(R.id.lock_passcode)).setText("2468");
            tap(lock, R.id.lock_ok);
        }
        assertTrue(LockManager.getInstance().getAppLock().checkPasscode("2468"));
        // The lock screen's result is handed to settings by hand. After resuming, the
        // change-password row is visible.
        shadowOf(host).receiveResult(lockIntent, Activity.RESULT_OK, null);
        hostCtl.resume();
        assertEquals(View.VISIBLE, host.findViewById(R.id.changePasswordLayout).getVisibility());
        tap(host, R.id.delete_account);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        // Confirming deletion removes me's user record from the backend.
        assertNull(BackendStub.user(me));
    }

    @Test public void cancellingTheLockScreenLeavesTheLockOffAndOpensNothingElse() throws Exception {
        Activity host = drawer(7);
        tap(host, R.id.password_enable);
        Intent lockIntent = shadowOf(host).getNextStartedActivity();
        // A cancelled lock screen unticks the switch and starts nothing else.
        shadowOf(host).receiveResult(lockIntent, Activity.RESULT_CANCELED, null);
        assertFalse(((SwitchCompat) host.findViewById(R.id.password_enable)).isChecked());
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test public void turningTheLockOffNeedsTheRightPasscode() throws Exception {
        // With a passcode already set, tapping the switch turns the lock off, and the lock screen
        // asks for the current code.
        LockManager.getInstance().getAppLock().setPasscode("1357");
        Activity host = drawer(7);
        tap(host, R.id.password_enable);
        Intent lockIntent = shadowOf(host).getNextStartedActivity();
        AppLockActivity lock = start(lockIntent);
        // The wrong code "0000" leaves the passcode set. The right one clears it and returns
        // RESULT_OK.
        for (String code : new String[]{"0000", "1357"}) {
            assertTrue(LockManager.getInstance().getAppLock().isPasscodeSet());
            ((EditText) lock.findViewById(R.id.lock_passcode)).setText(code);
            tap(lock, R.id.lock_ok);
        }
        assertFalse(LockManager.getInstance().getAppLock().isPasscodeSet());
        assertEquals(Activity.RESULT_OK, shadowOf(lock).getResultCode());
        shadowOf(host).receiveResult(lockIntent, Activity.RESULT_OK, null);
        assertFalse(((SwitchCompat) host.findViewById(R.id.password_enable)).isChecked());
        assertEquals(View.GONE, host.findViewById(R.id.changePasswordLayout).getVisibility());
    }

    @Test public void shareSendsTheAppLinkAndAboutShowsTheVersion() throws Exception {
        // Row 10 starts a chooser around an ACTION_SEND intent carrying the share link. Row 11 is
        // About, which shows "Version 1".
        Activity share = drawer(10);
        Intent send = shadowOf(share).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("http://app.example/share"));
        Activity about = drawer(11);
        assertEquals("Version 1", ((TextView) about.findViewById(R.id.about_version)).getText().toString());
    }
}
