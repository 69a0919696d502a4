// Stand-in for com.rogansoft.remotelogger.RemoteLogger (remote-logger library): while on, logcat is written to a file
// in the app's files dir; the file can be sent on (ACTION_SEND) or deleted.
package com.rogansoft.remotelogger;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class RemoteLogger {
    private static Process logcat;

    private static File file(Context c) { return new File(c.getFilesDir(), "remote_log.txt"); }

    private static SharedPreferences prefs(Context c) { return c.getSharedPreferences("remote_logger", Context.MODE_PRIVATE); }

    public static boolean isLogging(Context c) { return prefs(c).getBoolean("logging", false); }

    public static synchronized void toggleLogging(Context c) {
        boolean on = !isLogging(c);
        prefs(c).edit().putBoolean("logging", on).apply();
        if (logcat != null) logcat.destroy();
        logcat = null;
        if (on) {
            try {
                logcat = Runtime.getRuntime().exec(new String[]{"logcat", "-f", file(c).getPath()});
            } catch (IOException e) {
                Log.w("RemoteLogger", "logcat not started", e);
            }
        }
    }

    public static void launchSendLogWithAttachment(Context c) {
        File f = file(c);
        byte[] b = new byte[(int) f.length()];
        try (DataInputStream in = new DataInputStream(new FileInputStream(f))) {
            in.readFully(b);
        } catch (IOException ignored) {
        }
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, f.getName()).putExtra(Intent.EXTRA_TEXT, new String(b));
        c.startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static void deleteLog(Context c) { file(c).delete(); }

    public static boolean fetchLogFileLength(Context c) { return file(c).length() > 0; }
}
