/*
 * Android service that owns the SIP core's working life in the app process. onCreate starts the
 * manager, attaches the call listener, loads the saved account, registers a screen on/off receiver
 * and starts a 20 ms iterate loop on the main looper; onDestroy undoes these steps. The static
 * instance is set last in onCreate and cleared first in onDestroy, so isReady is true only while
 * everything is wired up. START_STICKY asks the system to recreate the service after it is killed.
 */
package com.app.vcm;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.evranix.boardcastReceiver.KeepAliveReceiver;
import com.evranix.mains.calling.CallIncomingActivity;

import org.linphone.core.Address;
import org.linphone.core.Call;
import org.linphone.core.Core;
import org.linphone.core.CoreListenerStub;

/**
 * Starts the SIP core, iterates it every 20 ms on the main looper, registers the saved account, opens the
 * ringing screen on an incoming call and listens for screen-on (KeepAliveReceiver) while running.
 */
public class LinphoneService extends Service {
    /**
     * volatile so that threads other than the main one calling isReady see the latest value.
     */
    private static volatile LinphoneService instance;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private BroadcastReceiver mKeepAliveReceiver;

    /**
     * Each run drives the core once and posts itself again; removing the callback in onDestroy is
     * the only thing that stops the loop.
     */
    private final Runnable mIterate = new Runnable() {
        public void run() {
            LinphoneManager.getLc().iterate();
            mHandler.postDelayed(this, 20);
        }
    };

    private final CoreListenerStub mListener = new CoreListenerStub() {
        @Override
        public void onCallStateChanged(Core lc, Call call, Call.State state, String message) {
            // Only a newly arriving call opens the ringing screen; every other state is ignored.
            if (state != Call.State.IncomingReceived) return;
            Address from = call.getRemoteAddress();
            Intent i = new Intent(LinphoneService.this, CallIncomingActivity.class);
            // Required because the activity is started from a service context, not from an
            // activity.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Falls back to the SIP user part when the caller sends no display name.
            i.putExtra("userName", from.getDisplayName() != null ? from.getDisplayName() : from.getUsername());
            i.putExtra("partyBchatId", from.getUsername());
            startActivity(i);
        }
    };

    public static boolean isReady() {
        return instance != null;
    }

    public static LinphoneService instance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The manager must exist before other code asks for the core, or
        // getLcIfManagerNotDestroyedOrNull returns null.
        LinphoneManager.createAndStart(this);
        Core lc = LinphoneManager.getLc();
        lc.addListener(mListener);
        // The result is ignored; with no saved account nothing registers.
        LinphonePreferences.instance().addSavedAccount(lc);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(mKeepAliveReceiver = new KeepAliveReceiver(), filter);
        mHandler.post(mIterate);
        instance = this;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        instance = null;
        // The loop is stopped before the manager is cleared; the core object itself stays in
        // LinphoneManager.
        mHandler.removeCallbacks(mIterate);
        unregisterReceiver(mKeepAliveReceiver);
        LinphoneManager.getLc().removeListener(mListener);
        LinphoneManager.destroy();
        super.onDestroy();
    }
}
