/*
 * Builds a message notification through the support library, so the same builder call works on old
 * and new API levels.
 */
package com.app.vcm.compatibility;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.app.NotificationCompat;

import com.evranix.R;

public class Compatibility {

    /** A message notification on the app's notification channel (used from API 26). */
    public static Notification createMessageNotification(Context context, int notificationId, String title,
                                                         String text, Bitmap largeIcon, PendingIntent intent) {
        // On API 26 and later the channel id must name a channel that already exists, or the
        // notification is not shown; earlier levels ignore it. AutoCancel removes the notification
        // when it is tapped.
        return new NotificationCompat.Builder(context, context.getString(R.string.notification_channel_id))
                .setSmallIcon(R.drawable.dnd_msg)
                .setLargeIcon(largeIcon)
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(intent)
                .setAutoCancel(true)
                .build();
    }
}
