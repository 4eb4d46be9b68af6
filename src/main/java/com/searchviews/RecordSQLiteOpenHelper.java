package com.searchviews;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Owns temp.db, the input history of the visitor form: names in records(id, name) and phone
 * numbers in numbers(id, number). Rows are listed newest first by id.
 */
public class RecordSQLiteOpenHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "temp.db";
    private static final int DATABASE_VERSION = 1;

    public RecordSQLiteOpenHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS records(id INTEGER PRIMARY KEY AUTOINCREMENT, name VARCHAR(200))");
        db.execSQL("CREATE TABLE IF NOT EXISTS numbers(id INTEGER PRIMARY KEY AUTOINCREMENT, number VARCHAR(200))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
