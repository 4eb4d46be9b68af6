/*
 * A screen with no layout of its own. It opens the system settings page for installing unknown
 * apps for this package, then reports the outcome to the waiting listener and closes itself.
 */
package com.pelvelor.pelvelor;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

/**
 * Asks for the "install unknown apps" permission (Android 8.0+) and reports the outcome to
 * sListener, which the caller sets before starting this screen.
 */
public class AndroidOPermissionActivity extends Activity {
    public static MainFragmenactivity.AndroidOInstallPermissionListener sListener;
    private static final int INSTALL_PACKAGES_REQUEST_CODE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                Uri.parse("package:" + getPackageName()));
        startActivityForResult(intent, INSTALL_PACKAGES_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == INSTALL_PACKAGES_REQUEST_CODE && sListener != null) {
            // Whether the permission is now granted is read from the package manager rather than
            // from resultCode.
            if (getPackageManager().canRequestPackageInstalls()) {
                sListener.permissionSuccess();
            } else {
                sListener.permissionFail();
            }
            // Cleared after one report, so the listener is called at most once.
            sListener = null;
        }
        // The screen finishes on any result, including an unexpected request code.
        finish();
    }
}
