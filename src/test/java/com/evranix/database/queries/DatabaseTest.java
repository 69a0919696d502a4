/*
 * Exercises the app's SQLite layer under Robolectric. Profile and preference rows written through
 * DBClass are read back through ProfileDBFetch, and notifications inserted through new DBClass
 * instances are listed, counted, marked read and cleared through NotificationDB. Blocked users are
 * added one at a time or in a batch. Some tests use the static connection from onStaticOpen and
 * getObj, while push opens a new DBClass for each insert, and down closes the static connection
 * after every test.
 */
package com.evranix.database.queries;

import static org.junit.Assert.*;

import android.content.ContentValues;
import android.content.Context;

import com.evranix.models.contact.ContactAPI;
import com.evranix.models.notification.NotificationModel;
import com.evranix.models.profile.ProfileDBFetch;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

/** DBClass, NotificationDB and ProfileDBFetch on the app's SQLite database. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {
    final Context ctx = RuntimeEnvironment.getApplication();

    /**
     * Closing here means the next test, which gets a new application context, cannot use a
     * connection opened for this one.
     */
    @After public void down() { DBClass.onStaticClose(); }

    /**
     * The chat id is set to the same value as the id, so a null id gives a contact with neither,
     * which is the bad contact in the batch test.
     */
    static ContactAPI contact(String id, String name) {
        ContactAPI c = new ContactAPI(id);
        c.setChatid(id); c.setName(name);
        return c;
    }

    /**
     * Each call opens its own DBClass rather than the static one. The date string is what
     * NotificationDB orders the inbox by in the tests below.
     */
    void push(String chat, String date, String text) {
        NotificationModel m = new NotificationModel();
        m.setchat_id(chat); m.setDate(date); m.setMessage_text(text); m.setMessage_type("favourite");
        new DBClass(ctx).open().insert_Notification(m);
    }

    @Test public void savedProfileAndPreferenceLoadIntoProfileDBFetch() throws Exception {
        DBClass.onStaticOpen(ctx);
        DBClass db = DBClass.getObj();
        ContentValues cv = new ContentValues();
        cv.put(DBClass.TABLE_PROFILE.chat_id, "1001");
        cv.put(DBClass.TABLE_PROFILE.display_name, "Ana");
        cv.put(DBClass.TABLE_PROFILE.mobile_number, "60123");
        db.setRegisterProfile(cv);
        // islogin is written with a null value and 1, and city with "Ipoh" and 0. The assertions
        // below read islogin back as 1 and city as "Ipoh".
        db.updateProfile(DBClass.TABLE_PROFILE.islogin, null, 1);
        db.updateProfile(DBClass.TABLE_PROFILE.city, "Ipoh", 0);
        // The arguments are gender, start age, end age and place, in that order, as the last
        // assertion reads them back into prefer_gender, start_age, end_age and searchPlace.
        assertTrue(db.updatePerferencetable("F", "20", "30", "Ipoh"));
        ProfileDBFetch p = ProfileDBFetch.getInstance();
        Field f = ProfileDBFetch.class.getDeclaredField("dbClass"); // cached with an earlier test's context
        f.setAccessible(true);
        // With the cached handle nulled, updateField below cannot read through the handle from an
        // earlier test's context.
        f.set(p, null);
        p.updateField();
        assertEquals("1001", p.chat_id);
        assertEquals("Ana", p.display_name);
        assertEquals("60123", p.mobilenumber);
        assertEquals("Ipoh", p.city);
        assertEquals(1, p.islogin);
        assertEquals(Arrays.asList("F", "20", "30", "Ipoh"), Arrays.asList(p.prefer_gender, p.start_age, p.end_age, p.searchPlace));
    }

    @Test public void inboxListsNewestFirstAndMarksAllRead() {
        push("7", "1700000000000", "old");
        push("8", "1700000500000", "new");
        NotificationDB n = NotificationDB.getInstance();
        // Both inserted rows start unread, so the count is 2 before anything is marked read.
        assertEquals(2, n.getUnreadNotificationCount());
        n.updateField();
        List<NotificationModel> l = n.getNotificationModelList();
        // "new" has the later date, 1700000500000 against 1700000000000, so it comes first: the
        // list is newest first.
        assertEquals(Arrays.asList("new", "old"), Arrays.asList(l.get(0).getMessage_text(), l.get(1).getMessage_text()));
        assertEquals("1700000500000", l.get(0).getDate());
        n.setReadNotification();
        assertEquals(0, n.getUnreadNotificationCount());
    }

    @Test public void clearingRemovesOnlyThatNotification() {
        push("7", "1", "a");
        push("8", "2", "b");
        NotificationDB n = NotificationDB.getInstance();
        n.updateField();
        // Newest first puts "b" (date "2") at index 0, so "b" is cleared and only "a" should
        // remain after the reload.
        new DBClass(ctx).open().clearAllNotifications(n.getNotificationModelList().get(0));
        n.updateField();
        assertEquals(1, n.getNotificationModelList().size());
        assertEquals("a", n.getNotificationModelList().get(0).getMessage_text());
    }

    @Test public void blockAndUnblock() {
        DBClass.onStaticOpen(ctx);
        DBClass db = DBClass.getObj();
        db.insertBlockUser(contact("9", "Bo"));
        assertTrue(db.isBlockUserexist("9"));
        db.removeBlockuser("9");
        assertFalse(db.isBlockUserexist("9"));
    }

    @Test public void aBatchWithABadContactStoresNothing() {
        DBClass.onStaticOpen(ctx);
        DBClass db = DBClass.getObj();
        // The second contact has a null chat id. Because "9" is also absent afterwards, the whole
        // batch must fail together rather than stopping partway.
        db.insertBlukBlockUser(Arrays.asList(contact("9", "Bo"), contact(null, "Nil")));
        assertFalse(db.isBlockUserexist("9"));
    }
}
