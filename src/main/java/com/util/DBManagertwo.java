/*
 * Keeps one writable SQLite connection, opened in the constructor and shared by every method, for
 * the userOpen table. add writes rows in bulk. Rows are changed or removed by matching their
 * Datetime text, and deleteTable clears the table. query and queryNoname turn the raw cursor from
 * queryTheCursor into UserOpen objects. closeDB ends the shared connection, so it must follow
 * every other call.
 */
package com.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.data.UserOpen;

import java.util.ArrayList;
import java.util.List;

public class DBManagertwo {
    private DBHelper helper;
    private SQLiteDatabase db;

    public DBManagertwo(Context context) {
        helper = new DBHelper(context);
        db = helper.getWritableDatabase();
    }

    //添加记录
    public void add(List<UserOpen> uopen) {
        // One transaction covers the whole list: if any insert throws, setTransactionSuccessful is
        // skipped and endTransaction rolls back the rows already inserted from this list.
        db.beginTransaction(); //开始事务
        try {
            for (UserOpen user : uopen) {
                // null goes to the table's first column, and the six fields bind in this order to
                // the rest, so this order must follow the table's column order.
                db.execSQL("INSERT INTO userOpen VALUES(null,? ,? ,?, ?, ?, ?)", new Object[]{user.DemacName, user.Token, user.DeviceMac, user.Datetime, user.Type, user.Floor});
            }
            db.setTransactionSuccessful();  //设置事务为成功的
        } finally {
            db.endTransaction(); //结束事务
        }
    }

    //按时间修改设备MAC
    public void updateDeviceMac(UserOpen uopen) {
        ContentValues cv = new ContentValues();
        cv.put("DeviceMac", uopen.DeviceMac);
        // Every row whose Datetime equals the given text gets the new DeviceMac, so rows sharing a
        // Datetime change together; deleteOldPerson removes rows by the same rule.
        db.update("userOpen", cv, "Datetime = ?", new String[]{uopen.Datetime});
    }

    //删除数据
    public void deleteOldPerson(UserOpen uopen) {
        db.delete("userOpen", "Datetime = ?", new String[]{String.valueOf(uopen.Datetime)});
    }

    //删除表
    public void deleteTable() {
        db.execSQL("DELETE FROM userOpen");
    }

    //查询记录
    public List<UserOpen> query() {
        List<UserOpen> users = new ArrayList<UserOpen>();
        Cursor c = queryTheCursor();
        // The inner loop reads all rows on the first pass, and later passes find the cursor past
        // the last row and add nothing, so each row appears once and an empty table gives an empty
        // list.
        for (int i = 0; i < c.getCount(); i++) {
            while (c.moveToNext()) {
                UserOpen uopen = new UserOpen();
                uopen.DemacName = c.getString(c.getColumnIndex("DemacName"));
                uopen.Token = c.getString(c.getColumnIndex("Token"));
                uopen.DeviceMac = c.getString(c.getColumnIndex("DeviceMac"));
                uopen.Datetime = c.getString(c.getColumnIndex("Datetime"));
                uopen.Type = c.getString(c.getColumnIndex("Type"));
                uopen.Floor = c.getString(c.getColumnIndex("Floor"));
                Log.i("我是数据", uopen.Datetime + "query: ");
                users.add(uopen);
            }
        }
        c.close();
        return users;
    }

    //查询记录（不读取设备名称）
    public List<UserOpen> queryNoname() {
        List<UserOpen> users = new ArrayList<UserOpen>();
        Cursor c = queryTheCursor();
        for (int i = 0; i < c.getCount(); i++) {
            while (c.moveToNext()) {
                UserOpen uopen = new UserOpen();
                // DemacName is not read here, so this method leaves it unset.
                uopen.Token = c.getString(c.getColumnIndex("Token"));
                uopen.DeviceMac = c.getString(c.getColumnIndex("DeviceMac"));
                uopen.Datetime = c.getString(c.getColumnIndex("Datetime"));
                uopen.Type = c.getString(c.getColumnIndex("Type"));
                uopen.Floor = c.getString(c.getColumnIndex("Floor"));
                Log.i("我是数据", uopen.Datetime + "query: ");
                users.add(uopen);
            }
        }
        c.close();
        return users;
    }

    //查询所有记录
    public Cursor queryTheCursor() {
        // The caller owns the returned cursor and must close it, as query and queryNoname do.
        return db.rawQuery("SELECT * FROM userOpen", null);
    }

    //关闭数据库
    public void closeDB() {
        db.close();
    }
}
