/*
 * Drives the push-messaging service as Android would create it, with a signed-in profile in place.
 * signedIn starts BackendStub with one user, writes that user's chat id to the profile table,
 * reloads ProfileDBFetch and creates the service. down unregisters from EventBus, closes the
 * database and stops the backend. One test delivers a new token and waits for it to reach the
 * backend and both preference stores. The other delivers a message bundle and checks the stored
 * row, the EventBus post, the posted notification and the analytics log.
 */
package com.evranix.fcm;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;

import backend.BackendStub;
import com.evranix.database.queries.DBClass;
import com.evranix.mains.tab.activity.LinphoneActivity;
import com.evranix.models.eventbus.EventbusClass;
import com.evranix.models.profile.ProfileDBFetch;
import com.evranix.util.sharedperference.SharedPreferencesHandler;
import com.google.firebase.messaging.RemoteMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

/** The push service, started as Android starts it, with the callbacks the messaging service makes. */
@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {
    final Application app = RuntimeEnvironment.getApplication();
    MyFirebaseMessagingService service;
    String me;
    /**
     * Holds the last event received by on. It is only filled while the test has registered itself
     * on the default bus, which only the message test does.
     */
    EventbusClass posted;

    @Subscribe public void on(EventbusClass e) { posted = e; }

    @Before public void signedIn() throws Exception {
        BackendStub.start(0);
        BackendStub.reset();
        me = BackendStub.addUser("60123456789", "Ana", "Female", "25", "Ipoh");
        DBClass.onStaticOpen(app);
        ContentValues cv = new ContentValues();
        cv.put(DBClass.TABLE_PROFILE.chat_id, me);
        DBClass.getObj().setRegisterProfile(cv);
        // Nulling the cached handle before updateField makes the singleton reload the profile
        // holding me's chat id through this test's database.
        Field f = ProfileDBFetch.class.getDeclaredField("dbClass");
        f.setAccessible(true);
        f.set(ProfileDBFetch.getInstance(), null);
        ProfileDBFetch.getInstance().updateField();
        // create() runs onCreate, so the service is set up as the system would have it before any
        // callback is delivered.
        service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
    }

    @After public void down() {
        EventBus.getDefault().unregister(this);
        DBClass.onStaticClose();
        BackendStub.stop();
    }

    @Test public void newTokenIsStoredAndSentAsTheDeviceId() throws Exception {
        service.onNewToken("tok-42");
        // The token reaches its stores asynchronously. The loop polls up to 300 times with a 10 ms
        // sleep, about 3 s, idling the main looper each round until the app preference holds the
        // token. On timeout it stops and the assertions report the failure.
        for (int i = 0; i < 300 && !"tok-42".equals(SharedPreferencesHandler.getStringValues(app, "com.App.PREF_GCMTOKEN")); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        // The backend record for me now carries the token as its deviceId.
        assertEquals("tok-42", BackendStub.user(me).deviceId);
        // The same token is also kept under "regId" in ConfigFcm.SHARED_PREF, separately from the
        // app preference read in the loop.
        assertEquals("tok-42", app.getSharedPreferences(ConfigFcm.SHARED_PREF, 0).getString("regId", null));
        assertEquals("tok-42", SharedPreferencesHandler.getStringValues(app, "com.App.PREF_GCMTOKEN"));
    }

    @Test public void messageIsStoredListedAndNotified() {
        EventBus.getDefault().register(this);
        // The bundle holds the message's data keys. The stored text is built from them as name + "
        // from " + City + " " + message, giving "Bella from Penang liked your profile".
        Bundle b = new Bundle();
        b.putString("from", "sender");
        b.putString("message", "liked your profile");
        b.putString("chatid", "77");
        b.putString("name", "Bella");
        b.putString("City", "Penang");
        b.putString("Message_type", "favourite");
        // The callback is called directly on the test thread and no looper idling follows, so
        // storing, posting and notifying must all be done by the time it returns.
        service.onMessageReceived(new RemoteMessage(b));

        DBClass db = new DBClass(app);
        db.open();
        Cursor c = db.getNotificationList();
        assertTrue(c.moveToFirst());
        assertEquals("Bella from Penang liked your profile", c.getString(c.getColumnIndex("message")));
        assertEquals("77", c.getString(c.getColumnIndex("chat_id")));
        c.close();
        db.close();

        assertEquals(EventbusClass.BusType.NotificationType, posted.getBusType());
        // The notification is looked up by id 1 in the shadow NotificationManager. Its title is
        // the sender's name and its text is the stored message.
        android.app.Notification n = shadowOf((NotificationManager) app.getSystemService(app.NOTIFICATION_SERVICE)).getNotification(1);
        assertEquals("Bella", shadowOf(n).getContentTitle().toString());
        assertEquals("Bella from Penang liked your profile", shadowOf(n).getContentText().toString());
        // The notification's tap intent opens LinphoneActivity.
        assertEquals(LinphoneActivity.class.getName(),
                shadowOf(shadowOf(n.contentIntent).getSavedIntent()).getIntentClass().getName());
        // The service logs under the FirebaseAnalytics tag with a message starting with
        // "PNS:RECEIVER".
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").stream().anyMatch(l -> l.msg.startsWith("PNS:RECEIVER")));
        // Pins that this fixed resource id resolves to the raw resource com.evranix:raw/poppp.
        assertEquals("com.evranix:raw/poppp", app.getResources().getResourceName(2131623958));
    }
}
