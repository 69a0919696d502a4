/*
 * Handles Firebase Cloud Messaging token refreshes and data messages. onNewToken saves the token
 * in the ah_firebase preferences, sends it to the app server with the profile's chat id through
 * APIManager, and broadcasts REGISTRATION_COMPLETE locally. The server's reply arrives in
 * onResponse, which saves the token again and records it as confirmed when the body matches the
 * success text. onMessageReceived turns the data payload into a NotificationModel, stores it in
 * the database, posts it on EventBus and shows a system notification that opens LinphoneActivity.
 * sendNotification, DownloadImagesTask and generateNotification build a custom-layout notification
 * that shares the image, message_type and notificationBuilder fields.
 */
package com.evranix.fcm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.app.vcm.compatibility.Compatibility;
import com.crashlytics.android.answers.Answers;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.evranix.Analytics.FirebaseEventClass;
import com.evranix.R;
import com.evranix.api.APIManager;
import com.evranix.api.API_ID;
import com.evranix.applicationmain.Config;
import com.evranix.applicationmain.Gobal;
import com.evranix.database.queries.DBClass;
import com.evranix.interfaces.OnApiResponse;
import com.evranix.mains.tab.activity.LinphoneActivity;
import com.evranix.models.apimodels.RegisterAPI;
import com.evranix.models.eventbus.EventbusClass;
import com.evranix.models.notification.NotificationModel;
import com.evranix.models.profile.ProfileDBFetch;
import com.evranix.util.Utils;
import com.evranix.util.sharedperference.SharedPreferencesHandler;

import io.fabric.sdk.android.Fabric;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;


public class MyFirebaseMessagingService extends FirebaseMessagingService implements OnApiResponse {

    private static final String TAG = "MyFirebaseMessagingService";
    /**
     * Payload values are kept in fields because sendNotification and DownloadImagesTask read
     * message_type and image after onMessageReceived has set them.
     */
    String messageonly, chatid, message_type, contact_name, image, message_id, place, imsi;
    /**
     * Created in sendNotification and finished in generateNotification, so generateNotification
     * depends on sendNotification having run first.
     */
    NotificationCompat.Builder notificationBuilder;
    RemoteViews custom_notificationView = null, normal_notificationView = null;
    OnApiResponse onApiResponse;
    /**
     * Static, so onResponse can read the token that onNewToken set and save it as the
     * server-confirmed value.
     */
    static String mtoken;
    /**
     * Only generateNotification uses this id; onMessageReceived creates its channel from the
     * notification_channel_id resource instead.
     */
    String channelId = "8711";

    SharedPreferences sharedPreferences;

    @Override
    public void onDeletedMessages() {
        super.onDeletedMessages();
    }

    @Override
    public void onSendError(String s, Exception e) {
        super.onSendError(s, e);
        Log.i("[fcm]", "Send error: " + e + " (" + s + ")");
    }

    @Override
    public void onCreate() {
        super.onCreate();

    }

    @Override
    public void onNewToken(String refreshedToken) {
        super.onNewToken(refreshedToken);

        // Must be set before sendRegistrationToServer, which hands it to APIManager so the reply
        // reaches onResponse on this service.
        onApiResponse = this;
        Log.e("onNewToken", " refreshedToken=== " + (refreshedToken != null ? "<received>" : null));

        // Saving reg id to shared preferences
        if (refreshedToken != null) {
           // The token is saved before the server confirms it, so the preference holds the newest
           // token even if the upload fails.
           storeRegIdInPref(refreshedToken);
        }

        // sending reg id to your server
        sendRegistrationToServer(refreshedToken);
        // onResponse reads this static value to store the confirmed token.
        mtoken = refreshedToken;
        // Notify UI that registration has completed, so the progress indicator
        // can be hidden.
        Intent registrationComplete = new Intent(ConfigFcm.REGISTRATION_COMPLETE);
        registrationComplete.putExtra("token", refreshedToken);
        // Sent through LocalBroadcastManager, so only receivers in this process that are
        // registered for REGISTRATION_COMPLETE get it; the token travels in the token extra.
        LocalBroadcastManager.getInstance(this).sendBroadcast(registrationComplete);

    }

    /**
     * <p>
     * Sends the token to the app server as the device id of the current profile.
     *
     * @param refreshedToken The new token.
     */
    private void sendRegistrationToServer(String refreshedToken) {
        Log.e(TAG, "sendRegistrationToServer: " + (refreshedToken != null ? "<received>" : null));
        // The token is uploaded only when a chat id is already loaded; otherwise it is only saved
        // locally. updateField is called after this check, so the check sees the profile state
        // from before the reload.
        if (refreshedToken != null && ProfileDBFetch.getInstance().chat_id != null) {

            ProfileDBFetch.getInstance().updateField();
            // The request carries the chat id read after updateField reloads the profile, with the
            // token as its device id.
            RegisterAPI registerAPI = new RegisterAPI(ProfileDBFetch.getInstance().chat_id);
            registerAPI.setDeviceid(refreshedToken);
            APIManager.updateProfileAPI(registerAPI, onApiResponse);

        }
    }

    private void storeRegIdInPref(String refreshedToken) {
        // Mode 0 is MODE_PRIVATE; commit below writes synchronously.
        SharedPreferences pref = getApplicationContext().getSharedPreferences(ConfigFcm.SHARED_PREF, 0);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("regId", refreshedToken);
        editor.commit();
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response, API_ID API_ID) {
        Log.e(MyFirebaseMessagingService.class.getName(), "Fcm Token Response ======= " + response);
        // Only successful HTTP responses are handled; an unsuccessful response or an onFailure
        // call leaves com.App.PREF_GCMTOKEN unchanged.
        if (response.isSuccessful()) {
            storeRegIdInPref(mtoken);
            String response_body = Utils.getInstance().getParseString(response.body());
            if (Config.debug && SharedPreferencesHandler.getBooleanValues(Gobal.getAppContext(), "EnableJSONLogs")) {
                Log.e("response coming in FCM", response_body);
            }

            if (!TextUtils.isEmpty(response_body)) {
                // The body is trimmed and compared, ignoring case, with the success_text resource;
                // only a match stores mtoken as the confirmed token.
                if (response_body.trim().equalsIgnoreCase(getString(R.string.success_text))) {
                    Utils.e("", "---  On GSM update    ---");
                    SharedPreferencesHandler.setStringValues(MyFirebaseMessagingService.this, "com.App.PREF_GCMTOKEN", mtoken);
                }
            }
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t, API_ID API_ID) {

    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Fabric.with(Gobal.getAppContext(), new Answers());
        Log.e(TAG, "From: " + remoteMessage.getFrom());
        if (remoteMessage == null)
            return;
        // Check if message contains a data payload.
        if (remoteMessage.getData() != null) {
            // Each value is read by its payload key; a missing key gives null, and the checks
            // below then skip that setter.
            Log.e(TAG, "Notification Body: " + remoteMessage.getData().get("message"));
            messageonly = remoteMessage.getData().get("message");
            chatid = remoteMessage.getData().get("chatid");
            imsi = remoteMessage.getData().get("imsi");
            contact_name = remoteMessage.getData().get("name");
            image = remoteMessage.getData().get("image");
            place = remoteMessage.getData().get("City");
            message_type = remoteMessage.getData().get("Message_type");
            message_id = remoteMessage.getData().get("messageid");
            String contactPlace = "";
            NotificationModel notificationModel;
            notificationModel = new NotificationModel();
            if (chatid != null) {
                notificationModel.setchat_id(chatid);
            }
            if (contact_name != null) {
                notificationModel.setContact_name(contact_name);
            }
            if (image != null) {
                notificationModel.setContact_image(image);
            }
            // The date is the time of receipt in epoch milliseconds as a string, not a value taken
            // from the payload.
            notificationModel.setDate(String.valueOf(System.currentTimeMillis()));

            if (message_type != null) {
                notificationModel.setMessage_type(message_type);
            }

            if (messageonly != null) {
                notificationModel.setMessageonly(messageonly);
            }

            if (place != null) {
                notificationModel.setContact_place(place);
            }

            // contactPlace builds the shown text: the name, then " from " and the city, then the
            // message, with the literal string "null" treated as absent. For example, name Asha,
            // City Pune and message Hi give "Asha from Pune Hi"; with no name and no city the text
            // is just "Hi".
            if (contact_name != null && !contact_name.equalsIgnoreCase("null")) {
                contactPlace = contact_name;
            }

            if (place != null && place.length() > 0 && !place.equalsIgnoreCase("null")) {
                contactPlace = contactPlace + " from " + place;
            }

            if (messageonly != null) {
                // A message containing UTC goes through Utils.changedatetimefunction, and goes
                // through it again if the result still contains UTC, so at most two conversions
                // are applied. When messageonly is null, setMessage_text is never called and
                // contactPlace holds only the name and city.
                if (messageonly.contains("UTC")) {

                    String firstdata = Utils.changedatetimefunction(messageonly);
                    if (firstdata.contains("UTC")) {

                        String seconddata = Utils.changedatetimefunction(firstdata);
                        contactPlace = contactPlace + (contactPlace.equalsIgnoreCase("") ? seconddata : " " + seconddata);
                        notificationModel.setMessage_text(contactPlace);

                    } else {


                        contactPlace = contactPlace + (contactPlace.equalsIgnoreCase("") ? firstdata : " " + firstdata);
                        notificationModel.setMessage_text(contactPlace);

                    }

                } else {

                    contactPlace = contactPlace + (contactPlace.equalsIgnoreCase("") ?
                            messageonly : " " + messageonly);
                    notificationModel.setMessage_text(contactPlace);
                }

            }

            // The profile is reloaded so the chat id check below uses stored data. PNS:RECEIVER is
            // logged only when a chat id exists, and in debug builds only while
            // DisableFabricEvents is off.
            ProfileDBFetch.getInstance().updateField();
            if (Config.debug) {
                if (!SharedPreferencesHandler.getBooleanValues(Gobal.getAppContext(), "DisableFabricEvents")) {
                    if (ProfileDBFetch.getInstance().getChat_id() != null)
                        FirebaseEventClass.getInstance().logEvents("PNS:RECEIVER");
                }
            } else {
                if (ProfileDBFetch.getInstance().getChat_id() != null)
                    FirebaseEventClass.getInstance().logEvents("PNS:RECEIVER");
            }

            // The model is written straight to the database with a fresh helper rather than
            // through NotificationDB, whose in-memory list is not changed here. The EventBus post
            // below lets live subscribers react at once.
            DBClass dbClass = new DBClass(this);
            dbClass.open();
            dbClass.insert_Notification(notificationModel);
            dbClass.close();

            EventBus eventBus = EventBus.getDefault();
            EventbusClass eventbusClass = new EventbusClass();
            eventbusClass.setBusType(EventbusClass.BusType.NotificationType);
            eventbusClass.setNotificationModel(notificationModel);
            eventBus.post(eventbusClass);

            Intent intent = new Intent(this, LinphoneActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Request code 0 with FLAG_UPDATE_CURRENT reuses and updates one PendingIntent rather
            // than creating a new one for each message.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);

            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            // Notification channels exist only from Android O, so older versions skip this block.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
// Create a new high importance notification channel for the new Notification Manager instance.
                NotificationChannel mChannel = new NotificationChannel(
                        getString(R.string.notification_channel_id),
                        getString(R.string.default_notification_channel_name),
                        NotificationManager.IMPORTANCE_HIGH);
                mChannel.enableLights(true);
                mChannel.enableVibration(true);
                mChannel.setLightColor(Color.GREEN);
                mChannel.setShowBadge(true); // Set if it is show badge
                mChannel.setVibrationPattern(new long[]{500, 500, 500, 500, 500});
                mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                notificationManager.createNotificationChannel(mChannel);
            }

            // A fixed id makes each new message replace the previous notification instead of
            // stacking beside it.
            int notification_id = 1;
            Bitmap icon = BitmapFactory.decodeResource(this.getResources(), R.drawable.dnd_msg);
            Notification notif = Compatibility.createMessageNotification(this, notification_id, contact_name, contactPlace, icon, pendingIntent);
            notificationManager.notify(notification_id, notif);
        }
    }

    /**
     * Does network I/O on the calling thread, so it must be called off the main thread; returns
     * null on an IOException or when the stream cannot be decoded.
     */
    public static Bitmap getBitmapFromURL(String strURL) {
        try {
            URL url = new URL(strURL);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            return BitmapFactory.decodeStream(input);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Create and show a custom notification containing the received message.
     * Opens the main activity when tapped.
     *
     * @param gcm_messsage message received.
     */
    private void sendNotification(String gcm_messsage) {
        Intent intent = new Intent(this, LinphoneActivity.class);
        // The message type goes to the activity as the messagetype extra; with request code 0 and
        // FLAG_UPDATE_CURRENT it replaces the extra on any pending intent already issued.
        intent.putExtra("messagetype", message_type);

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        String title = getString(R.string.app_name);
        String ticket_message = getString(R.string.app_name) + getString(R.string.ticker_message);


        Uri uri = null;
        // Sound is on by default; the preference can turn it off, leaving uri null so
        // setSound(null) sets no sound. When on, it points to a resource in this package through
        // an android.resource URI.
        if (SharedPreferencesHandler.getBooleanValues(MyFirebaseMessagingService.this, "com.App.ENABLE_NOTIFICATION_SOUND", true)) {
            uri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE +
                    "://" + getPackageName() + "/2131623958");
        }

        // generateNotification replaces contentView and bigContentView, so the title and text set
        // on this builder are not what those layouts show.
        notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.app_icon)
                .setAutoCancel(true)
                .setTicker(ticket_message)
                .setSound(uri)
                .setContentIntent(pendingIntent)
                .setContentTitle("Title")
                .setContentText("Text");
        notificationBuilder.setPriority(Notification.PRIORITY_MAX);
        // An image is downloaded only when a URL is present and differs from one fixed URL string;
        // otherwise the notification is built at once without a bitmap.
        if (image != null && !image.equalsIgnoreCase("http://203.0.113.10:9090/chat/images/")) {
            new DownloadImagesTask(title, gcm_messsage).execute();
        } else {
            generateNotification(null, title, gcm_messsage);
        }
    }


    /**
     * doInBackground downloads on a worker thread, and onPostExecute calls generateNotification on
     * the main thread with the bitmap or null. The image field is read when the task runs, not
     * when it is constructed.
     */
    public class DownloadImagesTask extends AsyncTask<Void, Void, Bitmap> {
        String mTitle, mMessage = null;

        public DownloadImagesTask(String title, String gcm_messsage) {
            mTitle = title;
            mMessage = gcm_messsage;
        }

        @Override
        protected Bitmap doInBackground(Void... arg0) {

            return download_Image(image);
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            generateNotification(result, mTitle, mMessage);
        }

        /**
         * Any exception, including a malformed URL, leaves bm null, which makes
         * getComplexNotificationView hide the big image.
         */
        private Bitmap download_Image(String bmp) {
            Bitmap bm = null;
            try {
                URL aURL = new URL(bmp);
                HttpURLConnection conn = (HttpURLConnection) aURL.openConnection();
                conn.setDoInput(true);
                conn.connect();
                InputStream is = conn.getInputStream();
                bm = BitmapFactory.decodeStream(is);
                if (bm != null) {
                    return bm;
                }
            } catch (Exception e) {
            }
            return bm;
        }
    }

    /**
     * With no bitmap, the big image is hidden and the text uses the theme's colours on a plain
     * background; with a bitmap, the image is shown under white text on the black_bottom drawable.
     * The title view is hidden in both cases, so only the message text appears.
     */
    private RemoteViews getComplexNotificationView(String title, String message, Bitmap bmp) {

        custom_notificationView = new RemoteViews(Gobal.getContext().getPackageName(),
                R.layout.custom_notification_bar);
        custom_notificationView.setTextViewText(R.id.title, title);
        custom_notificationView.setTextViewText(R.id.text, message);
        if (bmp == null) {
            custom_notificationView.setViewVisibility(R.id.bigimage, View.GONE);
            custom_notificationView.setInt(R.id.content, "setBackgroundColor",
                    android.R.color.transparent);
            custom_notificationView.setTextColor(R.id.text, ContextCompat.getColor(Gobal.context,
                    R.color.notification_text));
            custom_notificationView.setTextColor(R.id.title, ContextCompat.getColor(Gobal.context,
                    R.color.colorB));
        } else {
            custom_notificationView.setViewVisibility(R.id.bigimage, View.VISIBLE);
            custom_notificationView.setInt(R.id.content, "setBackgroundResource",
                    R.drawable.black_bottom);
            custom_notificationView.setTextColor(R.id.text, ContextCompat.getColor(Gobal.context,
                    R.color.white));
            custom_notificationView.setTextColor(R.id.title, ContextCompat.getColor(Gobal.context,
                    R.color.white));
            custom_notificationView.setImageViewBitmap(R.id.bigimage, bmp);
        }

        custom_notificationView.setViewVisibility(R.id.title, View.GONE);
        custom_notificationView.setViewVisibility(R.id.closeOnFlash, View.GONE);

        return custom_notificationView;
    }

    /**
     * Compact layout holding the app icon, the title and the message text.
     */
    private RemoteViews getNormalNotificationView(String title, String message) {
        // Get the layouts to use in the custom notification
        normal_notificationView = new RemoteViews(Gobal.getContext().getPackageName(),
                R.layout.normal_notification);
        normal_notificationView.setImageViewResource(R.id.image, R.drawable.app_icon);
        normal_notificationView.setTextViewText(R.id.title, title);
        normal_notificationView.setTextViewText(R.id.text, message);
        return normal_notificationView;
    }

    /**
     * notificationBuilder must already exist, so this runs only after sendNotification. The id
     * comes from currentTimeMillis cast to int, keeping only the low 32 bits, so each call
     * normally posts a separate notification, unlike the fixed id in onMessageReceived.
     */
    private void generateNotification(Bitmap bmp, String mTitle,
                                      String mMessage) {

        notificationBuilder.setColor(ContextCompat.getColor(this, R.color.colorPrimary));
        notificationBuilder.setChannelId(channelId);
        Notification notification = notificationBuilder.build();
        notification.contentView = getNormalNotificationView(mTitle, mMessage);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            notification.bigContentView = getComplexNotificationView(mTitle, mMessage, bmp);
        }
        int notificationId = (int) System.currentTimeMillis();

        NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

        // On Android O and later the channel must exist before notify, so it is created here under
        // channelId just before posting.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel notificationChannel = new NotificationChannel(channelId, "Friendz Chat", importance);
            notificationChannel.enableLights(true);
            notificationChannel.enableVibration(true);
            notificationChannel.setLightColor(Color.GREEN);
            notificationChannel.setVibrationPattern(new long[]{500, 500, 500, 500, 500});
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            notificationBuilder.setChannelId(channelId);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        notificationManager.notify(notificationId, notification);

    }

}
