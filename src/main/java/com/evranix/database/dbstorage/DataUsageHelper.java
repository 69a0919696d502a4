/*
 * Opens a separate SQLite file with two tables: call_block, keyed by number, and data_usage, with
 * rows per call type. Both read methods return rows as lists of column-name to string maps through
 * one shared helper that also closes the cursor.
 */
package com.evranix.database.dbstorage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** Local call-block list and per-call data usage (kb sent/received by call type). */
public class DataUsageHelper extends SQLiteOpenHelper {

    public DataUsageHelper(Context context) {
        super(context, "DataUsage.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // number is the primary key, so each number is blocked at most once.
        db.execSQL("CREATE TABLE call_block (number TEXT PRIMARY KEY, name TEXT)");
        // No key: several rows can share a type, and getAllData returns all of them for the caller
        // to combine; sent and received are stored as text.
        db.execSQL("CREATE TABLE data_usage (type TEXT, sent TEXT, received TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public List<HashMap<String, String>> getAllBlockedCalls() {
        return rows(getReadableDatabase().rawQuery("SELECT number, name FROM call_block", null));
    }

    public void insertIntoCallBolck(String number, String name) {
        ContentValues cv = new ContentValues();
        cv.put("number", number);
        cv.put("name", name);
        // Replace on conflict, so blocking a number again updates its name instead of failing.
        getWritableDatabase().insertWithOnConflict("call_block", null, cv, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void removeNumberFromCallBlock(String number) {
        getWritableDatabase().delete("call_block", "number=?", new String[]{number});
    }

    public List<HashMap<String, String>> getAllData(String type) {
        return rows(getReadableDatabase().rawQuery("SELECT sent, received FROM data_usage WHERE type=?", new String[]{type}));
    }

    public boolean ResetDataUsage() {
        // delete returns the number of removed rows, which is never negative, so this is true
        // whenever the delete runs, including on an empty table (0 rows).
        return getWritableDatabase().delete("data_usage", null, null) >= 0;
    }

    private static List<HashMap<String, String>> rows(Cursor c) {
        List<HashMap<String, String>> list = new ArrayList<>();
        while (c.moveToNext()) {
            HashMap<String, String> row = new HashMap<>();
            // Every value is read as a string and a NULL column maps to null; keys are the
            // selected column names, e.g. number and name.
            for (int i = 0; i < c.getColumnCount(); i++) row.put(c.getColumnName(i), c.getString(i));
            list.add(row);
        }
        c.close();
        return list;
    }
}
