/*
 * Reacts to screen broadcasts once the Linphone service is up. On screen-on, it opens the passcode
 * screen when a passcode is set and the app is not already unlocked.
 */
package com.evranix.boardcastReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.app.vcm.LinphoneService;
import com.evranix.frameworks.lock.AppLockActivity;
import com.evranix.frameworks.lock.LockManager;
import com.evranix.util.Utils;
import com.evranix.util.sharedperference.SharedPreferencesHandler;

public class KeepAliveReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        // Returning early here means the lock screen is never shown before LinphoneService reports
        // ready.
        if (!LinphoneService.isReady()) {
            Utils.e("Keep alive broadcast received while Linphone service not ready");
            return;
        }

        if (intent.getAction().equalsIgnoreCase(Intent.ACTION_SCREEN_ON)) {

            if (LockManager.getInstance().getAppLock().isPasscodeSet()) {

                // The lock screen opens only when a passcode exists and the stored app-lock status
                // is false.
                if (!SharedPreferencesHandler.getAppLockStatus()) {
                    Intent credential = new Intent(context.getApplicationContext(), AppLockActivity.class);
                    credential.putExtra("type", 3);
                    // A BroadcastReceiver's context is not an Activity, so starting an activity
                    // from it requires FLAG_ACTIVITY_NEW_TASK.
                    credential.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(credential);
                }
            }
        } else if (intent.getAction().equalsIgnoreCase(Intent.ACTION_SCREEN_OFF)) ;
    }
}
