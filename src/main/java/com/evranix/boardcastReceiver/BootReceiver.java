/*
 * Receives a broadcast and builds the absolute path of the ".linphonerc" file inside the app's
 * private files directory.
 */
package com.evranix.boardcastReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BootReceiver extends BroadcastReceiver {
    public BootReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String  lpConfigFilePath = context.getFilesDir().getAbsolutePath() + "/.linphonerc";
    }
}
