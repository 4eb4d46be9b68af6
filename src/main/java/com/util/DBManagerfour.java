package com.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

//存第二次调用的梯控数据库
public class DBManagerfour {

    private DBHelper helper;
    private SQLiteDatabase db;
    
    /**
     * Opening may create or upgrade the schema through DBHelper, and it throws if the database
     * cannot be opened.
     */
    public DBManagerfour(Context context) {
        helper = new DBHelper(context);
        //因为getWritableDatabase内部调用了mContext.openOrCreateDatabase(mName, 0, mFactory);
        //所以要确保context已初始化,我们可以把实例化DBManager的步骤放在Activity的onCreate里
        db = helper.getWritableDatabase();
    }
    
    /**
     * 切换项目存储梯控接口返回的项目code和name
     * @param users
     */
  public void add(List<User> users) {
       // Stores project code and name pairs in userthree as one transaction: all rows commit or
       // none do.
       db.beginTransaction();  //开始事务
       try {
           for (User user : users) {
               // The null lets AUTOINCREMENT assign _id. ProjectCode comes first, then
               // ProjectName, in column order.
               db.execSQL("INSERT INTO userthree VALUES(null, ? , ?)", new Object[]{user.ProjectCode, user.ProjectName});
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
        // This acts on the user table, not userthree, and matches rows by deviceName.
        ContentValues cv = new ContentValues();
        cv.put("deviceMac", user.deviceMac);
        db.update("user", cv, "deviceName = ?", new String[]{user.deviceName});
    }

    /**
     * 删除表
     */
    public void deleteTable(){
    	// Clears only userthree; the table itself remains.
    	db.execSQL("DELETE FROM userthree");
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
     * query all projects, return list
     * @return List<User>
     */
    public List<User> query() {
        ArrayList<User> users = new ArrayList<User>();
        Cursor c = queryTheCursor();
        for(int i = 0 ; i < c.getCount(); i ++ ){
        	while (c.moveToNext()) {
                User user = new User();
                // Only ProjectCode and ProjectName are filled; the other fields are left as new
                // User sets them.
                user.ProjectCode = c.getString(c.getColumnIndex("ProjectCode"));
                user.ProjectName = c.getString(c.getColumnIndex("ProjectName"));
                users.add(user);
            }
          
        }      
        c.close();
        return users;
    }

    /**
     * query all projects, return cursor
     * @return Cursor
     */
     public Cursor queryTheCursor() {
    	// The caller must close the returned cursor.
    	return db.rawQuery("SELECT * FROM userthree", null);
    }
	    /**
	     * close database
	     */
	    public void closeDB() {
	        db.close();
	    }
	}
