/*
 * Drives the About screen (GywebActivity) against the stub backend under Robolectric. Every test
 * starts logged in, with the login's own launch cleared and storage writing granted. The first
 * test keeps the backend's default version and follows each row to the page or screen it opens.
 * The second raises the backend's version and follows the update end to end: the offer dialog, the
 * download into external storage with its progress bar, the unknown-sources permission screen, and
 * the install intent. Each step waits for the app's work with TestBackend.until, because the
 * version check and the download finish off the calling thread.
 */
package com.pelvelor.pelvelor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.ui.NumberProgressBar;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.Backend;

/** 关于: the version check, the update download and install, and the rows' pages. */
@RunWith(RobolectricTestRunner.class)
public class AboutUpdateTest {
    /**
     * Stub server shared through TestBackend; tests change its advertised version and read its
     * base URL.
     */
    private Backend backend;

    @Before
    public void setUp() {
        backend = TestBackend.get();
        TestSession.login("13800000001", "123456");
        // Started activities are recorded once for the whole app, so clearing them here makes the
        // first intent a test reads one that the About screen started.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities(); // the login's home screen
        // The update download writes to external storage, which needs this permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Clicks a row and returns the intent it started, or null if nothing was started.
     */
    private static Intent open(Activity from, View row) {
        row.performClick();
        return shadowOf(from).getNextStartedActivity();
    }

    /**
     * Opens MysetWebview with the row's intent and returns the URL its WebView loaded last, so a
     * test can check which page a row leads to.
     */
    private static String page(Intent intent) {
        MysetWebview web = Robolectric.buildActivity(MysetWebview.class, intent).setup().get();
        return shadowOf((WebView) web.findViewById(R.id.webview_id)).getLastLoadedUrl();
    }

    @Test
    public void upToDateAndRowsOpenTheirPages() {
        GywebActivity about = Robolectric.buildActivity(GywebActivity.class).setup().get();
        about.relaticeversion_id.performClick();
        // The version check is asynchronous; the toast only exists once its answer has come back.
        TestBackend.until(() -> ShadowToast.getLatestToast() != null);
        assertEquals("您的应用为最新版本", ShadowToast.getTextOfLatestToast());

        // The privacy row passes its title as the "type" extra as well as the page.
        Intent privacy = open(about, about.relaticeone_id);
        assertEquals("隐私声明", privacy.getStringExtra("type"));
        assertTrue(page(privacy).endsWith("/statement.html"));
        assertTrue(page(open(about, about.relaticetwo_id)).endsWith("/intro.html"));
        assertTrue(page(open(about, about.relaticethree_id)).endsWith("/about.html"));
        AppQrCodeActivity app = Robolectric.buildActivity(AppQrCodeActivity.class, open(about, about.download_app_id)).setup().get();
        assertEquals("下载app", app.textback_id.getText().toString());
    }

    @Test
    public void newerVersionIsDownloadedAndInstalledOnceAllowed() throws Exception {
        // Version 2 ("2.0") is above the installed one, so the check offers an update instead of
        // the toast.
        backend.setVersion(2, "2.0");
        // Without mounted external storage there is nowhere for the download to go.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        GywebActivity about = Robolectric.buildActivity(GywebActivity.class).setup().get();
        about.relaticeversion_id.performClick();
        // Polls until the offer dialog is the latest dialog, which is when it has the below-text
        // view.
        TestBackend.until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.belowtext_id) != null);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("版本更新至2.0", ((TextView) offer.findViewById(R.id.belowtext_id)).getText().toString());
        // Accepting replaces the offer with a progress dialog, which the next line reads as the
        // latest dialog.
        offer.findViewById(R.id.checkbutton_id).performClick();

        NumberProgressBar bar = ShadowDialog.getLatestDialog().findViewById(R.id.update_progress);
        // Peeking leaves the intent queued, so it can still be taken and checked below; an
        // activity being started marks the end of the download.
        TestBackend.until(() -> shadowOf(about).peekNextStartedActivity() != null);
        assertEquals(100, bar.getProgress());
        byte[] served;
        // The same APK is fetched straight from the stub server so the saved file can be compared
        // byte for byte.
        try (InputStream in = new URL(backend.base() + "assets/images/app2.0.apk").openStream()) {
            served = in.readAllBytes();
        }
        File saved = new File(Environment.getExternalStorageDirectory(), "download/pelvelor");
        assertArrayEquals(served, Files.readAllBytes(saved.toPath()));

        // Installs from this app are not allowed yet: the permission screen comes first.
        Intent ask = shadowOf(about).getNextStartedActivity();
        assertEquals(AndroidOPermissionActivity.class.getName(), ask.getComponent().getClassName());
        AndroidOPermissionActivity permission = Robolectric.buildActivity(AndroidOPermissionActivity.class, ask).setup().get();
        Intent settings = shadowOf(permission).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.getAction());
        // This stands in for the user allowing installs in Settings before the permission screen
        // gets its result back.
        shadowOf(about.getPackageManager()).setCanRequestPackageInstalls(true);
        shadowOf(permission).receiveResult(settings, Activity.RESULT_OK, null);

        Intent install = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The package is handed over as a content URI under the app's provider authority; the
        // read-grant flag lets the installer open it.
        assertEquals("content://com.pelvelor.pelvelor.provider/download/pelvelor", install.getData().toString());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }
}
