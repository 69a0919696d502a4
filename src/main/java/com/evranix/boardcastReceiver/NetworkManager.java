/*
 * Gets the ConnectivityManager and reads, from each connectivity broadcast, whether the device
 * reports no network.
 */
package com.evranix.boardcastReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

public class NetworkManager extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The flag defaults to false when the broadcast omits EXTRA_NO_CONNECTIVITY.
        Boolean noConnectivity = intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY,
                false);
    }


}
