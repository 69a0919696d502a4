/*
 * Wraps one SQLite database holding profile, preference, contact, block-list and notification
 * tables, and offers typed insert, update, delete and query helpers over it. A process-wide
 * instance is created and opened through onStaticOpen, fetched with getObj and released with
 * onStaticClose. Every data method except clearAllNotifications works through the shared mDb
 * handle, so open must have run first; before that mDb is null and methods either log and return
 * defaults or throw. Multi-value writes compile a statement, bind positional arguments in the same
 * order as the column list, and run inside a non-exclusive transaction ended in finally. Query
 * methods return cursors the caller must close, except the two that close their own.
 */
package com.evranix.database.queries;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.evranix.database.dbstorage.DataBaseHelper;
import com.evranix.models.contact.ContactAPI;
import com.evranix.models.notification.NotificationModel;
import com.evranix.util.Utils;

import java.io.IOException;
import java.util.List;

public class DBClass {
    /**
     * Lazily built contact insert statement, shared by all instances once getcontactQueryString
     * has run.
     */
    private static String CONTACT_QUERY = null;
    protected static final String TAG = "DBClass";
    /**
     * Process-wide instance managed by onStaticOpen and onStaticClose; null before the first open
     * and after a close.
     */
    static DBClass dbc = null;
    /**
     * Selects the single profile row; the ContentValues-based profile updates use the equivalent
     * inline clause "p_id=0".
     */
    final String Profile_Where_Clause = "Where p_id='0'";
    private final Context mContext;
    /**
     * Scratch ContentValues reused by several methods and reset to null in their finally blocks,
     * so it holds nothing between calls.
     */
    private ContentValues cv;
    /**
     * Handle used by nearly every method; set by open and replaced with the writable handle by
     * insert_Notification.
     */
    private SQLiteDatabase mDb;
    private DataBaseHelper mDbHelper;
    /**
     * Builds the instance only on the first call, but runs CreateDataBase and open on every call,
     * so calling it again reopens the handle on the existing instance.
     */
    public static final void onStaticOpen(Context con) {
        if (dbc == null) dbc = new DBClass(con);
        dbc.CreateDataBase();
        dbc.open();
    }

    /**
     * Returns null until onStaticOpen has run, and again after onStaticClose.
     */
    public static DBClass getObj() {
        return dbc;
    }

    /**
     * Closes through the helper and then drops the instance, so the next onStaticOpen builds a
     * fresh one.
     */
    public static final void onStaticClose() {
        if (dbc != null) {
            dbc.close();
            dbc = null;
        }
    }

    public DBClass(Context context) {
        this.mContext = context;
        mDbHelper = new DataBaseHelper(mContext);
    }


    /**
     * Builds the INSERT OR REPLACE text once and caches it in CONTACT_QUERY. The 19 columns are
     * listed in the exact order that getSQliteInsert binds indexes 1 to 19, so adding or moving a
     * column here needs the same change there and one more or one fewer '?'.
     */
    private static String getcontactQueryString() {
        if (CONTACT_QUERY != null) return CONTACT_QUERY;

        CONTACT_QUERY = ("INSERT OR REPLACE into "
                + ContactTBL.TBL_NAME + " ("
                + ContactTBL.COL_chatid + ","
                + ContactTBL.COL_IMSI + ","
                + ContactTBL.COL_Name + ","
                + ContactTBL.COL_IMAGE + ","
                + ContactTBL.COL_ISFAV + ","
                + ContactTBL.COL_ISLOGIN + ","
                + ContactTBL.COL_AGE + ","
                + ContactTBL.COL_PLACE + ","
                + ContactTBL.COL_GENDER + ","
                + ContactTBL.COL_TAGLINE + ","
                + ContactTBL.COL_FEATURED + ","
                + ContactTBL.COL_ISBLOCK + ","
                + ContactTBL.COL_DATE + ","
                + ContactTBL.COL_AUDIO + ","
                + ContactTBL.COL_longitute + ","
                + ContactTBL.COL_latitude + ","
                + ContactTBL.COL_known_language + ","
                + ContactTBL.COL_country_code + ","
                + ContactTBL.COL_near_location
                + " )"
                + " VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)").intern();

        return CONTACT_QUERY;
    }


    /**
     * Reports false when open has never set mDb; otherwise it defers to the handle's own open
     * state.
     */
    public boolean isopened() {
        if (mDb != null) {
            return mDb.isOpen();
        } else {
            return false;
        }
    }

    /**
     * An IOException from the helper is logged and turned into an Error, which is unchecked and
     * passes through catch (Exception) blocks, so a failed copy or creation stops the caller
     * instead of being swallowed.
     */
    public DBClass CreateDataBase() {
        try {
            mDbHelper.createDataBase();

        } catch (IOException mIOException) {
            Log.e(TAG, mIOException.toString() + " UnableToCreateDatabase");
            throw new Error("UnableToCreateDatabase");
        }
        return this;
    }

    /**
     * Calls the helper's openDataBase, closes the helper, then takes a fresh readable handle from
     * it into mDb. A failure is logged and rethrown, so callers see the SQLException.
     */
    public DBClass open() throws SQLException {
        try {
            mDbHelper.openDataBase();
            mDbHelper.close();
            mDb = mDbHelper.getReadableDatabase();
        } catch (SQLException mSQLException) {
            Log.e(TAG, "open >>" + mSQLException.toString());
            throw mSQLException;
        }
        return this;
    }

    /**
     * Closes through the helper only and leaves mDb set, so isopened afterwards depends on whether
     * that handle reports itself closed. Any exception is logged and swallowed.
     */
    public void close() {
        try {
            mDbHelper.close();

        } catch (Exception ex) {
            Log.d("FriendzChat", "Error");
        }
    }

    /**
     * Profile data is kept in a single row of profile_table selected by p_id='0'.
     */
    @NonNull
    public void updateMobile_number(String mobileNumber) {
        // A null number is ignored. The value is trimmed before binding, so " 123 " is stored as
        // "123".
        if (mobileNumber == null) return;


        try {
            // If any step after this throws before setTransactionSuccessful, endTransaction in
            // finally rolls the update back. If mDb is null the call throws here, and the null
            // check in finally skips endTransaction.
            mDb.beginTransactionNonExclusive();
            SQLiteStatement statement = mDb.compileStatement("Update OR REPLACE " + TABLE_PROFILE.profile_table + " Set " + TABLE_PROFILE.mobile_number + "=?" + " "
                    + Profile_Where_Clause);
            statement.bindString(1, mobileNumber.trim());
            statement.execute();
            statement.clearBindings();
            mDb.setTransactionSuccessful();

        } catch (Exception ex) {
            Utils.e(TAG, " exception -- " + ex.getMessage());
        } finally {
            if (mDb != null) {
                mDb.endTransaction();
            }
        }

    }
    /**
     * Overwrites the profile row with the given fields; a null argument is written as NULL, except
     * audio_url, which is left unchanged when null. Double quotes are stripped from chat_id, so
     * "\"abc\"" becomes abc.
     */
    public void setRegisterProfile(String imsi, String gender, String city, String displayName, String chat_id,
                                   String Profile_pic, String age, String tag_line, String audio_url) {
        cv = new ContentValues();
        if (chat_id != null)
            chat_id = chat_id.replaceAll("\"", "");


        try {
            cv.put(TABLE_PROFILE.imsi, imsi);
            cv.put(TABLE_PROFILE.gender, gender);
            cv.put(TABLE_PROFILE.city, city);
            cv.put(TABLE_PROFILE.display_name, displayName);
            cv.put(TABLE_PROFILE.chat_id, chat_id);
            cv.put(TABLE_PROFILE.profile_pic, Profile_pic);
            cv.put(TABLE_PROFILE.age, age);
            cv.put(TABLE_PROFILE.tag_line, tag_line);
            if (audio_url != null)
                cv.put(TABLE_PROFILE.audio_url, audio_url);
            // A failed update is only logged; callers get no result, and if no row has p_id 0
            // nothing is written.
            mDb.update(TABLE_PROFILE.profile_table, cv, "p_id=0", null);
        } catch (Exception e) {
            Utils.e(TAG, "setRegisterProfile exception -- " + e.getMessage());
        } finally {

            cv = null;

        }
    }

    /**
     * Applies caller-built values to the profile row as they are, with no key checks; errors are
     * logged and dropped.
     */
    @NonNull
    public void setRegisterProfile(ContentValues cv) {

        try {
            mDb.update(TABLE_PROFILE.profile_table, cv, "p_id=0", null);
        } catch (Exception e) {
            Utils.e(TAG, "setRegisterProfile exception -- " + e.getMessage());
        }
    }


    /**
     * A non-null value is stored as text and intvalue is ignored; only a null value stores
     * intvalue. For example, updateProfile(TABLE_PROFILE.age, null, 25) writes 25, while
     * updateProfile(TABLE_PROFILE.city, "x", 0) writes "x".
     */
    public void updateProfile(@NonNull String key, String value, int intvalue) {
        cv = new ContentValues();
        if (value != null) {
            cv.put(key, value);
        } else {

            cv.put(key, intvalue);
        }
        try {

            mDb.update(TABLE_PROFILE.profile_table, cv, "p_id=0", null);
        } catch (Exception e) {
            Utils.e(TAG, " exception --- " + e.getMessage());
        } finally {
            cv = null;
        }
    }

    /**
     * Selects every column of profile_table joined with every row of the preference table, so with
     * one row in each the cursor has one combined row; if either table is empty the cursor has no
     * rows. On success the cursor is already on its first row when non-empty; on an exception null
     * is returned.
     */
    public Cursor getProfileDetail() {

        try {
            Cursor cursor = mDb.rawQuery("SELECT * FROM " + TABLE_PROFILE.profile_table + " , " + TAB_PERFERENCE.perference, null);
            cursorCheck(cursor);
            return cursor;
        } catch (Exception ex) {
            return null;
        }
    }


    /**
     * Adds the notification date again under the alias contactdate and orders newest first by that
     * column. Returns null if the query throws; otherwise the cursor is on its first row when rows
     * exist.
     */
    public Cursor getNotificationList() {
        Cursor cursor = null;
        try {
            String selectQuery_2 = "SELECT *,t1." + NotificationDB.Table_Notification.date.name() + " AS contactdate FROM " + NotificationDB.Table_Notification.notification_table
                    + " t1 " + " ORDER BY " + "t1." + NotificationDB.Table_Notification.date.name() + " DESC";
            cursor = mDb.rawQuery(selectQuery_2, null);
            cursorCheck(cursor);

        } catch (Exception ex) {
            Utils.e(TAG, " exception getNotificationList--- " + ex.getMessage());
        } finally {
            cv = null;
        }
        return cursor;
    }

    public void clearAllNotifications(NotificationModel model) {
        // Only rows whose p_id equals the model's p_id are deleted. This uses the helper's writable
        // handle, which may be the same instance as mDb.
        SQLiteDatabase writableDatabase = mDbHelper.getWritableDatabase();
        // It's a good practice to use parameter ?, instead of concatenate string
        writableDatabase.delete(NotificationDB.Table_Notification.notification_table.name(), NotificationDB.Table_Notification.p_id + " = ?", new String[]{String.valueOf(model.getP_id())});
        // The handle is closed only when it is a different object from mDb, so the shared handle
        // stays open for the other methods.
        if (writableDatabase != mDb) writableDatabase.close();
    }


    /**
     * Counts rows whose isread is '0' and closes the cursor in finally, even when returning from
     * inside the try. Returns 0 when there are no unread rows and also when the query fails, so
     * the two cases look alike.
     */
    public int getUnreadNotification() {

        String selectQuery_2 = "Select " + NotificationDB.Table_Notification.isread.name() + " from " + NotificationDB.Table_Notification.notification_table.name() + " WHERE " + NotificationDB.Table_Notification.isread.name() + "='0'";
        try {

            Cursor cursor = mDb.rawQuery(selectQuery_2, null);
            try {
                if (cursorCheck(cursor)) {
                    return cursor.getCount();
                }
            } finally {
                if (cursor != null) cursor.close();
            }

        } catch (Exception ex) {
            Utils.e(TAG, " exception getUnreadNotification--- " + ex.getMessage());
        }

        return 0;
    }

    /**
     * Marks every unread notification read in one update by turning isread from 0 to 1; the
     * isclickread flag is left alone.
     */
    public void updateNotificationRead() {
        ContentValues values = new ContentValues();

        try {
            values.put(NotificationDB.Table_Notification.isread.name(), 1);
            mDb.update(NotificationDB.Table_Notification.notification_table.name(), values, NotificationDB.Table_Notification.isread.name() + "=?", new String[]{"0"});

        } catch (Exception ex) {
            Utils.e(TAG, " exception updateNotificationRead--- " + ex.getMessage());
        }
    }


    /**
     * Same pattern as updateNotificationRead but on isclickread, so the two flags are cleared
     * independently.
     */
    public void updateOnClickNotificationRead() {
        ContentValues values = new ContentValues();

        try {
            values.put(NotificationDB.Table_Notification.isclickread.name(), 1);
            mDb.update(NotificationDB.Table_Notification.notification_table.name(), values, NotificationDB.Table_Notification.isclickread.name() + "=?", new String[]{"0"});

        } catch (Exception ex) {
            Utils.e(TAG, " exception updateNotificationRead--- " + ex.getMessage());
        }
    }

    /**
     * A null model is ignored. Values come straight from the model's getters, and the p_id and
     * isread columns are not set here.
     */
    public void insert_Notification(NotificationModel model) {
        if (model == null) return;
        ContentValues values = new ContentValues();

        values.put(NotificationDB.Table_Notification.chat_id.name(), model.getchat_id());
        values.put(NotificationDB.Table_Notification.contact_image.name(), model.getContact_image());
        values.put(NotificationDB.Table_Notification.message.name(), model.getMessage_text());
        values.put(NotificationDB.Table_Notification.chat_id.name(), model.getchat_id());
        values.put(NotificationDB.Table_Notification.message_type.name(), model.getMessage_type());
        values.put(NotificationDB.Table_Notification.date.name(), model.getDate());
        values.put(NotificationDB.Table_Notification.contact_name.name(), model.getContact_name());
        values.put(NotificationDB.Table_Notification.contact_place.name(), model.getContact_place());
        // Replaces the shared mDb with the helper's writable handle, so every later method on this
        // instance uses that handle.
        mDb = mDbHelper.getWritableDatabase();

        long newRowId = mDb.insert(NotificationDB.Table_Notification.notification_table.name(), null, values);
        if (newRowId < 0) {
        } else if (newRowId > 0) {
        } else {
        }

    }


    /**
     * Chat block table.
     */

    public enum TABLE_BLOCK {chat_id, imsi, contact_name, image, date, age, place, block_list}

    /**
     * Seven columns and seven '?' placeholders; their order must match the indexes bound in
     * getBlockTBLInsert.
     */
    private String blockTableSelection() {
        String insertquery = "INSERT OR REPLACE into " + TABLE_BLOCK.block_list.name() + " ("
                + TABLE_BLOCK.chat_id.name() + ","
                + TABLE_BLOCK.imsi.name() + ","
                + TABLE_BLOCK.image.name() + ","
                + TABLE_BLOCK.contact_name.name() + ","
                + TABLE_BLOCK.age.name() + ","
                + TABLE_BLOCK.place.name() + ","
                + TABLE_BLOCK.date.name()
                + " )"
                + " VALUES (?,?,?,?,?,?,?)";
        return insertquery;

    }

    /**
     * Binds one contact into the block insert. Empty or null optional fields become SQL NULL. The
     * chat id is bound directly, and a null chat id makes bindString throw, which the calling
     * insert catches and rolls back. The date is the current time in milliseconds stored as text.
     */
    private SQLiteStatement getBlockTBLInsert(ContactAPI contactAPI, SQLiteStatement sqLiteStatement) {
        sqLiteStatement.bindString(1, contactAPI.getChatid());
        if (TextUtils.isEmpty(contactAPI.getImsi())) sqLiteStatement.bindNull(2);
        else sqLiteStatement.bindString(2, contactAPI.getImsi());
        if (TextUtils.isEmpty(contactAPI.getImage()))
            sqLiteStatement.bindNull(3);
        else sqLiteStatement.bindString(3, contactAPI.getImage());
        if (TextUtils.isEmpty(contactAPI.getName())) sqLiteStatement.bindNull(4);
        else
            sqLiteStatement.bindString(4, contactAPI.getName());

        if (TextUtils.isEmpty(contactAPI.getAge())) sqLiteStatement.bindNull(5);
        else
            sqLiteStatement.bindString(5, contactAPI.getAge());

        if (TextUtils.isEmpty(contactAPI.getCity()))
            sqLiteStatement.bindNull(6);
        else sqLiteStatement.bindString(6, contactAPI.getCity());
        sqLiteStatement.bindString(7, String.valueOf(System.currentTimeMillis()));

        return sqLiteStatement;
    }

    /**
     * Inserts or replaces one block entry inside its own transaction; any failure is logged and
     * rolled back.
     */
    public void insertBlockUser(ContactAPI contactAPI) {
        if (contactAPI == null) return;

        try {
            String insertquery = blockTableSelection().trim();
            mDb.beginTransactionNonExclusive();
            SQLiteStatement sqLiteStatement = mDb.compileStatement(insertquery);
            sqLiteStatement = getBlockTBLInsert(contactAPI, sqLiteStatement);
            sqLiteStatement.executeInsert();
            sqLiteStatement.clearBindings();
            mDb.setTransactionSuccessful();
        } catch (Exception ex) {
            Utils.e(TAG, " exception insertBlockUser -- " + ex.getMessage());
        } finally {
            if (mDb != null) {
                mDb.endTransaction();
            }
        }
    }

    /**
     * Null or empty input returns at once. All rows share one compiled statement and one
     * transaction, so an exception on any element rolls back every earlier row of the same batch.
     */
    public void insertBlukBlockUser(List<ContactAPI> contactAPIS) {
        if (contactAPIS == null || contactAPIS.size() == 0) return;

        try {
            String insertquery = blockTableSelection().trim();
            mDb.beginTransactionNonExclusive();
            SQLiteStatement sqLiteStatement = mDb.compileStatement(insertquery);
            int len = contactAPIS.size();
            for (int i = 0; i < len; i++) {
                ContactAPI contactAPI = contactAPIS.get(i);
                sqLiteStatement = getBlockTBLInsert(contactAPI, sqLiteStatement);
                sqLiteStatement.executeInsert();
                sqLiteStatement.clearBindings();
            }

            mDb.setTransactionSuccessful();
        } catch (Exception ex) {
            Utils.e(TAG, " exception insertBlockUser -- " + ex.getMessage());
        } finally {
            if (mDb != null) {
                mDb.endTransaction();
            }
        }
    }

    /**
     * Deletes rows whose chat_id or imsi equals the given value, so one id can match either
     * column. Returns true even when nothing was deleted; false only when the delete throws.
     */
    public boolean removeBlockuser(String chatId) {
        try {

            mDb.delete(TABLE_BLOCK.block_list.name(), TABLE_BLOCK.chat_id.name() + "=? OR " + TABLE_BLOCK.imsi.name() + "=?", new String[]{chatId, chatId});
            return true;
        } catch (Exception ex) {
            Utils.e(TAG, " exception removeBlockuser -- " + ex.getMessage());
            return false;
        }

    }

    /**
     * True when at least one row matches by chat_id or imsi; the cursor is closed before
     * returning. A failing query also yields false.
     */
    public boolean isBlockUserexist(String chatId) {
        try {
            String query = "Select " + TABLE_BLOCK.chat_id.name() + " from " + TABLE_BLOCK.block_list.name() + " where " + TABLE_BLOCK.chat_id + "=? OR " + TABLE_BLOCK.imsi.name() + "=?";
            Cursor cursor = mDb.rawQuery(query, new String[]{chatId, chatId});
            try {
                return cursorCheck(cursor);
            } finally {
                if (cursor != null) cursor.close();
            }
        } catch (Exception ex) {
            Utils.e(TAG, " exception isBlockUserexist -- " + ex.getMessage());
            return false;
        }

    }

    /**
     * Column names of the single-row preference table that getProfileDetail joins with the
     * profile.
     */
    public interface TAB_PERFERENCE {
        String perference = "perference";
        String per_id = "per_id";
        String p_gender = "p_gender";
        String startage = "startage";
        String endage = "endage";
        String location = "location";
    }

    /**
     * Always writes per_id '0', so every call targets the same key and, with a uniqueness
     * constraint on per_id, replaces the stored preferences rather than adding rows. Returns false
     * only when execSQL throws.
     */
    public boolean updatePerferencetable(String p_gender, String startage, String endage, String location) {
        String table = "insert or replace into " + TAB_PERFERENCE.perference + " (" + TAB_PERFERENCE.per_id + "," +
                TAB_PERFERENCE.p_gender + "," + TAB_PERFERENCE.startage + "," + TAB_PERFERENCE.endage + "," +
                TAB_PERFERENCE.location + ")" +
                " values('0',?,?,?,?)";
        try {
            mDb.execSQL(table, new Object[]{p_gender, startage, endage, location});
            return true;
        } catch (Exception ex) {
            Utils.e(TAG, " exception isBlockUserexist -- " + ex.getMessage());
            return false;
        }
    }


    /**
     * Contact table columns.
     */
    public interface ContactTBL {
        public static final String TBL_NAME = "contacts";

        /**
         * SQLite's implicit row id; it is not part of the insert column list.
         */
        public static final String COL_ROWID = "rowid";
        public static final String COL_chatid = "chat_id";
        public static final String COL_IMSI = "imsi";
        public static final String COL_Name = "name";
        public static final String COL_IMAGE = "image";
        public static final String COL_ISFAV = "isfav";
        public static final String COL_ISLOGIN = "islogin";
        public static final String COL_AGE = "age";
        public static final String COL_GENDER = "gender";
        public static final String COL_TAGLINE = "tag_line";
        public static final String COL_FEATURED = "featured";
        public static final String COL_ISBLOCK = "isblock";
        public static final String COL_PLACE = "place";
        public static final String COL_DATE = "date";
        public static final String COL_AUDIO = "audio_url";
        public static final String COL_longitute = "longitute";
        public static final String COL_latitude = "latitude";
        public static final String COL_known_language = "known_language";
        public static final String COL_country_code = "country_code";
        public static final String COL_near_location = "near_location";

    }

    /**
     * Fills indexes 1 to 19 in the column order of getcontactQueryString. chatid, imsi and name
     * are bound without null checks, so a null there throws and the caller's transaction rolls
     * back. A null gender is replaced by "Gender" on the passed object itself. Flags are stored as
     * text via String.valueOf, so true becomes "true". The date is a long in milliseconds, unlike
     * the text date of the block table.
     */
    private SQLiteStatement getSQliteInsert(ContactAPI contactAPI, SQLiteStatement sqLiteStatement) {
        sqLiteStatement.bindString(1, contactAPI.chatid);
        sqLiteStatement.bindString(2, contactAPI.imsi);
        sqLiteStatement.bindString(3, contactAPI.name);
        if (contactAPI.image == null) {
            sqLiteStatement.bindNull(4);
        } else {
            sqLiteStatement.bindString(4, contactAPI.image);
        }
        sqLiteStatement.bindString(5, String.valueOf(contactAPI.fFlag));
        sqLiteStatement.bindString(6, String.valueOf(contactAPI.login));

        if (contactAPI.age == null) {
            sqLiteStatement.bindNull(7);
        } else {
            sqLiteStatement.bindString(7, contactAPI.age);
        }
        if (contactAPI.city == null) sqLiteStatement.bindNull(8);
        else sqLiteStatement.bindString(8, contactAPI.city);
        // Mutates the caller's object, so the substituted gender stays visible to the caller after
        // the insert.
        if (contactAPI.gender == null) contactAPI.setGender("Gender");
        sqLiteStatement.bindString(9, contactAPI.gender);

        if (contactAPI.tagline == null) sqLiteStatement.bindNull(10);
        else sqLiteStatement.bindString(10, contactAPI.tagline);

        sqLiteStatement.bindString(11, String.valueOf(contactAPI.featured));
        sqLiteStatement.bindString(12, String.valueOf(contactAPI.isBlock));
        sqLiteStatement.bindLong(13, System.currentTimeMillis());

        if (contactAPI.audioUrl == null) {
            sqLiteStatement.bindNull(14);
        } else {
            sqLiteStatement.bindString(14, contactAPI.audioUrl);
        }
        if (contactAPI.longitute == null) {
            sqLiteStatement.bindNull(15);
        } else {
            sqLiteStatement.bindString(15, contactAPI.longitute);
        }
        if (contactAPI.latitude == null) {
            sqLiteStatement.bindNull(16);
        } else {
            sqLiteStatement.bindString(16, contactAPI.latitude);
        }
        if (contactAPI.knownLanguage == null) {
            sqLiteStatement.bindNull(17);
        } else {
            sqLiteStatement.bindString(17, contactAPI.knownLanguage);
        }
        if (contactAPI.countryCode == null) {
            sqLiteStatement.bindNull(18);
        } else {
            sqLiteStatement.bindString(18, contactAPI.countryCode);
        }
        if (contactAPI.nearLocation == null) {
            sqLiteStatement.bindNull(19);
        } else {
            sqLiteStatement.bindString(19, contactAPI.nearLocation);
        }
        return sqLiteStatement;
    }

    /**
     * insert single contact
     *
     * @param contactAPI
     */
    public void insertSingleContact(ContactAPI contactAPI) {
        // Null input is ignored; the contact's name and the statement text are logged before the
        // write.
        if (contactAPI == null) return;
        Utils.e("", "--- insert insertSingleContact -- " + contactAPI.getName());
        String insertquery = getcontactQueryString();
        Utils.e("", "--- insertSingleContact-- " + insertquery);
        try {
            // One transaction per contact; a failure in binding or executing is logged and the
            // insert rolled back.
            mDb.beginTransactionNonExclusive();
            SQLiteStatement sqLiteStatement = mDb.compileStatement(insertquery);
            sqLiteStatement = getSQliteInsert(contactAPI, sqLiteStatement);
            sqLiteStatement.executeInsert();
            sqLiteStatement.clearBindings();
            mDb.setTransactionSuccessful();
        } catch (Exception ex) {
            Utils.e(TAG, " exception insertSingleContact -- " + ex.getMessage());
        } finally {

            if (mDb != null) {
                mDb.endTransaction();
            }
        }
    }


    /**
     * insert  bulk contact insertBlukContacts
     *
     * @param ContactList
     */
    public void insertBlukContacts(List<ContactAPI> ContactList) {
        // Only null returns early; an empty list still opens a transaction, compiles the statement
        // and commits without writing rows.
        if (ContactList == null) return;
        String insertquery = getcontactQueryString();
        Utils.e("", "--- insertBlukContacts-- " + insertquery);
        try {

            mDb.beginTransactionNonExclusive();
            SQLiteStatement sqLiteStatement = mDb.compileStatement(insertquery);
            // Walks the list from last to first. If two entries collide on a uniqueness
            // constraint, the one earlier in the list is written last and its values remain; for
            // [A, B] with the same key, B is inserted, then A replaces it.
            for (int i = ContactList.size() - 1; i >= 0; i--) {
                ContactAPI contactAPI = ContactList.get(i);

                sqLiteStatement = getSQliteInsert(contactAPI, sqLiteStatement);

                sqLiteStatement.executeInsert();
                sqLiteStatement.clearBindings();
            }
            mDb.setTransactionSuccessful();
        } catch (Exception ex) {
            Utils.e(TAG, " exception insertSingleContact -- " + ex.getMessage());
        } finally {

            if (mDb != null) {

                mDb.endTransaction();
            }
        }

    }

    /**
     * Logs the name and chat id of every row, which leaves the returned cursor positioned after
     * the last row; callers must move it back, for example with moveToFirst, before reading. The
     * query is not inside a try, so a null mDb or SQL error reaches the caller.
     */
    public Cursor getAllContacts() {

        String selectQuery = "Select * from " + ContactTBL.TBL_NAME;
        Cursor cur = mDb.rawQuery(selectQuery, null);
        if (cursorCheck(cur)) {
            while (cur.moveToNext()) {
                String id = cur.getString(cur.getColumnIndex(ContactTBL.COL_chatid));
                String name = cur.getString(cur.getColumnIndex(ContactTBL.COL_Name));
                Utils.e(TAG, name + " getAllContacts -- " + id);
            }
        }

        return cur;
    }

    /**
     * Returns a cursor over the contacts whose chat_id or imsi matches the given value.
     */
    public Cursor fetchContact(String searchString) {
        String selectquery = "Select * from " + ContactTBL.TBL_NAME + " where " + ContactTBL.COL_chatid + "=?" + " OR " + ContactTBL.COL_IMSI + "=?";
        Cursor cursor = null;
        try {
            // The same value is bound to both placeholders, matching either column. A failing
            // query leaves the cursor null with nothing logged.
            cursor = mDb.rawQuery(selectquery, new String[]{searchString, searchString});

        } catch (Exception ex) {

        }
        return cursor;
    }

    /**
     * Returns a cursor over the contacts whose chat_id or imsi matches the given value.
     */
    public Cursor isContactExit(String searchString) {

        StringBuilder selectquery = new StringBuilder();
        selectquery.append("select ");
        // Projects only four columns, so callers can read chat_id, name, image and imsi from this
        // cursor but nothing else.
        selectquery.append(ContactTBL.COL_chatid + "," + ContactTBL.COL_Name + "," + ContactTBL.COL_IMAGE + "," + ContactTBL.COL_IMSI);
        selectquery.append(" from ");
        selectquery.append(ContactTBL.TBL_NAME);
        selectquery.append(" where ");
        selectquery.append(ContactTBL.COL_chatid).
                append("=? OR ");

        selectquery.append(ContactTBL.COL_IMSI).append("=?");

        Cursor cursor = null;
        try {
            cursor = mDb.rawQuery(selectquery.toString(), new String[]{searchString, searchString});

        } catch (Exception ex) {

        }
        return cursor;
    }


    /**
     * Besides reporting whether rows exist, it moves a non-empty cursor to its first row, which
     * the callers above rely on before reading. A null or empty cursor yields false and is not
     * moved.
     */
    public boolean cursorCheck(Cursor cursor) {
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Reads from the cursor's current row, so it must already be positioned. Returns null when the
     * cursor or column name is null, which looks the same as a stored NULL.
     */
    public String getColummnValue(Cursor cursor, String keyColumn) {
        String result = null;
        if (cursor != null && keyColumn != null) {
            result = cursor.getString(cursor.getColumnIndex(keyColumn));

        }
        return result;
    }

    /**
     * Returns 0 when the cursor or column name is null, which cannot be told apart from a stored
     * 0.
     */
    public int getIntColummnValue(Cursor cursor, String keyColumn) {
        int result = 0;
        if (cursor != null && keyColumn != null) {
            result = cursor.getInt(cursor.getColumnIndex(keyColumn));

        }
        return result;
    }


    /**
     * Column names of the profile table; its single row is identified by p_id '0', as used by
     * Profile_Where_Clause and the update methods.
     */
    public interface TABLE_PROFILE {
        String profile_table = "profile_table";
        String p_id = "p_id";
        String chat_id = "chat_id";
        String profile_pic = "profile_pic";
        String mobile_number = "mobile_number";
        String display_name = "display_name";
        String imsi = "imsi";
        String tag_line = "tag_line";
        String age = "age";
        String city = "city";
        String audio_url = "audio_url";
        String gender = "gender";
        String latitude = "latitude";
        String longitute = "longitute";
        String known_language = "known_language";
        String country_code = "country_code";
        String near_location = "near_location";
        String presence = "presence";
        String islogin ="islogin";
    }


}
