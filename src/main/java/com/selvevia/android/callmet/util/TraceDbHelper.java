package com.selvevia.android.callmet.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the database file named "trace". The table inside it is named at run time.
 */
public class TraceDbHelper extends SQLiteOpenHelper {

    /**
     * This is shared by all instances, so the most recently built helper decides the table every
     * caller uses.
     */
    public static String tableName;

    public TraceDbHelper(Context context, String tableName) {
        super(context, "trace", null, 1);
        TraceDbHelper.tableName = tableName;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("create table if not exists " + tableName + " (_id integer primary key autoincrement,"
                + "latitude double," + "longitude double," + "speed float," + "bearing float," + "time double"
                + ")");

    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }
}
