/*
 * Reads and writes typed values in one private preferences file, named by PREFS. The general
 * getters and setters take a Context and fall back to the application's context when it is null.
 * The named getters and setters always use the application's context, with fixed keys and
 * defaults. Every write uses apply, so it is saved in the background and the call does not wait
 * for the disk.
 */
package com.evranix.util.sharedperference;

import android.content.Context;
import android.content.SharedPreferences;

import com.evranix.applicationmain.Gobal;
import com.evranix.models.contact.ContactAPI;
import com.google.gson.Gson;

import java.util.List;

/** The app's settings store: one SharedPreferences file; values without a Context use the application's. */
public class SharedPreferencesHandler {
    private static final String PREFS = "com.App.group.PREF_PREFERENCE_ID";

    public static SharedPreferences getSharedPreferences(Context context) {
        // Returns null only when no Context is given and the application's context is also null.
        Context c = context != null ? context : Gobal.getAppContext();
        return c == null ? null : c.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Shorthand for the application-context file.
     */
    private static SharedPreferences app() {
        return getSharedPreferences(null);
    }

    /** "" when the key was never stored. */
    public static String getStringValues(Context context, String key) {
        // The key must have held a string, or SharedPreferences throws ClassCastException; the
        // same rule holds for the boolean and int getters.
        return getSharedPreferences(context).getString(key, "");
    }

    public static void setStringValues(Context context, String key, String value) {
        getSharedPreferences(context).edit().putString(key, value).apply();
    }

    public static boolean getBooleanValues(Context context, String key) {
        return getBooleanValues(context, key, false);
    }

    public static boolean getBooleanValues(Context context, String key, boolean defValue) {
        return getSharedPreferences(context).getBoolean(key, defValue);
    }

    public static void setBooleanValues(Context context, String key, boolean value) {
        getSharedPreferences(context).edit().putBoolean(key, value).apply();
    }

    public static int getIntValues(Context context, String key) {
        // 0 when the key was never stored.
        return getSharedPreferences(context).getInt(key, 0);
    }

    public static void setIntValues(Context context, String key, int value) {
        getSharedPreferences(context).edit().putInt(key, value).apply();
    }

    public static void setList(Context context, String key, List<ContactAPI> list) {
        // The list is saved as Gson JSON text under the key, so getStringValues returns it as a
        // JSON string.
        setStringValues(context, key, new Gson().toJson(list));
    }

    /** True once the permission was denied for good: the user must be sent to the app settings. */
    public static boolean isFirstTimeAskingPermission(Context context, String permission) {
        // The permission name itself is the key, so these flags live in the same file as the other
        // settings.
        return getBooleanValues(context, permission, false);
    }

    public static void firstTimeAskingPermission(Context context, String permission, boolean isFirstTime) {
        setBooleanValues(context, permission, isFirstTime);
    }

    public static boolean getAppLockStatus() {
        return app().getBoolean("com.App.PREF_APPLOCK_STATUS", false);
    }

    public static String getBalance() {
        return app().getString("com.App.PREF_BALANCE", "");
    }

    public static void setBalance(String balance) {
        app().edit().putString("com.App.PREF_BALANCE", balance).apply();
    }

    /** The user's own status: 1 online, 2 messages only, 3 busy, 4 friends only. */
    public static int getStatus() {
        // 0 when no status was ever stored, which is none of the four listed values.
        return app().getInt("com.App.PREF_USER_STATUS", 0);
    }

    public static void setStatus(int status) {
        app().edit().putInt("com.App.PREF_USER_STATUS", status).apply();
    }

    /** Call timer as "m:s". */
    public static String getTime() {
        // Defaults to "0:0" when no timer was stored.
        return app().getString("com.App.PREF_CALL_TIME", "0:0");
    }

    public static void setTime(String time) {
        app().edit().putString("com.App.PREF_CALL_TIME", time).apply();
    }

    public static boolean isSuggestionHelpViewed() {
        return app().getBoolean("com.App.PREF_HELP_SUGGESTION", false);
    }

    public static void setSuggestionHelpViewed(boolean viewed) {
        app().edit().putBoolean("com.App.PREF_HELP_SUGGESTION", viewed).apply();
    }

    public static int getPreferencesCount() {
        return app().getInt("com.App.PREF_PREFERENCE_COUNT", 0);
    }

    public static void setPreferencesCount(int count) {
        app().edit().putInt("com.App.PREF_PREFERENCE_COUNT", count).apply();
    }

    public static void setSipUnauthorizedStatus(boolean status) {
        app().edit().putBoolean("com.App.PREF_SIP_UNAUTHORIZED", status).apply();
    }

    public static void setUserGender(String gender) {
        app().edit().putString("com.App.PREF_USER_GENDER", gender).apply();
    }

    public static void setUserId(String userId) {
        app().edit().putString("com.App.PREF_USER_ID", userId).apply();
    }

    public static void setUserName(String userName) {
        app().edit().putString("com.App.PREF_USER_NAME", userName).apply();
    }
}
