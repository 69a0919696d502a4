/*
 * End-to-end Robolectric tests of sign-up from the launcher on Wi-Fi. numberScreen sets the SIM
 * country, grants permissions and opens NumberInsertFragment. From there, tests verify an Indian
 * number with the code PhoneAuthProvider last sent, sign Malaysian users up or in by name and
 * password, or fill in a new profile. The helpers tap only views that are shown, then idle the
 * main looper while sleeping in real time so backend replies arrive. Where sign-in ends in SIP
 * registration, runEngine builds LinphoneService from the service intent the app started. Results
 * are read from the backend's user records, Utils, ProfileDBFetch and preferences.
 */
package com.evranix.mains.signup;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.app.vcm.LinphoneManager;
import com.app.vcm.LinphoneService;
import com.evranix.R;
import com.evranix.mains.signup.activity.IntroActivity;
import com.evranix.mains.splash.SplashScreen;
import com.evranix.mains.tab.activity.LinphoneActivity;
import com.evranix.util.Utils;
import com.evranix.models.profile.ProfileDBFetch;
import com.evranix.util.sharedperference.SharedPreferencesHandler;
import com.google.firebase.auth.PhoneAuthProvider;

import backend.BackendStub;

import org.linphone.core.ProxyConfig;
import org.linphone.core.RegistrationState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowGeocoder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/** Phone verification, username sign-up (+60) and the new profile: from the launcher, on Wi-Fi. */
@RunWith(RobolectricTestRunner.class)
public class NumberInsertFragmentTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The IntroActivity that numberScreen builds. Every helper reads views and started intents
     * from it, so numberScreen has to run first in each test.
     */
    private FragmentActivity intro;
    /**
     * Null until runEngine builds it; tearDown destroys it only when it was built.
     */
    private ServiceController<LinphoneService> engine;

    @Before
    public void setUp() throws Exception {
        BackendStub.start(0);
    }

    @After
    public void tearDown() {
        // Destroys the SIP service so it does not outlive the test.
        if (engine != null) engine.destroy();
        BackendStub.stop();
    }

    /** A phone with a SIM of the given country, on Wi-Fi: launcher, intro, "Get started". */
    private void numberScreen(String iso) {
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // The tests show what the country changes: "in" turns 9876543210 into 919876543210, and
        // "my" shows malaysia_user_layout.
        shadowOf(tm).setSimCountryIso(iso);
        shadowOf(tm).setNetworkCountryIso(iso);
        // Granted up front so no runtime permission request interrupts the flow.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECEIVE_SMS,
                Manifest.permission.READ_SMS, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO);
        // On Wi-Fi, "get started" goes straight to the number screen without the operator lookup.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class, launch).setup().get();
        ShadowLooper.idleMainLooper(3600, TimeUnit.MILLISECONDS);
        // The splash starts the intro for a result, so the intent is taken from the for-result
        // queue, not the plain one.
        intro = (FragmentActivity) Robolectric.buildActivity(IntroActivity.class, shadowOf(splash).getNextStartedActivityForResult().intent).setup().get();
        tap(R.id.getStarted);
        assertTrue(screen() instanceof NumberInsertFragment);
    }

    private Fragment screen() {
        return intro.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
    }

    /** Lets the backend's replies and the main looper run for about ms milliseconds. */
    private void idle(int ms) {
        // The loop runs ms / 50 rounds, with integer division. Each round advances the looper
        // clock 50 ms and sleeps 20 ms. For example, idle(600) runs 12 rounds: 600 ms of looper
        // time and about 240 ms of sleep. A value below 50 runs no rounds.
        for (int i = 0; i < ms / 50; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
    }

    /** A view of the screen, or of the dialog over it. */
    private View view(int id) {
        View v = intro.findViewById(id);
        // Only the most recent dialog is searched when the view is not on the activity.
        return v != null ? v : ShadowDialog.getLatestDialog().findViewById(id);
    }

    /** A view the user can see: performClick and setText work on hidden ones too. */
    private View shown(int id) {
        View v = view(id);
        // The failure message names the resource entry, so a hidden "next" button fails with
        // "shown: next".
        assertTrue("shown: " + app.getResources().getResourceEntryName(id), v.isShown());
        return v;
    }

    private void tap(int id) {
        // performClick returns true only when a click listener ran, so this also checks that the
        // view handles taps.
        assertTrue(shown(id).performClick());
        idle(600);
    }

    private void type(int id, String s) { ((EditText) shown(id)).setText(s); }

    /** Verifies the number with the code the phone sign-in stand-in sent, as the user types it. */
    public void verify(String number) {
        // The India SIM gives the 91 prefix that the tests expect in the stored number.
        numberScreen("in");
        tap(R.id.mobileNumberBtn);
        type(R.id.field_phone_number, number);
        tap(R.id.button_start_verification);
        // Reads the code after the send tap has idled, so it is the code for this request.
        type(R.id.field_verification_code, PhoneAuthProvider.getLastSentCode());
        tap(R.id.button_verify_phone);
        // An extra second on top of the tap's 600 ms, for the replies that follow verification.
        idle(1000);
    }

    /** Runs the SIP engine the app asked to start, iterating as often as a phone does (20 ms) for ms of real time. */
    private void runEngine(int ms) {
        Intent i;
        // Takes started-service intents until one names LinphoneService. Once engine is set, no
        // second engine is built.
        while ((i = shadowOf(app).getNextStartedService()) != null && engine == null)
            if (i.getComponent().getClassName().equals(LinphoneService.class.getName()))
                engine = Robolectric.buildService(LinphoneService.class, i).create();
        assertNotNull("engine started", engine);
        // Runs to a wall-clock deadline. Each pass advances the looper 20 ms but sleeps only 1 ms,
        // so looper time runs well ahead of real time.
        for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            try { Thread.sleep(1); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
    }

    private String nextActivity() {
        // getNextStartedActivity removes the intent it returns, so repeated calls walk the queue
        // and give null once it is empty.
        Intent i = shadowOf(intro).getNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }

    @Test
    public void newNumberIsVerifiedByCodeThenAsksForAProfile() {
        verify("9876543210");
        assertTrue(screen() instanceof ProfileeditFragment);
        assertEquals("919876543210", Utils.getInstance().getMobileWithCode());
        // A newly verified number has no backend user yet; the profile screen comes before the
        // account is created.
        assertNull(BackendStub.userByMobile("919876543210"));
    }

    @Test
    public void wrongCodeIsRefusedAndResendSendsANewOne() {
        numberScreen("in");
        tap(R.id.mobileNumberBtn);
        type(R.id.field_phone_number, "9876543210");
        tap(R.id.button_start_verification);
        String first = PhoneAuthProvider.getLastSentCode();
        // Picks a code that differs from the one sent: if the sent code is "000000", "111111" is
        // typed.
        type(R.id.field_verification_code, first.equals("000000") ? "111111" : "000000");
        tap(R.id.button_verify_phone);
        // The field is read straight from the activity, since the error is checked whether or not
        // the field is shown.
        assertEquals("Invalid code.", String.valueOf(((EditText) intro.findViewById(R.id.field_verification_code)).getError()));
        tap(R.id.button_resend);
        // Three seconds for the resend to produce a new code before it is read.
        idle(3000);
        type(R.id.field_verification_code, PhoneAuthProvider.getLastSentCode());
        tap(R.id.button_verify_phone);
        idle(1000);
        assertTrue(screen() instanceof ProfileeditFragment);
    }

    @Test
    public void knownNumberIsRestoredAndRegistered() {
        // addUser returns the chat id, which must become the app's username after the number is
        // restored.
        String chatId = BackendStub.addUser("919876543210", "Asha", "F", "25", "Delhi");
        verify("9876543210");
        runEngine(3000);
        assertEquals(chatId, Utils.getInstance().getUsername());
        // This registration preference is the one the launcher routes on (see SplashScreenTest).
        assertTrue(SharedPreferencesHandler.getBooleanValues(app, "com.App.PREF_Registration"));
        assertEquals(LinphoneActivity.class.getName(), nextActivity());
    }

    private void signUp(String name) {
        numberScreen("my");
        // The Malaysian layout shows on a "my" SIM. sign_in_txt switches it to the sign-up form
        // with user id, password and confirmation.
        assertEquals(View.VISIBLE, intro.findViewById(R.id.malaysia_user_layout).getVisibility());
        tap(R.id.sign_in_txt);
        type(R.id.etUserid, name);
        type(R.id.etPassword, "secret");
        type(R.id.etConfirmPwd, "secret");
        tap(R.id.next);
    }

    @Test
    public void malaysianUsernameSignUpChecksTheNameThenAsksForAProfile() {
        signUp("ahmad");
        assertTrue(screen() instanceof ProfileeditFragment);
    }

    @Test
    public void malaysianUserSignsInWithNameAndPassword() {
        BackendStub.User siti = BackendStub.user(BackendStub.addUser("60123456788", "Siti", "F", "30", "Ipoh"));
        siti.username = "siti";
        // Stores the MD5 form of "secret", as Utils makes it; typing "secret" below is then
        // expected to sign in.
        siti.password = Utils.getInstance().getMD5("secret");
        numberScreen("my");
        type(R.id.etUserid, "siti");
        type(R.id.etPassword, "wrong");
        tap(R.id.next);
        // A wrong password should show this toast, clear the user id and leave no dialog showing,
        // as the next assertions check.
        assertEquals(app.getString(R.string.You_have_entered_wrong_credentials), ShadowToast.getTextOfLatestToast());
        assertEquals("", ((EditText) view(R.id.etUserid)).getText().toString());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        type(R.id.etUserid, "siti");
        type(R.id.etPassword, "secret");
        tap(R.id.next);
        // Four seconds for the login replies, then the SIP engine runs so registration can
        // complete.
        idle(4000);
        runEngine(3000);
        assertEquals(LinphoneActivity.class.getName(), nextActivity());
        // The first call consumed the LinphoneActivity intent, so a second one here would mean the
        // main screen opened twice.
        assertNotEquals("opened once", LinphoneActivity.class.getName(), nextActivity());
        assertEquals(siti.chatId, Utils.getInstance().getUsername());
        // Reloads the profile from the database before its chat id is read.
        ProfileDBFetch.getInstance().updateField();
        assertEquals(siti.chatId, ProfileDBFetch.getInstance().getChat_id());
        ProxyConfig sip = LinphoneManager.getLc().getDefaultProxyConfig();
        assertEquals(RegistrationState.Ok, sip.getState());
        assertEquals(siti.chatId, sip.getIdentityAddress().getUsername());
        // A fresh launch after sign-in must route straight to the main screen.
        SplashScreen again = Robolectric.buildActivity(SplashScreen.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        idle(3600);
        assertEquals(LinphoneActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void takenUsernameIsRefused() {
        // Gives an existing user the name "ahmad", so signUp("ahmad") collides with it.
        BackendStub.user(BackendStub.addUser("60123456789", "Siti", "F", "30", "Ipoh")).username = "ahmad";
        signUp("ahmad");
        assertTrue(screen() instanceof NumberInsertFragment);
        assertEquals(app.getString(R.string.Username_is_already_in_use_Please_try_another), ShadowToast.getTextOfLatestToast());
        assertEquals("", ((EditText) view(R.id.etUserid)).getText().toString());
    }

    /** Taps the middle of a list row, as a finger would (the list reads touches, not clicks). */
    private void touch(RecyclerView list, int row) {
        // The row index counts laid-out children, so row 0 is the first row on screen.
        View v = list.getChildAt(row);
        // Uses the row's centre in list coordinates. A row with left 0, width 200, top 60 and
        // height 40 gives (100, 80).
        float x = v.getLeft() + v.getWidth() / 2f, y = v.getTop() + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Same point, lifted 50 ms after the down event, so the list reads the pair as a tap.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private void chooseFromList(int item) {
        ListView l = find(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // Waits up to 100 rounds of idle(50) until the list has more than item rows.
        for (int i = 0; i < 100 && l.getCount() <= item; i++) idle(50); // a place search answers off the UI thread
        // The adapter's own view for the row is passed in, and item serves as both position and
        // id.
        l.performItemClick(l.getAdapter().getView(item, null, l), item, item);
        idle(300);
    }

    private static ListView find(View v) {
        // Depth-first search that returns the first ListView found, or null when the tree has
        // none.
        if (v instanceof ListView) return (ListView) v;
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                ListView l = find(((android.view.ViewGroup) v).getChildAt(i));
                if (l != null) return l;
            }
        return null;
    }

    /** Answers the screen the app started for a result (gallery, recorder) as that screen would. */
    private void answer(Intent data) {
        Intent asked = shadowOf(intro).getNextStartedActivityForResult().intent;
        // Passes back the exact intent the app started, so the result reaches the matching
        // request.
        shadowOf(intro).receiveResult(asked, Activity.RESULT_OK, data);
        idle(600);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void newProfileIsRegisteredUploadedSavedAndSignedIn() throws Exception {
        // Native graphics mode lets Bitmap.compress write a real JPEG file for the photo upload.
        verify("9876543210");
        tap(R.id.img_photo_pic);
        // Chooses the first option in the photo chooser; answer() then returns the file URI as the
        // screen it opened would.
        chooseFromList(0);
        File photo = new File(app.getCacheDir(), "me.jpg");
        try (FileOutputStream o = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, o);
        }
        answer(new Intent().setData(Uri.fromFile(photo)));
        type(R.id.contactFirstName, "Ravi Kumar");
        type(R.id.contactAge, "27");
        tap(R.id.male);
        tap(R.id.edit_language);
        RecyclerView languages = intro.findViewById(R.id.rvToDoList);
        // Touches the first two language rows. The saved profile is expected to hold
        // "English,Hindi".
        touch(languages, 0);
        touch(languages, 1);
        tap(R.id.notifyview_count);
        tap(R.id.location);
        // Set before the search, so the typed "Pune" is what the list offers.
        ShadowGeocoder.setIsPresent(false); // no geocoding service here: the typed city is offered
        type(R.id.place_search, "Pune");
        tap(R.id.place_search_button);
        chooseFromList(0);
        // Submits the profile; the dialog that follows is accepted, and the recorder's result is
        // answered next.
        tap(R.id.fab_submit);
        idle(1500);
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(300);
        File voice = new File(app.getCacheDir(), "voice.wav");
        // Only the four-byte RIFF tag is written. The test checks only that the uploaded audio URL
        // ends with the file name.
        try (FileOutputStream o = new FileOutputStream(voice)) { o.write(new byte[]{'R', 'I', 'F', 'F'}); }
        answer(new Intent().putExtra("AudioPath", voice.getPath()));
        idle(1500);
        runEngine(3000);
        // The backend record is looked up by the full number with its 91 prefix.
        BackendStub.User me = BackendStub.userByMobile("919876543210");
        assertEquals("Ravi Kumar", me.get("name"));
        // Tapping "male" is expected to store "M".
        assertEquals("M", me.get("gender"));
        assertEquals("Pune", me.get("city"));
        assertNotNull(me.get("image"));
        assertTrue(me.get("audio_url").endsWith("voice.wav"));
        assertEquals(me.chatId, Utils.getInstance().getUsername());
        ProfileDBFetch.getInstance().updateField();
        assertEquals(me.chatId, ProfileDBFetch.getInstance().getChat_id());
        assertEquals("English,Hindi", ProfileDBFetch.getInstance().getKnown_language());
        assertTrue(SharedPreferencesHandler.getBooleanValues(app, "com.App.PREF_Registration"));
        assertEquals(LinphoneActivity.class.getName(), nextActivity());
    }
}
