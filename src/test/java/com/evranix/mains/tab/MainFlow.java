/*
 * Static helpers for main-screen tests. signUp resets the backend and process-wide caches, adds
 * one backend user, writes the local profile row and the preferences that sign-up leaves behind,
 * and stores the new chat id in me. launch then goes from the launcher through the splash, which
 * routes on the registration preference, and builds the LinphoneActivity it starts, so signUp has
 * to run first. await polls a condition while the main looper runs.
 */
package com.evranix.mains.tab;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;

import backend.BackendStub;
import com.evranix.database.queries.DBClass;
import com.evranix.mains.splash.SplashScreen;
import com.evranix.mains.tab.activity.LinphoneActivity;
import com.evranix.models.contact.ChatContactManager;
import com.evranix.models.eventbus.UserCredits;
import com.evranix.models.profile.ProfileDBFetch;
import com.evranix.util.Utils;
import com.evranix.util.sharedperference.SharedPreferencesHandler;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Test support for the main-screen jobs: a user signed up as the app stores it, reached from the launcher. */
public final class MainFlow {
    /**
     * The chat id returned by addUser; set only by signUp and shared by every caller after it.
     */
    public static String me;

    /** Backend user plus the local profile row and prefs the sign-up (ProfileeditFragment) writes. */
    public static void signUp() throws Exception {
        BackendStub.start(0);
        BackendStub.reset();
        ChatContactManager.getInstance().setContactList(null); // process-wide caches: a fresh start
        ChatContactManager.getInstance().setFeaturedList(null);
        UserCredits.getInstance().setCreditMinutes(null);
        Context ctx = RuntimeEnvironment.getApplication();
        me = BackendStub.addUser("60111111111", "Adam", "Male", "30", "Ipoh");
        DBClass db = new DBClass(ctx);
        // Creates the database before open(), so the profile row has somewhere to go.
        db.CreateDataBase();
        db.open();
        ContentValues v = new ContentValues();
        v.put("gender", "Male"); v.put("city", "Ipoh"); v.put("display_name", "Adam");
        // chat_id and imsi both hold the chat id of the backend user.
        v.put("chat_id", me); v.put("imsi", me); v.put("age", "30"); v.put("near_location", "Ipoh");
        db.setRegisterProfile(v);
        db.close();
        Field f = ProfileDBFetch.class.getDeclaredField("dbClass"); // cached with an earlier test's context
        f.setAccessible(true);
        // Set to null by reflection, since the field is private.
        f.set(ProfileDBFetch.getInstance(), null);
        SharedPreferencesHandler.setUserName("Adam");
        SharedPreferencesHandler.setUserGender("Male");
        SharedPreferencesHandler.setBooleanValues(ctx, "isMale", true);
        SharedPreferencesHandler.setStatus(1);
        Utils.getInstance().setUsername(me);
        Utils.getInstance().setMobileWithCode("60111111111");
        SharedPreferencesHandler.setBooleanValues(ctx, "CHECK_NEWUSER", true);
        // Set last. This preference makes the splash route to the main screen in launch().
        SharedPreferencesHandler.setBooleanValues(ctx, "com.App.PREF_Registration", true);
    }

    /** Starts the launcher screen and then the main screen it routes to. */
    public static LinphoneActivity launch() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        Intent launch = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class, launch).setup().get();
        ShadowLooper.idleMainLooper(3600, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        // The main screen is built from the splash's own intent, with any extras it carries.
        return Robolectric.buildActivity(LinphoneActivity.class, next).setup().get();
    }

    public static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 300 rounds of a 10 ms sleep and 10 ms of looper time, about 3 s. It returns even
        // if done never becomes true, so callers check the outcome themselves; the final idle runs
        // anything still posted.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        }
        ShadowLooper.idleMainLooper();
    }
}
