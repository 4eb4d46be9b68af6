package com.pelvelor.pelvelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.util.DBManagerthree;
import com.util.SharedPreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.Backend;

/** Logging in through the login screen against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private Backend backend;

    @Before
    public void setUp() {
        backend = TestBackend.get();
    }

    @Test
    public void rightPasswordStoresLoginAndOpensHome() {
        MainActivity activity = TestSession.loginForm("13800000001", "123456");
        TestBackend.until(activity::isFinishing);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainFragmenactivity.class.getName(), next.getComponent().getClassName());
        assertEquals(backend.token("13800000001"), SharedPreferencesUtil.getData(activity, "token", ""));
        assertEquals("13800000001", SharedPreferencesUtil.getData(activity, "phonenumber", ""));
        assertEquals("1", SharedPreferencesUtil.getData(activity, "UserType", ""));
        assertTrue(new DBManagerthree(activity).query().size() > 0);
    }

    @Test
    public void wrongPasswordStays() {
        MainActivity activity = TestSession.loginForm("13800000001", "wrong");
        TestBackend.until(() -> ShadowToast.getLatestToast() != null);
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(!activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("", SharedPreferencesUtil.getData(activity, "token", ""));
    }
}
