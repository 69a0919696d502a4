// Stand-in for the Linphone SDK's org.linphone.mediastream.Log: logcat with the tag set by Factory.setDebugMode.
package org.linphone.mediastream;

import android.text.TextUtils;

public final class Log {
    public static boolean debug;
    public static String tag = "Linphone";

    private static String text(Object... o) {
        return TextUtils.join(" ", o);
    }

    public static void d(Object... o) {
        if (debug) android.util.Log.d(tag, text(o));
    }

    public static void i(Object... o) {
        if (debug) android.util.Log.i(tag, text(o));
    }

    public static void e(Object... o) {
        android.util.Log.e(tag, text(o));
    }
}
