/*
 * Drives 忘记密码 from the login screen: MainActivity hands the typed number to ForgetPassword, which
 * first rejects an unknown account in a dialog. It then sends an SMS code, refuses a wrong code
 * and opens ResetPassword with the number for the right one. ResetPassword checks empty and
 * mismatched input on the phone before the server changes the password, and the test finishes with
 * a normal login using the new password. A second test covers a reset the server refuses.
 */
package com.pelvelor.pelvelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.smssdk.SMSSDK;
import stubserver.Backend;

/** 忘记密码 from the login screen: account check, SMS code, reset, and logging in with the new password. */
@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordTest {
    /**
     * Set in setUp; used only to read the server's stored passwords.
     */
    private Backend backend;

    @Before
    public void setUp() {
        backend = TestBackend.get();
    }

    /**
     * Waits until the latest toast has exactly this text, for results that arrive after a server
     * round trip.
     */
    private static void toast(String text) {
        TestBackend.until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void forgottenPasswordIsResetThroughSmsCode() {
        MainActivity login = Robolectric.buildActivity(MainActivity.class).setup().get();
        login.number_id.setText("13900000000");
        login.fpassword.performClick();
        Intent open = shadowOf(login).getNextStartedActivity();
        // The number typed on the login screen travels in the "phone" extra and is shown in
        // ForgetPassword's number field.
        assertEquals("13900000000", open.getStringExtra("phone"));
        ActivityController<ForgetPassword> controller = Robolectric.buildActivity(ForgetPassword.class, open).setup();
        ForgetPassword forget = controller.get();
        assertEquals("13900000000", forget.number_id.getText().toString());

        // 13900000000 has no account, so submitting produces the dialog under dtext_id instead of
        // a code check.
        forget.registerbtn.performClick();
        TestBackend.until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dtext_id) != null);
        Dialog unknown = ShadowDialog.getLatestDialog();
        assertEquals("手机号在系统中未分配", ((TextView) unknown.findViewById(R.id.dtext_id)).getText().toString());
        unknown.findViewById(R.id.checksec_id).performClick();

        forget.number_id.setText("13800000002");
        forget.timebutton_id.performClick();
        toast("验证码已发送，请查收");
        // The code just sent, read back through SMSSDK.lastCode().
        String code = SMSSDK.lastCode();
        // Picks a code that surely differs: "111111" if the real code is "000000", otherwise
        // "000000".
        forget.forgetsecretnumber_id.setText(code.equals("000000") ? "111111" : "000000");
        forget.registerbtn.performClick();
        toast("需要校验的验证码错误");
        // A wrong code opens no screen.
        assertNull(shadowOf(forget).getNextStartedActivity());
        forget.forgetsecretnumber_id.setText(code);
        forget.registerbtn.performClick();
        // peek leaves the intent in the queue, so the following get still returns it.
        TestBackend.until(() -> shadowOf(forget).peekNextStartedActivity() != null);
        Intent reset = shadowOf(forget).getNextStartedActivity();
        assertEquals(ResetPassword.class.getName(), reset.getComponent().getClassName());
        assertEquals("13800000002", reset.getStringExtra("phoneNumber"));
        controller.pause().stop().destroy(); // leaving the screen cancels the verification service

        ResetPassword screen = Robolectric.buildActivity(ResetPassword.class, reset).setup().get();
        screen.registerbtn.performClick();
        // Empty fields are rejected on the phone with a toast.
        assertEquals("重置密码不能为空", ShadowToast.getTextOfLatestToast());
        screen.number_id.setText("new111");
        screen.secretnumber_id.setText("new222");
        screen.registerbtn.performClick();
        assertEquals("两次密码输入不一致，请检查密码", ShadowToast.getTextOfLatestToast());
        // The mismatched pair was never sent, so the server still holds the account's old
        // password.
        assertEquals("654321", backend.password("13800000002"));
        screen.secretnumber_id.setText("new111");
        screen.registerbtn.performClick();
        toast("密码设置成功");
        assertEquals("new111", backend.password("13800000002"));
        // After a successful reset the screen sends the user back to the login screen.
        Intent back = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());

        MainActivity again = Robolectric.buildActivity(MainActivity.class, back).setup().get();
        again.number_id.setText("13800000002");
        again.secretnumber_id.setText("new111");
        // The login uses the new password; reaching MainFragmenactivity shows the server accepted
        // it.
        again.registerbtn.performClick();
        TestBackend.until(again::isFinishing);
        assertEquals(MainFragmenactivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void resetRefusedByTheServerIsNotShownAsDone() {
        // What ForgetPassword sends on, here for a number the server has no account for.
        Intent reset = new Intent(RuntimeEnvironment.getApplication(), ResetPassword.class).putExtra("phoneNumber", "13900000000");
        ResetPassword screen = Robolectric.buildActivity(ResetPassword.class, reset).setup().get();
        screen.number_id.setText("new111");
        screen.secretnumber_id.setText("new111");
        // Both fields match, so the request goes to the server, which refuses it for this number.
        screen.registerbtn.performClick();
        toast("密码设置失败");
        // After the failure toast, no screen is opened, unlike the successful reset, which returns
        // to login.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
