/*
 * Binds to the Play services identifier service and waits up to ten seconds for its binder on a
 * one-slot queue. It then makes two raw Binder transactions: code 1 returns the id string and code
 * 2 returns the tracking-limit flag. The service is unbound in a finally block, whether the
 * transactions succeed, time out or throw. A failed bind or a missing package throws before any
 * transaction is made.
 */
package com.evranix.util.UniqeId;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;

import java.io.IOException;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** Reads the advertising id from the Google Play services' identifier service. Not on the main thread. */
public class AdvertisingIdClient {

    /**
     * Immutable result. Its constructor is package-private, so only this package creates
     * instances.
     */
    public static final class AdInfo {
        private final String id;
        private final boolean limitAdTracking;

        AdInfo(String id, boolean limitAdTracking) {
            this.id = id;
            this.limitAdTracking = limitAdTracking;
        }

        public String getId() {
            return id;
        }

        public boolean isLimitAdTrackingEnabled() {
            return limitAdTracking;
        }
    }

    /**
     * Interface token written first in each request. The service checks it before it handles a
     * call.
     */
    private static final String DESCRIPTOR = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";

    public static AdInfo getAdvertisingIdInfo(Context context) throws Exception {
        // onServiceConnected is delivered on the main thread. Waiting there would block the very
        // callback that fills the queue, so the wait would always time out.
        if (Looper.myLooper() == Looper.getMainLooper()) throw new IllegalStateException("Cannot be called from the main thread");
        // Throws NameNotFoundException when Play services is not installed, before any bind is
        // attempted.
        context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
        // Capacity 1. If the service reconnects later, offer returns false instead of blocking the
        // main-thread callback.
        final LinkedBlockingQueue<IBinder> queue = new LinkedBlockingQueue<>(1);
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                queue.offer(service);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START").setPackage("com.google.android.gms");
        if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) throw new IOException("Google Play connection failed");
        try {
            // poll returns null when the ten seconds pass with no binder, and that null is turned
            // into an IOException just below.
            IBinder binder = queue.poll(10, TimeUnit.SECONDS);
            if (binder == null) throw new IOException("Google Play connection timed out");
            // The id is read first, then the flag. Any nonzero int means limit ad tracking is on.
            return new AdInfo(call(binder, 1).readString(), call(binder, 2).readInt() != 0);
        } finally {
            // Runs on success, timeout and transaction failure alike, so the binding is always
            // released once bindService has returned true.
            context.unbindService(connection);
        }
    }

    private static Parcel call(IBinder binder, int code) throws Exception {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeInterfaceToken(DESCRIPTOR);
        // Only the code-2 request carries an extra int after the interface token.
        if (code == 2) data.writeInt(1);
        binder.transact(code, data, reply, 0);
        // Rethrows any exception the service wrote into the reply, before the caller reads the
        // payload.
        reply.readException();
        // Only the request parcel is recycled here. The reply is returned to the caller, which
        // reads from it.
        data.recycle();
        return reply;
    }
}
