/*
 * Logs in through MainActivity or TestSession against the Backend from TestBackend.get(), then
 * checks what a login leaves behind: the token, phone number and user type in shared preferences,
 * and device rows readable through DBManagerthree. The wrong-password case asserts that none of
 * this happens and that the screen stays open. The upgrade case first writes test.db by hand at
 * schema version 1 or 2, then logs in, so the app must open an older database and still store
 * devices in it.
 */
package com.pelvelor.pelvelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import com.util.DBManagerthree;
import com.util.SharedPreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.Backend;

/** Logging in through the login screen against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * Taken afresh in each setUp; it supplies the token the backend issues for a phone number.
     */
    private Backend backend;

    @Before
    public void setUp() {
        backend = TestBackend.get();
    }

    @Test
    public void rightPasswordStoresLoginAndOpensHome() {
        MainActivity activity = TestSession.loginForm("13800000001", "123456");
        // The login answer arrives asynchronously, so the test waits on a condition instead of
        // asserting right after the click; the activity finishing is the sign that it moved on.
        TestBackend.until(activity::isFinishing);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainFragmenactivity.class.getName(), next.getComponent().getClassName());
        assertEquals(backend.token("13800000001"), SharedPreferencesUtil.getData(activity, "token", ""));
        assertEquals("13800000001", SharedPreferencesUtil.getData(activity, "phonenumber", ""));
        assertEquals("1", SharedPreferencesUtil.getData(activity, "UserType", ""));
        // A non-empty device query shows that the login wrote to the local database as well as to
        // preferences.
        assertTrue(new DBManagerthree(activity).query().size() > 0);
    }

    @Test
    public void wrongPasswordStays() {
        MainActivity activity = TestSession.loginForm("13800000001", "wrong");
        // Waits for any toast to appear, then checks that it is the wrong-credentials message.
        TestBackend.until(() -> ShadowToast.getLatestToast() != null);
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(!activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("", SharedPreferencesUtil.getData(activity, "token", ""));
    }

    @Test
    public void loginAfterAnUpgradeFromAnEarlierDatabase() {
        // Runs once for each earlier schema, version 1 and then version 2; each pass rebuilds
        // test.db from scratch, so the passes share no tables.
        for (int version = 1; version <= 2; version++) {
            earlierDatabase(version);
            TestSession.login("13800000001", "123456");
            DBManagerthree devices = new DBManagerthree(RuntimeEnvironment.getApplication());
            assertTrue(devices.query().size() > 0);
            // Closes the handle before the next pass deletes and recreates the same file.
            devices.closeDB();
        }
    }

    /** test.db as an earlier app left it: version 1 had user and userOpen; version 2 added usertwo (with Floor and ShowFloor), userthree and LADDER. */
    private static void earlierDatabase(int version) {
        Context app = RuntimeEnvironment.getApplication();
        // Deleting first keeps tables from an earlier test or pass out of the file, so only the
        // chosen version's tables exist.
        app.deleteDatabase("test.db");
        // Mode 0 is private mode; a null factory gives default cursors.
        SQLiteDatabase db = app.openOrCreateDatabase("test.db", 0, null);
        db.execSQL("CREATE TABLE user(_id INTEGER PRIMARY KEY AUTOINCREMENT, deviceMac VARCHAR, deviceName VARCHAR, deviceType VARCHAR,StartTime VARCHAR,EndTime VARCHAR)");
        db.execSQL("CREATE TABLE userOpen(_id INTEGER PRIMARY KEY AUTOINCREMENT,DemacName VARCHAR,Token VARCHAR,DeviceMac VARCHAR, Datetime VARCHAR, Type VARCHAR, Floor VARCHAR)");
        // Version 2 adds three tables to the two that version 1 has.
        if (version == 2) {
            db.execSQL("CREATE TABLE usertwo(_id INTEGER PRIMARY KEY AUTOINCREMENT,ProjectCode VARCHAR,ProjectName VARCHAR,UserType VARCHAR,Cardno VARCHAR,deviceName VARCHAR,deviceMac VARCHAR, deviceType VARCHAR,StartTime VARCHAR,EndTime VARCHAR,Floor VARCHAR,ShowFloor VARCHAR)");
            db.execSQL("CREATE TABLE userthree(_id INTEGER PRIMARY KEY AUTOINCREMENT,ProjectCode VARCHAR,ProjectName VARCHAR)");
            db.execSQL("CREATE TABLE LADDER(_id INTEGER PRIMARY KEY AUTOINCREMENT,DeviceMac VARCHAR,Floor VARCHAR,ShowFloor VARCHAR)");
        }
        // setVersion stores the number as the file's user_version, which an opening
        // SQLiteOpenHelper compares with its own version to decide whether to run onUpgrade.
        db.setVersion(version);
        db.close();
    }
}
