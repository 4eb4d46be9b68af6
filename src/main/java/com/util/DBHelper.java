/*
 * Opens the app's SQLite file and builds its schema: the user, userOpen, usertwo, userthree and
 * LADDER tables. A fresh install runs onCreate, which also adds Floor and ShowFloor to usertwo by
 * ALTER. An existing file at an older version runs onUpgrade, which brings it to the same tables.
 * The DBManager classes each create their own helper on this same file.
 */
package com.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DBHelper extends SQLiteOpenHelper {

    //数据库名称
    private static final String DATABASE_NAME = "test.db";

    //数据库版本号
    private static final int DATABASE_VERSION = 4;
    /**
     * Shared by onCreate and both upgrade branches; IF NOT EXISTS keeps it harmless when LADDER
     * already exists.
     */
    private String CREATEMAC = "CREATE TABLE IF NOT EXISTS LADDER(_id INTEGER PRIMARY KEY AUTOINCREMENT,DeviceMac VARCHAR,Floor VARCHAR,ShowFloor VARCHAR)";
    //数据库升级字段添加
    String addFloorColumn="ALTER TABLE usertwo ADD Floor VARCHAR";
    /**
     * ALTER has no IF NOT EXISTS form, so each of these must run only once per file, after usertwo
     * exists.
     */
    String addShowFloorColumn="ALTER TABLE usertwo ADD ShowFloor VARCHAR";

    /** 
     * 初始化方法
     * @param context
     */
    public DBHelper(Context context) {
        // Raising DATABASE_VERSION is what makes onUpgrade run on devices with an older file.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS user(_id INTEGER PRIMARY KEY AUTOINCREMENT, deviceMac VARCHAR, deviceName VARCHAR, deviceType VARCHAR,StartTime VARCHAR,EndTime VARCHAR)");
        db.execSQL("CREATE TABLE IF NOT EXISTS userOpen(_id INTEGER PRIMARY KEY AUTOINCREMENT,DemacName VARCHAR,Token VARCHAR,DeviceMac VARCHAR, Datetime VARCHAR, Type VARCHAR, Floor VARCHAR)");
        db.execSQL("CREATE TABLE IF NOT EXISTS usertwo(_id INTEGER PRIMARY KEY AUTOINCREMENT,ProjectCode VARCHAR,ProjectName VARCHAR,UserType VARCHAR,Cardno VARCHAR,deviceName VARCHAR,deviceMac VARCHAR, deviceType VARCHAR,StartTime VARCHAR,EndTime VARCHAR)");
        db.execSQL("CREATE TABLE IF NOT EXISTS userthree(_id INTEGER PRIMARY KEY AUTOINCREMENT,ProjectCode VARCHAR,ProjectName VARCHAR)");
        //存储梯控的数据表
        db.execSQL(CREATEMAC);
        // Runs after the CREATE above, so Floor and ShowFloor land as the last two columns of
        // usertwo.
        db.execSQL(addFloorColumn);//升级添加数据库字段
        db.execSQL(addShowFloorColumn);
    }
	
    /**
     * 数据库表新增了usertwo等表和字段，升级时需补建
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    	 // Steps are chosen by oldVersion: version 1 lacks usertwo, userthree and LADDER, version 2
    	 // already has them with Floor and ShowFloor, version 3 has usertwo without those two.
    	 if (oldVersion < 2) {
    		Log.i("这是数据库版本更新","onUpgrade: ");
    		db.execSQL("CREATE TABLE IF NOT EXISTS usertwo(_id INTEGER PRIMARY KEY AUTOINCREMENT,ProjectCode VARCHAR,ProjectName VARCHAR,UserType VARCHAR,Cardno VARCHAR,deviceName VARCHAR,deviceMac VARCHAR, deviceType VARCHAR,StartTime VARCHAR,EndTime VARCHAR)");
     	    db.execSQL("CREATE TABLE IF NOT EXISTS userthree(_id INTEGER PRIMARY KEY AUTOINCREMENT,ProjectCode VARCHAR,ProjectName VARCHAR)");
     	     db.execSQL(CREATEMAC);
     	    db.execSQL(addFloorColumn);//升级添加数据库字段
     	   db.execSQL(addShowFloorColumn);
         }else if (oldVersion == 3) {
 			// usertwo exists here without Floor and ShowFloor, so the ALTERs run once.
 			Log.i("数据更新", "版本更新");
 			 db.execSQL(addFloorColumn);//升级添加数据库字段
 			 db.execSQL(addShowFloorColumn);
 			 db.execSQL(CREATEMAC);
    	 }
    }

}
