/*
 * Saves and reads one string, the app visibility status, in a private preferences file through one
 * lazily created instance; getInstance must run first because it sets the static context that both
 * accessors use.
 */
package com.app.vcm;

import android.content.Context;
import android.content.SharedPreferences;

public class VcmPrefrences {
    private static SharedPreferences spref;

    private static SharedPreferences.Editor editor;

    private static Context context;
    static VcmPrefrences utils;

    String PREF_PREFERENCE_ID="vcm.PREF_PREFERENCE_ID";
    String PREF_setAppVisibilityStatus="PREF_setAppVisibilityStatus";

    /**
     * Each call replaces the stored context, even when the instance already exists.
     */
    public static VcmPrefrences getInstance(Context context){
        VcmPrefrences.context =context;
        if(utils==null){
            utils = new VcmPrefrences();
        }
        return utils;
    }

    public String getAppVisibilityStatus() {
        spref = context.getSharedPreferences(PREF_PREFERENCE_ID, 0);
        // Returns an empty string when nothing was saved.
        return spref.getString(PREF_setAppVisibilityStatus,"");
    }
    public void setAppVisibilityStatus(String s) {
        spref = context.getSharedPreferences(PREF_PREFERENCE_ID, 0);
        editor = spref.edit();
        editor.putString(PREF_setAppVisibilityStatus, s);
        editor.apply();
    }
}
