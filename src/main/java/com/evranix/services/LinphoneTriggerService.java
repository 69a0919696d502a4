/*
 * Keeps a started service in the foreground with an ongoing, minimum-priority notification, so the
 * system is less likely to stop it. Each start command builds that notification, first creating
 * its channel on API 26 and above, and then calls startForeground. The service offers no binding.
 */
package com.evranix.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;

import com.evranix.R;

public class LinphoneTriggerService extends Service {

    NotificationManager mNM;
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Runs on every start request, so the notification is rebuilt and posted again under the
        // same id each time.
        foregroundService();
        // START_STICKY asks the system to recreate the service after it is killed. In that case
        // onStartCommand can receive a null intent, which this method never reads.
        return START_STICKY;
    }

    private void foregroundService() {
        // mNM must be assigned before createNotificationChannel runs, because that method creates
        // the channel through it.
        mNM = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Below API 26 this empty id is passed on unchanged, and NotificationCompat ignores
        // channels on those releases.
        String channelId = "";
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            channelId = createNotificationChannel();
        }

        Notification notification = new NotificationCompat. Builder(this, channelId)
                .setSmallIcon(R.drawable.app_icon)
                .setContentTitle("Linphone Service") // title for notification
                .setPriority(Notification.PRIORITY_MIN)
                .setCategory(Notification.CATEGORY_SERVICE)
                .setContentText("Service is running...") // message for notification
                .setOngoing(true)
                .build();

        // Id 1 is the notification id, so later starts replace the existing notification rather
        // than adding another.
        startForeground(1, notification);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @RequiresApi(Build.VERSION_CODES.O)
    public String createNotificationChannel() {
        // NotificationChannels are required for Notifications on O (API 26) and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The user-visible name of the channel.
            CharSequence channelName = getString(R.string.default_notification_channel_name);
            // The user-visible description of the channel.
            String channelDescription = getString(R.string.channel_description);
            int channelImportance = NotificationManager.IMPORTANCE_DEFAULT;

            // Initializes NotificationChannel.
            NotificationChannel notificationChannel = new NotificationChannel(getString(R.string.fcm_channel_id), channelName, channelImportance);
            notificationChannel.setDescription(channelDescription);
            mNM.createNotificationChannel(notificationChannel);
            // Returns notification channel ID.
            return getString(R.string.fcm_channel_id);
        }
        return "";
    }
}
