/*
 * Starts the app with a login already stored, so the launcher finishes at once and opens the home
 * screen. The home screen then checks the stored password and the app version with the stub
 * backend. The first test expects the tabs and no dialog. The second changes the password on the
 * backend first and expects a dialog that leads back to the login form. The third offers an
 * update, drops the network before the download, and expects the tabs to open anyway. The waits
 * advance the main looper because the home screen's steps run after delays.
 */
package com.pelvelor.pelvelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.quarevex.MachineFragment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import stubserver.Backend;

/** A start with a stored login: straight to the home screen, which re-checks the password and the version. */
@RunWith(RobolectricTestRunner.class)
public class AutoLoginTest {
    /**
     * Stub server; tests change its version, its password store and whether it is down.
     */
    private Backend backend;

    @Before
    public void setUp() {
        backend = TestBackend.get();
        TestSession.login("13800000001", "123456");
    }

    /** Starts the launcher as the system does and follows it to the home screen. */
    private MainFragmenactivity start() {
        MainActivity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(launcher.isFinishing());
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(MainFragmenactivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MainFragmenactivity.class, next).setup().get();
    }

    /**
     * Returns null when no dialog is showing, so waits can poll for a dialog to appear and
     * assertNull can prove that none did.
     */
    private static TextView dialogText(int id) {
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null || !d.isShowing() ? null : d.findViewById(id);
    }

    @Test
    public void storedLoginStartsAtHomeWithTabs() {
        MainFragmenactivity home = start();
        // Each poll moves the main looper 100 ms ahead until the tab fragment is attached.
        TestBackend.until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return home.getFragmentManager().getFragments().stream().anyMatch(f -> f instanceof MachineFragment);
        });
        assertNull(dialogText(R.id.checksec_id));
        assertEquals("通 行", home.centretext_id.getText().toString());
    }

    @Test
    public void passwordChangedElsewhereAsksToLogInAgain() throws Exception {
        // The password is changed on the backend with this account's token, the way another device
        // would. The login stored by setUp still holds the old password.
        HttpURLConnection c = (HttpURLConnection) new URL(backend.base() + "message/Pelvelor_SetPassword").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("{\"Token\":\"" + backend.token("13800000001") + "\",\"Callphone\":\"13800000001\","
                    + "\"Password\":\"123456\",\"NewPassword\":\"777777\"}").getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
        assertEquals("777777", backend.password("13800000001"));

        MainFragmenactivity home = start();
        // Waits for the home screen's password check to show its dialog.
        TestBackend.until(() -> dialogText(R.id.checksec_id) != null);
        assertEquals("您的密码已经修改", dialogText(R.id.dtext_id).getText().toString());
        assertEquals(View.VISIBLE, dialogText(R.id.checksec_id).getVisibility());
        dialogText(R.id.checksec_id).performClick();
        // Confirming sends the user back to the launcher.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity login = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Unlike a start with a valid stored login, the launcher stays open and shows the login
        // form.
        assertFalse(login.isFinishing());
        assertEquals(View.VISIBLE, login.registerbtn.getVisibility());
    }

    @Test
    public void failedUpdateDownloadStillOpensTheTabs() {
        // Version 2 makes the home screen offer an update before the tabs.
        backend.setVersion(2, "2.0");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainFragmenactivity home = start();
        TestBackend.until(() -> dialogText(R.id.checkbutton_id) != null);
        assertEquals("版本更新至2.0", dialogText(R.id.belowtext_id).getText().toString());
        backend.setDown(true); // the network drops before the download
        dialogText(R.id.checkbutton_id).performClick();
        // Even after the failed download, the tabs are still expected to attach.
        TestBackend.until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return home.getFragmentManager().getFragments().stream().anyMatch(f -> f instanceof MachineFragment);
        });
        // The My tab is switched to synchronously once the looper has run the click's queued work.
        home.myrelative.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("我的", home.centretext_id.getText().toString());
    }
}
