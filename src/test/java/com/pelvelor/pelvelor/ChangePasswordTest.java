/*
 * Robolectric tests run the password-change screen against the stub backend. A wrong old password
 * and a mismatched confirmation are both stopped on the phone, and the server keeps the old
 * password. A valid change reaches the server and the stored "secretnumber", and a later
 * MainActivity start goes on to MainFragmenactivity. A second test moves the settings and change
 * screens through the phone's lifecycle order and checks whose broadcast receiver is still
 * registered after each screen is destroyed.
 */
package com.pelvelor.pelvelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.widget.TextView;

import com.util.SharedPreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Backend;

/** 修改密码: the checks before the request, the new password on the server, and the next start. */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest {
    /**
     * Taken from TestBackend.get() before each test, so it is the same backend the screens under
     * test talk to.
     */
    private Backend backend;

    @Before
    public void setUp() {
        backend = TestBackend.get();
    }

    /**
     * Fills old, new and confirmation in that order, then clicks the change button; each check
     * below calls this and reads only the outcome.
     */
    private static void submit(ChangePassword screen, String old, String one, String two) {
        screen.originalpassword.setText(old);
        screen.newPasswordone_id.setText(one);
        screen.newPassword_id.setText(two);
        screen.changebutton_id.performClick();
    }

    @Test
    public void changedPasswordIsHeldAndNextStartLogsInWithIt() {
        TestSession.login("13800000001", "123456");
        ChangePassword screen = Robolectric.buildActivity(ChangePassword.class).setup().get();

        // The session logged in with "123456", so "654321" fails the old-password check and the
        // result is a toast, not a dialog.
        submit(screen, "654321", "abc111", "abc111");
        assertEquals("原密码输入不正确,请重新输入", ShadowToast.getTextOfLatestToast());
        // Right old password but "abc111" against "abc222": the mismatch is shown in a dialog
        // under belowtext_id, not in a toast.
        submit(screen, "123456", "abc111", "abc222");
        Dialog mismatch = ShadowDialog.getLatestDialog();
        assertTrue(mismatch.isShowing());
        assertEquals(screen.getString(R.string.fr_pwd_mismatch),
                ((TextView) mismatch.findViewById(R.id.belowtext_id)).getText().toString());
        mismatch.findViewById(R.id.checkbutton_id).performClick();
        // The server still holds "123456", so neither rejected attempt sent a request.
        assertEquals("123456", backend.password("13800000001"));

        submit(screen, "123456", "abc111", "abc111");
        // The toast and stored values are read only after the screen finishes, which the valid
        // change ends with.
        TestBackend.until(screen::isFinishing);
        assertEquals("新密码设置成功", ShadowToast.getTextOfLatestToast());
        assertEquals("abc111", backend.password("13800000001"));
        // The new password also replaces the locally saved "secretnumber", which the next start
        // relies on.
        assertEquals("abc111", SharedPreferencesUtil.getData(screen, "secretnumber", ""));

        // Next start: the stored login goes straight home, whose start-up check passes with the new password.
        MainActivity start = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(MainFragmenactivity.class.getName(),
                shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        TestSession.home();
        assertFalse((Boolean) SharedPreferencesUtil.getData(start, "flagl", false));
    }

    /**
     * Compares by identity (==), so only this exact receiver instance counts, not an equal one.
     */
    private static boolean registered(BroadcastReceiver receiver) {
        return shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .anyMatch(w -> w.broadcastReceiver == receiver);
    }

    @Test
    public void settingsAndChangePasswordLeaveNoReceiverRegistered() {
        TestSession.login("13800000001", "123456");
        ActivityController<MysetActivity> settings = Robolectric.buildActivity(MysetActivity.class).setup();
        settings.get().xgrelativefour_id.performClick();
        Intent open = shadowOf(settings.get()).getNextStartedActivity();
        // As on a phone: settings pauses, the new screen shows, then settings stops.
        settings.pause();
        ActivityController<ChangePassword> change = Robolectric.buildActivity(ChangePassword.class, open).setup();
        settings.stop();
        submit(change.get(), "123456", "abc111", "abc111");
        TestBackend.until(change.get()::isFinishing);
        change.pause();
        // Settings comes back to the front before the change screen is stopped and destroyed, as
        // when the user returns from it.
        settings.restart().resume();
        change.stop().destroy();
        // The change screen's receiver is gone while settings' receiver stays, so destroying one
        // screen unregisters only its own receiver.
        assertFalse(registered(change.get().getMReceiver()));
        assertTrue(registered(settings.get().getMReceiver()));
        settings.pause().stop().destroy();
        assertFalse(registered(settings.get().getMReceiver()));
    }
}
