/*
 * Checks that the two settings switches are saved per phone number and come back when the settings
 * screen is rebuilt, that logout asks in a dialog before opening the login form, and that a second
 * user starts with both switches off. It runs as one test because each step relies on the session
 * the step before left behind.
 */
package com.pelvelor.pelvelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.util.SharedPreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** 设置: the two switches kept per user, and logout. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    @Before
    public void setUp() {
        // Starts the backend on first use, or resets it to its data file, before anything in the
        // app reaches ApiHelper.
        TestBackend.get();
    }

    @Test
    public void switchesComeBackPerUserAndLogoutStaysOnLoginForm() {
        TestSession.login("13800000001", "123456");
        ActivityController<MysetActivity> first = Robolectric.buildActivity(MysetActivity.class).setup();
        MysetActivity settings = first.get();
        assertEquals("13800000001", settings.phonetext_id.getText().toString());
        assertFalse(settings.toggleone_id.isChecked() || settings.toggletwo_id.isChecked());
        settings.toggleone_id.performClick();
        settings.toggletwo_id.performClick();
        // Running the first screen through pause, stop and destroy makes the next build a fresh
        // screen, so switches found checked there can only come from saved state.
        first.pause().stop().destroy();
        // Each user has a preferences file named pelvelor plus the phone number; the false
        // defaults make a missing key fail the check.
        SharedPreferences user = settings.getSharedPreferences("pelvelor13800000001", Context.MODE_PRIVATE);
        assertTrue(user.getBoolean("mysetflag", false) && user.getBoolean("mywififlag", false));

        settings = Robolectric.buildActivity(MysetActivity.class).setup().get();
        assertTrue(settings.toggleone_id.isChecked() && settings.toggletwo_id.isChecked());

        // Logout asks first, then opens the login form, which the next start keeps showing.
        settings.exit_id.performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("确定退出登录吗?", ((TextView) ask.findViewById(R.id.belowtext_id)).getText().toString());
        ask.findViewById(R.id.checkbutton_id).performClick();
        assertTrue(settings.isFinishing());
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Built from the started intent itself, so the login screen gets whatever logout put in
        // it.
        MainActivity login = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertFalse(login.isFinishing());
        assertEquals(View.VISIBLE, login.registerbtn.getVisibility());

        // Another user has switches of their own.
        login.number_id.setText("13800000002");
        login.secretnumber_id.setText("654321");
        login.registerbtn.performClick();
        TestBackend.until(login::isFinishing);
        settings = Robolectric.buildActivity(MysetActivity.class).setup().get();
        assertEquals("13800000002", settings.phonetext_id.getText().toString());
        assertFalse(settings.toggleone_id.isChecked() || settings.toggletwo_id.isChecked());
        // The default passed is true, so only a stored false passes; this login went through the
        // form alone, not through TestSession.login, which sets this key to true first.
        assertFalse((Boolean) SharedPreferencesUtil.getData(settings, "flagl", true));
    }
}
