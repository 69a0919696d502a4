/*
 * Logs a fixed message through Utils.e each time this receiver gets a broadcast.
 */
package com.evranix.boardcastReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evranix.util.Utils;

public class KeepAliveHandler extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Utils.e("Keep alive handler invoked");
    }
}
