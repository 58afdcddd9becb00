/*
 * SQLiteOpenHelper for the database file "trace" at version 1, carrying the table name that
 * TraceDatabase builds its SQL from. onCreate makes that table when the file is first created;
 * onUpgrade does nothing.
 */
package com.selvevia.android.callmet.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class TraceDbHelper extends SQLiteOpenHelper {

    /**
     * Each helper keeps its own table, so helpers built for different tables do not mix them.
     */
    public String tableName;

    public TraceDbHelper(Context context, String tableName) {
        // Every helper opens the same file, so different table names live side by side in one
        // database.
        super(context, "trace", null, 1);
        this.tableName = tableName;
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
