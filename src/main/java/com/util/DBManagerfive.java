package com.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.data.LadderMac;

import java.util.ArrayList;
import java.util.List;

//存梯控的数据库
public class DBManagerfive {

    private DBHelper helper;
    private SQLiteDatabase db;
    
    /**
     * Opening may create or upgrade the schema through DBHelper. This manager keeps its own
     * connection to test.db.
     */
    public DBManagerfive(Context context) {
        helper = new DBHelper(context);
        //因为getWritableDatabase内部调用了mContext.openOrCreateDatabase(mName, 0, mFactory);
        //所以要确保context已初始化,我们可以把实例化DBManager的步骤放在Activity的onCreate里
        db = helper.getWritableDatabase();
    }
    
    /**
     * add ladder entries
     * @param users
     */
    public void add(List<LadderMac> users) {
        // The list is written all or nothing: a failed insert rolls back the whole batch, and an
        // empty list writes nothing.
        db.beginTransaction();  //开始事务
        try {
            for (LadderMac user : users) {
                // The null lets AUTOINCREMENT assign _id. The values must stay in LADDER column
                // order: DeviceMac, Floor, ShowFloor.
                db.execSQL("INSERT INTO LADDER VALUES(null, ? , ?, ?)", new Object[]{user.DeviceMac, user.Floor,user.ShowFloor});
            }
            db.setTransactionSuccessful();  //设置事务成功完成
        } finally {
            db.endTransaction();    //结束事务
        }
    }

    /**
     * update entry's DeviceMac
     * @param user
     */
    public void updateDeviceMac(LadderMac user) {
        // The same DeviceMac is used to match and to write, so only rows already holding that
        // value are touched.
        ContentValues cv = new ContentValues();
        cv.put("DeviceMac", user.DeviceMac);
        db.update("LADDER", cv, "DeviceMac = ?", new String[]{user.DeviceMac});
    }

    /**
     * 删除表
     */
    public void deleteTable(){
    	// Removes all rows but keeps the table and its _id sequence.
    	db.execSQL("DELETE FROM LADDER");
    }
    /**
     * delete old entries
     * @param user
     */
    public void deleteOldPerson(LadderMac user) {
        // Removes only the rows whose DeviceMac, Floor and ShowFloor all equal the given entry's.
        db.delete("LADDER", "DeviceMac = ? AND Floor = ? AND ShowFloor = ?", new String[]{String.valueOf(user.DeviceMac),
                String.valueOf(user.Floor), String.valueOf(user.ShowFloor)});
    }

    /**
     * query all entries, return list
     * @return List<LadderMac>
     */
    public List<LadderMac> query() {
        ArrayList<LadderMac> users = new ArrayList<LadderMac>();
        // This cursor is closed here, after the list is built.
        Cursor c = queryTheCursor();
        for(int i = 0 ; i < c.getCount(); i ++ ){
        	while (c.moveToNext()) {
        		LadderMac user = new LadderMac();
                user.DeviceMac = c.getString(c.getColumnIndex("DeviceMac"));
                user.Floor = c.getString(c.getColumnIndex("Floor"));
                user.ShowFloor = c.getString(c.getColumnIndex("ShowFloor"));     
                users.add(user);
            }
          
        }
      
        c.close();
        return users;
    }

    /**
     * query all entries, return cursor
     * @return Cursor
     */

    	public Cursor queryTheCursor() {
    		// The caller must close the returned cursor.
    		return db.rawQuery("SELECT * FROM LADDER", null);
    	}
	    /**
	     * close database
	     */
	    public void closeDB() {
	        db.close();
	    }
	}
