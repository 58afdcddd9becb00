/*
 * Wraps one writable SQLite handle opened through TraceDbHelper and reads and writes TraceLocation
 * rows in the helper's table. The constructor opens the handle, and every method uses it until
 * close. insertLocation and getLocations map the same five columns in opposite directions.
 * createTable repeats the helper's schema because onCreate runs only when the database file is
 * first created, so a different table name needs this call.
 */
package com.selvevia.android.callmet.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alibaba.fastjson.JSON;
import com.amap.api.trace.TraceLocation;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores and reads trace points in a SQLite table whose name is set per instance through its
 * helper's tableName.
 */
public class TraceDatabase {

    /**
     * Opened once in the constructor and shared by all methods until close.
     */
    private SQLiteDatabase database;
    private TraceDbHelper traceDb;

    public TraceDatabase(Context context, String tableName) {
        // The helper must be built first: it holds the table name that every query here reads.
        traceDb = new TraceDbHelper(context, tableName);
        // getWritableDatabase creates the trace database file and runs onCreate only if the file
        // does not exist yet.
        database = traceDb.getWritableDatabase();
    }

    /**
     * 查询轨迹表
     *
     * @return cursor实例
     */
    private Cursor queryCursor() {
        Cursor cursor = null;
        try {
            // Errors such as a missing table are printed and yield null, which getLocations treats
            // as no rows.
            cursor = database.rawQuery("select * from " + traceDb.tableName,
                    null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cursor;
    }

    /**
     * 把轨迹坐标点插入轨迹表
     *
     * @param location 需要插入的位置数据
     */
    public long insertLocation(TraceLocation location) {
        if (location == null) {
            // Null input returns -1, the same value SQLiteDatabase.insert returns on failure, so
            // callers check a single sentinel.
            return -1;
        }
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("latitude", location.getLatitude());
            contentValues.put("longitude", location.getLongitude());
            contentValues.put("speed", location.getSpeed());
            contentValues.put("bearing", location.getBearing());
            // getTime is a long stored into a column declared double; getLocations reads it back
            // with getLong.
            contentValues.put("time", location.getTime());
            // Returns the new row id. The "_id" null-column argument only matters for an empty
            // ContentValues, which cannot occur here because five columns are always put.
            long insert = database.insert(traceDb.tableName, "_id", contentValues);
            LogUtils.logDebug("数据库插入坐标--", insert + "--" + JSON.toJSONString(location));
            return insert;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * 创建轨迹表
     */
    public void createTable() {
        // Same schema as TraceDbHelper.onCreate; "if not exists" turns repeated calls into no-ops.
        database.execSQL("create table if not exists " + traceDb.tableName + " (_id integer primary key autoincrement,"
                + "latitude double," + "longitude double," + "speed float," + "bearing float," + "time double"
                + ")");
    }

    /**
     * 查询轨迹表 查询all
     *
     * @return result列表
     */
    public List<TraceLocation> getLocations() {
        List<TraceLocation> list = new ArrayList<>();
        Cursor cursor = queryCursor();
        if (cursor != null) {
            // Rows come back in the table's scan order, since the query has no ORDER BY.
            while (cursor.moveToNext()) {
                TraceLocation location = new TraceLocation();

                location.setLatitude(cursor.getDouble(cursor
                        .getColumnIndex("latitude")));
                location.setLongitude(cursor.getDouble(cursor
                        .getColumnIndex("longitude")));
                location.setTime(cursor.getLong(cursor
                        .getColumnIndex("time")));
                location.setSpeed(cursor.getFloat(cursor
                        .getColumnIndex("speed")));
                location.setBearing(cursor.getFloat(cursor
                        .getColumnIndex("bearing")));

                list.add(location);
            }
            cursor.close();
        }
        return list;
    }

    /**
     * 删除表 所有数据会丢失
     *
     * @param tableName the table name
     */
    public void dropTable(String tableName) {
        // Drops whichever table is named, not necessarily this instance's table; a missing table
        // makes execSQL throw, and that error is only printed.
        String sql = "drop table " + tableName;
        try {
            database.execSQL(sql);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭数据库
     */
    public void close() {
        // Closes the shared handle, after which this instance cannot be used again.
        database.close();
    }
}
