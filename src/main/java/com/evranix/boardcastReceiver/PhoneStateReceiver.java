/*
 * Receives broadcasts without acting on them. killCall returns true for any context, and TAG holds
 * the class name.
 */
package com.evranix.boardcastReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PhoneStateReceiver extends BroadcastReceiver {

    public static String TAG = "PhoneStateReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
    }

    public boolean killCall(Context context) {
        return true;
    }
}
