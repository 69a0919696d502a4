/*
 * Creates the app's SQLite schema when the database file is first opened and seeds the single-row
 * tables, so later code can update those rows instead of inserting them. createDataBase and
 * openDataBase both open the database for writing, which is what runs onCreate when the file is
 * new.
 */
package com.evranix.database.dbstorage;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.IOException;

/**
 * The app's database: profile (one row, p_id 0), search preference (one row, per_id '0'), contacts,
 * block list and notifications.
 */
public class DataBaseHelper extends SQLiteOpenHelper {
    public static final String DB_NAME = "FriendzChat.db";

    public DataBaseHelper(Context context) {
        super(context, DB_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE profile_table (p_id INTEGER PRIMARY KEY, chat_id TEXT, profile_pic TEXT, mobile_number TEXT,"
                + " display_name TEXT, imsi TEXT, tag_line TEXT, age TEXT, city TEXT, audio_url TEXT, gender TEXT, latitude TEXT,"
                + " longitute TEXT, known_language TEXT, country_code TEXT, near_location TEXT, presence INTEGER, islogin INTEGER DEFAULT 0)");
        // Seeds the profile row with p_id 0 and every other column null except islogin, which
        // defaults to 0, so profile writes can be updates on p_id 0.
        db.execSQL("INSERT INTO profile_table (p_id) VALUES (?)", new Object[]{0});
        db.execSQL("CREATE TABLE perference (per_id TEXT PRIMARY KEY, p_gender TEXT, startage TEXT, endage TEXT, location TEXT)");
        // The default search range is age 18 to 99 with gender and location unset; per_id is the
        // text '0', not the integer 0.
        db.execSQL("INSERT INTO perference (per_id, startage, endage) VALUES (?,?,?)", new Object[]{"0", "18", "99"});
        // chat_id is the primary key, so each contact has at most one row; inserting the same id
        // again fails or replaces it depending on the conflict rule the caller uses.
        db.execSQL("CREATE TABLE contacts (chat_id TEXT PRIMARY KEY, imsi TEXT, name TEXT, image TEXT, isfav INTEGER, islogin INTEGER,"
                + " age TEXT, place TEXT, gender TEXT, tag_line TEXT, featured INTEGER, isblock INTEGER, date INTEGER, audio_url TEXT,"
                + " longitute TEXT, latitude TEXT, known_language TEXT, country_code TEXT, near_location TEXT)");
        db.execSQL("CREATE TABLE block_list (chat_id TEXT PRIMARY KEY, imsi TEXT, contact_name TEXT, image TEXT, age TEXT, place TEXT, date TEXT)");
        // AUTOINCREMENT gives each notification a new, increasing id; isread and isclickread start
        // at 0.
        db.execSQL("CREATE TABLE notification_table (p_id INTEGER PRIMARY KEY AUTOINCREMENT, message TEXT, chat_id TEXT, date TEXT,"
                + " message_type TEXT, contact_image TEXT, message_id TEXT, contact_name TEXT, isread INTEGER DEFAULT 0,"
                + " isclickread INTEGER DEFAULT 0, imsi TEXT, contact_place TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void createDataBase() throws IOException {
        // Opening the database is what creates the file and runs onCreate; nothing in this body
        // throws IOException.
        getWritableDatabase();
    }

    public SQLiteDatabase openDataBase() throws SQLException {
        return getWritableDatabase();
    }
}
