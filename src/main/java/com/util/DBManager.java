/*
 * Reads and writes rows of the user table for device entries. The constructor opens the shared
 * database file in writable mode, which on first open runs DBHelper's onCreate or onUpgrade. The
 * handle stays open until closeDB is called. Inserts are grouped in one transaction; the other
 * writes run directly.
 */
package com.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class DBManager {

    private DBHelper helper;
    private SQLiteDatabase db;
    
    public DBManager(Context context) {
        helper = new DBHelper(context);
        //因为getWritableDatabase内部调用了mContext.openOrCreateDatabase(mName, 0, mFactory);
        //所以要确保context已初始化,我们可以把实例化DBManager的步骤放在Activity的onCreate里
        db = helper.getWritableDatabase();
    }
    
    /**
     * add users
     * @param users
     */
    public void add(List<User> users) {
        // Any failed insert throws before setTransactionSuccessful, so endTransaction rolls back
        // every row of the batch; an empty list commits nothing.
        db.beginTransaction();  //开始事务
        try {
            for (User user : users) {
                // Values bind in table column order after _id, which null lets SQLite assign.
                db.execSQL("INSERT INTO user VALUES(null, ? , ?,  ?, ?, ?)", new Object[]{user.deviceMac, user.deviceName, 
                		   user.deviceType,user.StartTime,user.EndTime});
            }
            db.setTransactionSuccessful();  //设置事务成功完成
        } finally {
            db.endTransaction();    //结束事务
        }
    }

    /**
     * update user's deviceMac by deviceName
     * @param user
     */
    public void updateDeviceMac(User user) {
        ContentValues cv = new ContentValues();
        cv.put("deviceMac", user.deviceMac);
        // Changes every row with that deviceName; deviceMac is the only column written.
        db.update("user", cv, "deviceName = ?", new String[]{user.deviceName});
    }

    /**
     * 删除表
     */
    public void deleteTable(){
    	// Removes all rows but keeps the table and its schema.
    	db.execSQL("DELETE FROM user");
    }
    /**
     * delete old user
     * @param user
     */
    public void deleteOldPerson(User user) {
        // Deletes only the rows whose name, mac and type all equal the given user's.
        db.delete("user", "deviceName = ? AND deviceMac = ? AND deviceType = ?", new String[]{String.valueOf(user.deviceName),
                String.valueOf(user.deviceMac), String.valueOf(user.deviceType)});
    }

    /**
     * query all users, return list
     * @return List<User>
     */
    public List<User> query() {
        ArrayList<User> users = new ArrayList<User>();
        Cursor c = queryTheCursor();
        // Each row becomes one User holding mac, name, type and both times; an empty table gives
        // an empty list.
        for(int i = 0 ; i < c.getCount(); i ++ ){
        	while (c.moveToNext()) {
                User user = new User();
                user.deviceMac = c.getString(c.getColumnIndex("deviceMac"));
                user.deviceName = c.getString(c.getColumnIndex("deviceName"));
                user.deviceType = c.getString(c.getColumnIndex("deviceType"));
                user.StartTime = c.getString(c.getColumnIndex("StartTime"));
                user.EndTime = c.getString(c.getColumnIndex("EndTime"));
                users.add(user);
            }
          
        }
      
        c.close();
        return users;
    }

    /**
     * query all users, return cursor
     * @return Cursor
     */

    	public Cursor queryTheCursor() {
    		// The caller owns this cursor and must close it; query closes its own.
    		return db.rawQuery("SELECT * FROM user", null);
    	}
	    /**
	     * close database
	     */
	    public void closeDB() {
	        db.close();
	    }
	}
