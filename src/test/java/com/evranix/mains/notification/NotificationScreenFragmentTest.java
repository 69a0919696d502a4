/*
 * Follows one favourite push through the notification list. The push goes to the messaging
 * service, then drawer row 1 opens the host on the list. There the row shows the message and the
 * unread count in DBClass drops to 0. Tapping the row opens the sender's contact details, and
 * clearing all empties the list and shows the empty text.
 */
package com.evranix.mains.notification;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import backend.BackendStub;
import com.evranix.R;
import com.evranix.database.queries.DBClass;
import com.evranix.fcm.MyFirebaseMessagingService;
import com.evranix.mains.drawers.DrawerFlow;
import com.evranix.mains.drawers.activity.DrawerActivityClass;
import org.robolectric.shadows.ShadowDialog;
import com.evranix.mains.userdetail.activity.ContactDetailActivity;
import com.evranix.models.contact.ContactAPI;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The notification list from the drawer: pushes listed and marked read, the sender opened, all cleared. */
@RunWith(RobolectricTestRunner.class)
public class NotificationScreenFragmentTest {
    @After public void down() { DrawerFlow.stop(); }

    @Test public void pushesAreListedReadOpenTheSenderAndAreCleared() throws Exception {
        DrawerFlow.login();
        // The sender's chat id, which goes into the push and is expected back in the contact
        // extra.
        String lina = BackendStub.addUser("60122222222", "Lina", "F", "25", "Penang");
        Bundle b = new Bundle();
        b.putString("message", "liked your profile");
        b.putString("chatid", lina);
        b.putString("name", "Lina");
        b.putString("City", "Penang");
        b.putString("Message_type", "favourite");
        // Delivers the bundle as a RemoteMessage through the service's receive callback on a
        // freshly created service.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(b));

        DrawerActivityClass host = DrawerFlow.open(1);
        RecyclerView list = (RecyclerView) host.findViewById(R.id.rvToDoList);
        // Rows appear later than open returns, so the test waits for the first child.
        DrawerFlow.await(() -> list.getChildCount() > 0);
        View row = list.getChildAt(0);
        assertTrue(((TextView) row.findViewById(R.id.contact_name)).getText().toString().contains("liked your profile"));
        // Once the list has been shown, no notification is counted unread; the database is opened
        // only for this check and closed right after.
        DBClass db = new DBClass(RuntimeEnvironment.getApplication()).open();
        assertEquals(0, db.getUnreadNotification());
        db.close();

        row.findViewById(R.id.linear_list_item).performClick();
        // The detail screen may start later, so the test waits with peek, which leaves the intent
        // queued for the get below.
        DrawerFlow.await(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(ContactDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(lina, ((ContactAPI) open.getParcelableExtra("contact")).getChatid());

        // cleanAllNotifications returns the clear-all control, and the delete button is in the
        // confirm dialog it opens.
        host.cleanAllNotifications().performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.delete).performClick();
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, host.findViewById(R.id.noChatHistory).getVisibility());
        assertEquals("No notifications yet", ((TextView) host.findViewById(R.id.noChatHistory)).getText().toString());
    }
}
