/*
 * Stores and reads the per-project device rows held in usertwo. Its add and query work on usertwo,
 * but updateDeviceMac and deleteOldPerson write to the user table. The Context is kept so that
 * query can check a stored flag that decides whether the Floor and ShowFloor columns are read.
 */
package com.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 单个项目切换存取梯控手机mac和项目名的数据库
 */
public class DBManagerthree {
	/**
	 * Kept only for the sqflag lookup in query.
	 */
	private Context context ;
    private DBHelper helper;
    private SQLiteDatabase db;

    public DBManagerthree(Context context) {
    	this.context = context ;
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
        // All rows commit together or, if one insert throws, none do.
        db.beginTransaction();  //开始事务
        try {
            for (User user : users) {
                // Eleven values fill every column after _id in table order; Floor and ShowFloor
                // come last because the ALTERs append them, so this insert needs the upgraded
                // schema.
                db.execSQL("INSERT INTO usertwo VALUES(null, ? , ?,  ?, ?, ? , ?,  ?, ?, ?, ?, ?)", new Object[]{user.ProjectCode, user.ProjectName,
                		   user.UserType,user.Cardno,user.deviceName,user.deviceMac,user.deviceType,user.StartTime,user.EndTime,user.Floor,user.ShowFloor});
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
        // Targets the user table, setting deviceMac on every row whose deviceName matches.
        db.update("user", cv, "deviceName = ?", new String[]{user.deviceName});
    }

    /**
     * 删除表
     */
    public void deleteTable(){
    	// Clears usertwo only; the table itself stays.
    	db.execSQL("DELETE FROM usertwo");
    }
    /**
     * delete old user
     * @param user
     */
    public void deleteOldPerson(User user) {
        // This delete targets the user table and removes only the rows whose name, mac and type
        // all equal the given user's.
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
        // Each row of usertwo becomes one User with the project, card, device and time fields.
        for(int i = 0 ; i < c.getCount(); i ++ ){
        	while (c.moveToNext()) {
                User user = new User();
                user.ProjectCode = c.getString(c.getColumnIndex("ProjectCode"));
                user.ProjectName = c.getString(c.getColumnIndex("ProjectName"));
                user.UserType = c.getString(c.getColumnIndex("UserType"));
                user.Cardno = c.getString(c.getColumnIndex("Cardno"));
                user.deviceMac = c.getString(c.getColumnIndex("deviceMac"));
                user.deviceName = c.getString(c.getColumnIndex("deviceName"));
                Log.i("sqlite", user.deviceMac + "query: ");
                user.deviceType = c.getString(c.getColumnIndex("deviceType"));
                user.StartTime = c.getString(c.getColumnIndex("StartTime"));
                user.EndTime = c.getString(c.getColumnIndex("EndTime"));
                // When the stored sqflag is false or absent (default false), Floor and ShowFloor
                // are not read and stay as the new User left them.
                if((Boolean)SharedPreferencesUtil.getData(context, "sqflag", false)) {
                    user.Floor = c.getString(c.getColumnIndex("Floor"));
                    user.ShowFloor = c.getString(c.getColumnIndex("ShowFloor"));
                }   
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
    		// Returned open; the caller must close it.
    		return db.rawQuery("SELECT * FROM usertwo", null);
    	}
	    /**
	     * close database
	     */
	    public void closeDB() {
	        // Closes the handle opened in the constructor; later database work needs a new
	        // DBManagerthree.
	        db.close();
	    }
	}
