/*
 * Keeps one shared, in-memory list of notification models and syncs it with the notification table
 * through a DBClass helper. updateField rebuilds the list from the database. The add and remove
 * methods change only the list, while the insert and read-flag methods write only to the database,
 * so a caller must call updateField to see database changes in the list. Most database methods
 * wrap their work in dbOpen and dbclose, which share the dbClass field and reset it to null
 * afterwards. setReadNotification and setonClickNotification use their own local helper instead.
 */
package com.evranix.database.queries;

import android.database.Cursor;

import com.evranix.applicationmain.Gobal;
import com.evranix.models.notification.NotificationModel;
import com.evranix.util.Utils;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Holds the in-memory notification list and reads and writes notifications in the database.
 **/
public class NotificationDB implements DBClass.ContactTBL {

    /**
     * Created eagerly; the private constructor leaves getInstance as the only way to reach it.
     */
    private static NotificationDB notificationDB = new NotificationDB();
    private DBClass dbClass;
    /**
     * The getter returns this list itself, so callers share and can change it; updateField clears
     * and refills it in place until setNotificationModelList swaps in another list.
     */
    private List<NotificationModel> notificationModelList = new LinkedList<>();

    public static NotificationDB getInstance() {
        return notificationDB;
    }


    public List<NotificationModel> getNotificationModelList() {
        return notificationModelList;
    }

    public void setNotificationModelList(List<NotificationModel> notificationModelList) {
        this.notificationModelList = notificationModelList;
    }


    /**
     * Changes the in-memory list only; a null model is silently dropped.
     */
    public void addNotificationItem(NotificationModel notificationModel) {
        if (notificationModel != null) {

            notificationModelList.add(notificationModel);

        }
    }


    /**
     * Inserts at the given position; an index outside 0..size makes the list throw
     * IndexOutOfBoundsException.
     */
    public void addNotificationItem(int index, NotificationModel notificationModel) {
        if (notificationModel != null) {

            notificationModelList.add(index, notificationModel);

        }
    }

    /**
     * Only the upper bound is checked: an index of size or more is ignored, while a negative index
     * reaches remove and throws IndexOutOfBoundsException.
     */
    public void removeNotificationItem(int index) {
        if (index < notificationModelList.size()) {
            notificationModelList.remove(index);
        }
    }

    public void removeNotificationItem(NotificationModel notificationModel) {
        if (notificationModel == null) {
            return;
        }
        // Entries match by p_id, not by object identity. The iterator's remove avoids
        // ConcurrentModificationException, and break stops after the first match, so later entries
        // with the same id stay.
        for (Iterator<NotificationModel> iterator = notificationModelList.iterator(); iterator.hasNext(); ) {
            NotificationModel modelMain1 = iterator.next();
            if (modelMain1.getP_id() == notificationModel.getP_id()) {
                iterator.remove();
                break;
            }
        }


    }


    /**
     * The constant names are passed through name() as column keys to the DBClass getters; the date
     * is read under a different column name, so not every key comes from here.
     */
    public enum Table_Notification {
        p_id, message, chat_id, date, message_type, contact_image, message_id, contact_name, isread, isclickread, imsi, contact_place, notification_table
    }

    /**
     * The list is cleared before the query, so if reading fails part-way the list is left empty or
     * partly filled; the exception is only logged.
     */
    public void updateField() {

        Cursor data = null;
        try {

            dbOpen();
            notificationModelList.clear();
            data = dbClass.getNotificationList();

            // getCount > 0 guards an empty result, which leaves the list empty. The do-while reads
            // before calling moveToNext, so the first row is read at whatever position
            // getNotificationList returns the cursor.
            if (data != null && data.getCount() > 0) {
                do {

                    int p_id = dbClass.getIntColummnValue(data, Table_Notification.p_id.name());
                    String chat_id = dbClass.getColummnValue(data, Table_Notification.chat_id.name());
                    // The date is read from the contactdate column rather than from
                    // Table_Notification.date.
                    String date = dbClass.getColummnValue(data, "contactdate");
                    String contact_image = dbClass.getColummnValue(data, Table_Notification.contact_image.name());
                    String message = dbClass.getColummnValue(data, Table_Notification.message.name());
                    String message_type = dbClass.getColummnValue(data, Table_Notification.message_type.name());
                    dbClass.getColummnValue(data, Table_Notification.imsi.name());
                    int isread = dbClass.getIntColummnValue(data, Table_Notification.isread.name());
                    String contact_name = dbClass.getColummnValue(data, Table_Notification.contact_name.name());
                    String contact_place = dbClass.getColummnValue(data, Table_Notification.contact_place.name());
                    NotificationModel notificationModel = new NotificationModel();
                    notificationModel.setchat_id(chat_id);
                    notificationModel.setContact_image(contact_image);
                    notificationModel.setDate(date);
                    notificationModel.setMessage_text(message);
                    notificationModel.setMessage_type(message_type);
                    notificationModel.setRead_message(isread);
                    notificationModel.setP_id(p_id);
                    notificationModel.setContact_name(contact_name);
                    notificationModel.setContact_place(contact_place);
                    notificationModelList.add(notificationModel);



                } while (data.moveToNext());
            }

        } catch (Exception ex) {
            Utils.e("", "--- ex 000 " + ex.getMessage());
        } finally {
            // The cursor is closed before dbclose so it is released before the helper that
            // produced it is closed and cleared.
            if(data != null){
                data.close();
            }
            dbclose();
        }


    }

    /**
     * Returns 0 when an exception occurs; the finally block closes and clears the shared helper
     * after the return value is computed.
     */
    public int getUnreadNotificationCount() {
        try {
            dbOpen();

            return dbClass.getUnreadNotification();
        } catch (Exception e) {
            Utils.e("", "getUnreadNotificationCount -- " + e.getMessage());
            return 0;
        } finally {
            dbclose();
        }

    }

    /**
     * Uses a local helper, so the shared dbClass field is left alone. Failures are swallowed, and
     * the in-memory models' read flags are not changed here.
     */
    public void setReadNotification() {

        DBClass dbClass = null;
        try {

            dbClass = new DBClass(Gobal.getAppContext());
            dbClass.open();
            dbClass.updateNotificationRead();


        } catch (Exception ex) {
            // ignored
        } finally {
            if (dbClass != null) {
                dbClass.close();
            }
        }


    }

    /**
     * Follows the same pattern as setReadNotification but calls the on-click read update.
     */
    public void setonClickNotification() {

        DBClass dbClass = null;
        try {

            dbClass = new DBClass(Gobal.getAppContext());
            dbClass.open();
            dbClass.updateOnClickNotificationRead();


        } catch (Exception ex) {
            // ignored
        } finally {
            if (dbClass != null) {
                dbClass.close();
            }
        }


    }

    /**
     * Inserts the given notification into the database; null is ignored.
     *
     * @param notificationModel
     */
    public void insertNotification(NotificationModel notificationModel) {
        if (notificationModel == null) {
            return;
        }
        // dbOpen runs outside the try, so an exception from it reaches the caller and skips
        // dbclose; only failures inside insert_Notification are swallowed.
        dbOpen();
        try {
            dbClass.insert_Notification(notificationModel);


        } catch (Exception e) {
            // ignored
        } finally {

            dbclose();
        }

    }


    private NotificationDB() {
    }

    /**
     * Creates the helper with the application context when none exists and opens it on every call;
     * because dbclose nulls the field, each open-close pair gets a fresh helper.
     */
    private void dbOpen() {
        if (dbClass == null) {
            dbClass = new DBClass(Gobal.getAppContext());
        }
        dbClass.open();
    }

    /**
     * Clearing the field makes the next dbOpen build a new helper, so a closed instance is never
     * opened again.
     */
    private void dbclose() {
        if (dbClass != null) {
            dbClass.close();
        }
        dbClass = null;
    }

}
