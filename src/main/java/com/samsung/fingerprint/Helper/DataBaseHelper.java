/*
 * Keeps finger names in one SQLite table of integer ID and text NAME, which is created on first
 * open at schema version 1. insertData writes one row and reports whether it went in.
 * getAllContacts reads every row back, ordered by ID, as the Res_list_Model objects that
 * Res_list_Adapter displays.
 */
package com.samsung.fingerprint.Helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.samsung.fingerprint.Model.Res_list_Model;

import java.util.ArrayList;
import java.util.List;

/**
 * Saved finger names. The id is the key, so an id that is already used is not inserted again.
 */
public class DataBaseHelper extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "finger.db";
    public static final String TABLE_NAME = "finger_table";
    public static final String COL_ID = "ID";
    public static final String COL_NAME = "NAME";

    public DataBaseHelper(Context context) {
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table " + TABLE_NAME + " (" + COL_ID + " INTEGER PRIMARY KEY, " + COL_NAME + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Returns false when the insert fails, and that includes an id already present.
     * SQLiteDatabase.insert reports -1 rather than throwing, so callers must check the result.
     */
    public boolean insertData(String name, int id) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(COL_ID, id);
        contentValues.put(COL_NAME, name);
        long result = db.insert(TABLE_NAME, null, contentValues);
        return result != -1;
    }

    public List<Res_list_Model> getAllContacts() {
        List<Res_list_Model> list = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query(TABLE_NAME, new String[]{COL_ID, COL_NAME}, null, null, null, null, COL_ID);
        while (cursor.moveToNext()) {
            // Columns are read by index, 0 for ID and 1 for NAME, which matches the order of the
            // projection above.
            list.add(new Res_list_Model(cursor.getInt(0), cursor.getString(1)));
        }
        cursor.close();
        return list;
    }
}
