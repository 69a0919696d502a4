/*
 * Reads the telephony call-state string (EXTRA_STATE) from each phone-state broadcast it receives.
 */
package com.evranix.boardcastReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

public class PhoneStateChangedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        intent.getStringExtra(TelephonyManager.EXTRA_STATE);
    }
}
