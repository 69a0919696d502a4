/*
 * Covers another user's profile, the picture viewer, the signed-in user's own profile and its
 * tag-line editor. Setup starts and resets the stub, adds two users, and writes the signed-in
 * user's row into the local profile table. It then clears ProfileDBFetch's dbClass by reflection,
 * sets the username and registration flag, and builds the main screen directly. The helpers wait
 * on the looper with a bounded poll and tap views with real touch events. They also find text in
 * the topmost shown window through WindowManagerGlobal and click it, so dialogs, popup menus and
 * sheets can be driven by their labels.
 */
package com.evranix.mains.userdetail;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import com.evranix.mains.userdetail.myprofile.MyprofileScreenFragment;
import com.evranix.mains.userdetail.myprofile.MyprofileeditFragment;
import com.evranix.mains.userdetail.profilepicture.ProfilepictureDisplayFragment;
import com.evranix.models.recording.RecordVoiceActivity;
import java.io.File;
import java.nio.file.Files;

import backend.BackendStub;
import com.evranix.R;
import com.evranix.database.queries.DBClass;
import com.evranix.mains.calling.CallOutgoingActivity;
import com.evranix.mains.tab.activity.LinphoneActivity;
import com.evranix.mains.userdetail.activity.ContactDetailActivity;
import com.evranix.models.profile.ProfileDBFetch;
import com.evranix.models.recording.Player;
import com.evranix.util.Utils;
import com.evranix.util.sharedperference.SharedPreferencesHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Another user's profile, the picture viewer, my profile and its one-field editor. */
@RunWith(RobolectricTestRunner.class)
public class ProfileScreensTest {
    Context ctx;
    String me, lina;
    LinphoneActivity main;

    @Before public void up() throws Exception {
        BackendStub.start(0);
        BackendStub.reset();
        ctx = RuntimeEnvironment.getApplication();
        me = BackendStub.addUser("60111111111", "Adam", "M", "30", "Ipoh");
        lina = BackendStub.addUser("60122222222", "Lina", "F", "25", "Kuala Lumpur");
        BackendStub.user(me).balance = 10;
        // The signed-in user's name, gender and age are written into the local profile table
        // between the static open and close.
        DBClass.onStaticOpen(ctx);
        ContentValues cv = new ContentValues();
        cv.put(DBClass.TABLE_PROFILE.chat_id, me);
        cv.put(DBClass.TABLE_PROFILE.display_name, "Adam");
        cv.put(DBClass.TABLE_PROFILE.gender, "M");
        cv.put(DBClass.TABLE_PROFILE.age, "30");
        DBClass.getObj().setRegisterProfile(cv);
        DBClass.onStaticClose();
        // Sets the dbClass field of the ProfileDBFetch singleton to null by reflection, so it
        // holds no database object from before the static close above.
        Field f = ProfileDBFetch.class.getDeclaredField("dbClass");
        f.setAccessible(true);
        f.set(ProfileDBFetch.getInstance(), null);
        Utils.getInstance().setUsername(me);
        // The registration flag and username let LinphoneActivity start as a registered user's
        // main screen without going through MainFlow.
        SharedPreferencesHandler.setBooleanValues(ctx, "com.App.PREF_Registration", true);
        main = Robolectric.buildActivity(LinphoneActivity.class).setup().get();
    }

    @After public void down() { BackendStub.stop(); }

    /**
     * Polls done up to 300 times, each round sleeping 10 ms and running 20 ms of main-looper time,
     * so background replies can arrive and their posted callbacks run. The sleep adds up to about
     * 3 s at most. It never fails by itself: a last 20 ms idle runs either way, and the assertion
     * after the call reports a miss.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
    }

    /**
     * Pops the last intent the activity started, checks its target, and builds that activity from
     * it with full setup.
     */
    static <T extends Activity> T next(Activity from, Class<T> c) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(c.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(c, i).setup().get();
    }

    static String text(Activity a, int id) { return ((TextView) a.findViewById(id)).getText().toString(); }

    /** Taps Lina's card on the Discover tab and opens the profile screen it asks for. */
    ContactDetailActivity openLina() throws Exception {
        final RecyclerView grid = (RecyclerView) main.findViewById(R.id.rvToDoList);
        // Needs an attached child and not just an item count, because getChildAt(0) is read next.
        await(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0 && grid.getChildCount() > 0);
        grid.getChildAt(0).findViewById(R.id.relative_toplayout).performClick();
        ContactDetailActivity d = next(main, ContactDetailActivity.class);
        // The city text shows that the profile fetched from the stub has been bound to the screen.
        await(() -> text(d, R.id.txtview_city).contains("Kuala"));
        return d;
    }

    static void tap(View v) { tap(v, v.getWidth() / 2f, v.getHeight() / 2f); }

    /**
     * Sends DOWN and then UP 50 ms later at one point, so views that read touch events and not
     * click listeners see a real tap; the looper is then idled for their handlers.
     */
    static void tap(View v, float x, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    @Test public void otherUsersProfileFavouritesBlocksReportsPlaysCallsAndChats() throws Exception {
        // The voice URL points at the stub's files path; MediaPlayer is shadowed, and the media
        // info added below gives that URL a 2000 ms length with no preparation delay.
        String audio = BackendStub.baseUrl() + "files/intro.wav";
        BackendStub.user(lina).profile.addProperty("audio_url", audio);
        BackendStub.user(lina).profile.addProperty("tag_line", "Hello there");
        ContactDetailActivity d = openLina();
        assertEquals("25", text(d, R.id.tv_age));
        assertEquals("Hello there", text(d, R.id.txt_status));

        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio), new ShadowMediaPlayer.MediaInfo(2000, 0));
        tap(d.findViewById(R.id.pintro_media_player_switch));
        assertTrue(Player.getInstance().isPlaying(audio));

        d.findViewById(R.id.star_button).performClick();
        await(() -> BackendStub.isFavourite(me, lina));
        assertTrue(BackendStub.isFavourite(me, lina));

        // More options opens a menu driven by label: Block user, then yes in the confirm dialog,
        // after which the stub must record the block.
        d.findViewById(R.id.img_option_more).performClick();
        clickText("Block user");
        clickText(ctx.getString(R.string.yes_text));
        await(() -> BackendStub.isBlocked(me, lina));
        assertTrue(BackendStub.isBlocked(me, lina));

        d.findViewById(R.id.img_option_more).performClick();
        clickText("Report abuse");
        clickText(ctx.getString(R.string.inappropriate_picture));
        clickText(ctx.getString(R.string.confirm_text));
        await(() -> !BackendStub.reports.isEmpty());
        // Each stored report is an array whose third element holds the reason picked in the
        // dialog.
        assertEquals(ctx.getString(R.string.inappropriate_picture), BackendStub.reports.get(0)[2]);

        d.findViewById(R.id.fab_msg_QsJumpFab).performClick();
        // The message button starts its intent from the main screen, not from the profile, with
        // type CHAT.
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals("CHAT", chat.getStringExtra("type"));

        // Audio permission is granted just before the call button, which starts
        // CallOutgoingActivity from the profile with the user's chatId.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        d.findViewById(R.id.fab_call_QsJumpFab).performClick();
        Intent call = shadowOf(d).getNextStartedActivity();
        assertEquals(CallOutgoingActivity.class.getName(), call.getComponent().getClassName());
        assertEquals(lina, call.getStringExtra("chatId"));
    }

    @Test public void pictureViewerShowsTheUsersPictureAndStepsBack() throws Exception {
        BackendStub.user(lina).profile.addProperty("image", BackendStub.baseUrl() + "files/lina.jpg");
        ContactDetailActivity d = openLina();
        // Tapping the header puts ProfilepictureDisplayFragment into the profile's container,
        // titled with the user's name.
        d.findViewById(R.id.bgheader).performClick();
        ShadowLooper.idleMainLooper();
        Fragment shown = d.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        assertTrue(shown instanceof ProfilepictureDisplayFragment);
        assertEquals("Lina", ((TextView) shown.getView().findViewById(R.id.toolbar_title)).getText().toString());
        Toolbar bar = (Toolbar) shown.getView().findViewById(R.id.toolbar);
        // The toolbar's navigation button is an ImageButton child, so clicking every ImageButton
        // child fires it; the container must then hold UserdetailscreenFragment again.
        for (int i = 0; i < bar.getChildCount(); i++) if (bar.getChildAt(i) instanceof ImageButton) bar.getChildAt(i).performClick();
        assertTrue(d.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof UserdetailscreenFragment);
    }

    ContactDetailActivity openMyProfile() {
        // The main screen's avatar opens the signed-in user's own profile in
        // ContactDetailActivity.
        main.findViewById(R.id.main_account_avatar).performClick();
        ContactDetailActivity d = next(main, ContactDetailActivity.class);
        ShadowLooper.idleMainLooper();
        return d;
    }

    /**
     * Native graphics mode makes Bitmap work on real pixel data, which the camera result built
     * below depends on.
     */
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Test public void myProfileChangesPhotoVoiceAndCityAndDeletesTheVoice() throws Exception {
        ContactDetailActivity d = openMyProfile();
        assertEquals("Adam", text(d, R.id.contactFirstName));
        assertEquals("30", text(d, R.id.contactAge));
        assertEquals(me, text(d, R.id.txtview_chatvalue));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO);

        // The photo button opens a chooser; picking Camera starts an activity for a result, which
        // is answered with RESULT_OK and a 40 by 30 bitmap under data.
        d.findViewById(R.id.img_photo_pic).performClick();
        clickText("Camera");
        shadowOf(d).receiveResult(shadowOf(d).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)));
        // The upload has finished once the stub holds an image and the local profile has an image
        // path; the two must be equal.
        await(() -> BackendStub.user(me).get("image") != null && ProfileDBFetch.getInstance().getImage_path() != null);
        assertEquals(BackendStub.user(me).get("image"), ProfileDBFetch.getInstance().getImage_path());
        // clickText fails the test if no OK is on screen, so a dialog must follow the upload.
        clickText("OK");

        View voice = d.findViewById(R.id.pintro_media_player_switch);
        tap(voice);
        Intent rec = shadowOf(d).getNextStartedActivityForResult().intent;
        assertEquals(RecordVoiceActivity.class.getName(), rec.getComponent().getClassName());
        // A three-byte file is written to the cache and given a 1000 ms length in the media
        // shadow, then returned as AudioPath from the recorder.
        File wav = new File(ctx.getCacheDir(), "intro.wav");
        Files.write(wav.toPath(), new byte[]{1, 2, 3});
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(wav.getPath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        shadowOf(d).receiveResult(rec, Activity.RESULT_OK, new Intent().putExtra("AudioPath", wav.getPath()));
        await(() -> BackendStub.user(me).get("audio_url") != null && ProfileDBFetch.getInstance().getAudio_url() != null);
        assertEquals(BackendStub.user(me).get("audio_url"), ProfileDBFetch.getInstance().getAudio_url());

        Player.getInstance().stop();
        // Playback is stopped first; the tap lands 10 px from the switch's left edge, OK confirms
        // the deletion, and the stub's audio_url must then be null.
        tap(voice, 10, voice.getHeight() / 2f);
        clickText("OK");
        await(() -> BackendStub.user(me).get("audio_url") == null);
        assertNull(BackendStub.user(me).get("audio_url"));

        // The location button opens the dialog tagged Search Places, which pickCity then drives.
        d.findViewById(R.id.location).performClick();
        ShadowLooper.idleMainLooper();
        pickCity(d, "Penang");
        await(() -> "Penang".equals(BackendStub.user(me).get("city")));
        // The local profile is refreshed with updateField before its city is read.
        ProfileDBFetch.getInstance().updateField();
        assertEquals("Penang", ProfileDBFetch.getInstance().getCity());

        d.findViewById(R.id.edit_language).performClick();
        ShadowLooper.idleMainLooper();
        RecyclerView langs = (RecyclerView) d.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer).getView().findViewById(R.id.rvToDoList);
        for (int i = 0; i < langs.getChildCount(); i++) {
            View row = langs.getChildAt(i);
            // Any row showing Malay is tapped with touch events sent to the list itself, at a
            // point 5 px inside the row's left edge and at half its height.
            if (find(row, "Malay") != null) tap(langs, row.getX() + 5, row.getY() + row.getHeight() / 2f);
        }
        // After notifyview_count is clicked, the wait needs both the stub value and the profile's
        // language text to read Malay.
        d.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer).getView().findViewById(R.id.notifyview_count).performClick();
        await(() -> "Malay".equals(BackendStub.user(me).get("known_language")) && text(d, R.id.edit_language).equals("Malay"));
        assertEquals("Malay", text(d, R.id.edit_language));
    }

    @Test public void describeYourselfOffersSuggestionsAndSavesTheTagLine() throws Exception {
        ContactDetailActivity d = openMyProfile();
        // Describe-yourself opens MyprofileeditFragment with a suggestion list; clicking the
        // suggestion that shows the other user's name copies that text into the box.
        d.findViewById(R.id.edit_describeYourself).performClick();
        Fragment edit = d.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        assertTrue(edit instanceof MyprofileeditFragment);
        RecyclerView list = (RecyclerView) edit.getView().findViewById(R.id.rvToDoList);
        await(() -> list.getChildCount() > 0);
        clickText("Lina");
        EditText box = (EditText) edit.getView().findViewById(R.id.contactFirstName);
        assertEquals("Lina", box.getText().toString());
        box.setText("Loves hiking");
        // Saving must set the stub's tag_line and bring the container back to
        // MyprofileScreenFragment, which then shows the new text.
        edit.getView().findViewById(R.id.notifyview_count).performClick();
        await(() -> "Loves hiking".equals(BackendStub.user(me).get("tag_line"))
                && d.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof MyprofileScreenFragment);
        assertEquals("Loves hiking", text(d, R.id.edit_describeYourself));
    }

    /** Types a city into the FindPlace dialog, searches and picks it. Robolectric's Geocoder answers
     *  the search only when its 15 s timeout ends, so the screen must not wait for it. */
    static void pickCity(android.support.v4.app.FragmentActivity a, String city) throws InterruptedException {
        Fragment f = a.getSupportFragmentManager().findFragmentByTag("Search Places");
        ((EditText) f.getView().findViewById(R.id.place_search)).setText(city);
        long t = System.currentTimeMillis();
        f.getView().findViewById(R.id.place_search_button).performClick();
        // The search click must return within 1 s, because the geocoder's answer only comes later.
        assertTrue("the search holds the screen", System.currentTimeMillis() - t < 1000);
        AdapterView<?> found = (AdapterView<?>) f.getView().findViewById(R.id.place_list);
        // Polls up to 2000 rounds of a 10 ms sleep plus a looper idle, about 20 s, which outlasts
        // the 15 s geocoder timeout; the first result is then clicked.
        for (int i = 0; i < 2000 && found.getCount() == 0; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        found.performItemClick(null, 0, 0);
    }

    /** Taps the view showing this text in the topmost window that has one (dialogs, popup menus, sheets). */
    static void clickText(String label) throws Exception {
        // Flushes pending UI work so that a window that has just opened is registered before the
        // roots are listed.
        ShadowLooper.idleMainLooper();
        // WindowManagerGlobal is a hidden API, so its instance, root names and root views are
        // reached by reflection.
        Class<?> g = Class.forName("android.view.WindowManagerGlobal");
        Object wm = g.getMethod("getInstance").invoke(null);
        String[] names = (String[]) g.getMethod("getViewRootNames").invoke(wm);
        // Roots are scanned from last to first, so the window added most recently, such as a
        // dialog over the activity, is tried first.
        for (int i = names.length - 1; i >= 0; i--) {
            View root = (View) g.getMethod("getRootView", String.class).invoke(wm, names[i]);
            if (root != null && root.isShown() && click(root, label)) {
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        // fail throws, so the method ends here when no shown root contains the label.
        fail("no view shows " + label);
    }

    /**
     * Depth-first search for a TextView whose text equals label, ignoring case; returns the first
     * match in child order, or null.
     */
    static View find(View v, String label) {
        if (v instanceof TextView && label.equalsIgnoreCase(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), label);
                if (f != null) return f;
            }
        return null;
    }

    /**
     * A match inside an AdapterView row is clicked as an item at its position; otherwise
     * performClick goes to the nearest clickable view from the match upward, or to the root when
     * none is clickable.
     */
    static boolean click(View root, String label) {
        View v = find(root, label);
        if (v == null) return false;
        // Walks up from the match; the first view whose parent is an AdapterView is the row, so
        // list items in menus and dialogs get their item listener called.
        for (View c = v; c.getParent() instanceof View; c = (View) c.getParent())
            if (c.getParent() instanceof AdapterView) {
                AdapterView<?> l = (AdapterView<?>) c.getParent();
                int pos = l.getPositionForView(c);
                return l.performItemClick(c, pos, l.getItemIdAtPosition(pos));
            }
        // The loop stops at the first clickable view, or at the root, whose parent is not a View.
        for (View c = v; ; c = (View) c.getParent()) if (c.isClickable() || !(c.getParent() instanceof View)) return c.performClick();
    }
}
