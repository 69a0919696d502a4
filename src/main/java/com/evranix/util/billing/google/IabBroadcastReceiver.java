/*
 * Relays Play's purchases-changed broadcast to a single listener supplied at construction, which
 * the receiver keeps for its whole life.
 */
package com.evranix.util.billing.google;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Tells its listener when Play reports that the purchases changed outside the app. */
public class IabBroadcastReceiver extends BroadcastReceiver {
    public interface IabBroadcastListener {
        void receivedBroadcast();
    }

    /**
     * onReceive never checks the intent's action, so whoever registers this receiver must filter
     * on this string.
     */
    public static final String ACTION = "com.android.vending.billing.PURCHASES_UPDATED";
    private final IabBroadcastListener mListener;

    public IabBroadcastReceiver(IabBroadcastListener listener) {
        mListener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // With a null listener each broadcast is ignored; the intent's contents are never read.
        if (mListener != null) mListener.receivedBroadcast();
    }
}
