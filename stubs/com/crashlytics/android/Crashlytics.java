// Stand-in for com.crashlytics.android.Crashlytics (Fabric crash reporting, a service not rebuilt): writes to the log.
package com.crashlytics.android;

import android.util.Log;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
    private static final String TAG = "Crashlytics";

    public static void logException(Throwable t) { Log.w(TAG, "exception", t); }

    public static void log(String msg) { Log.i(TAG, msg); }

    public static void setString(String key, String value) { Log.i(TAG, key + "=" + value); }

    public static void setUserName(String name) { Log.i(TAG, "user name=" + name); }

    public static void setUserIdentifier(String id) { Log.i(TAG, "user id=" + id); }
}
