package com.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class VersionUtil {
    /**
     * The installed versionCode as text ("0" if the package cannot be read); callers parse it.
     */
    public static String getVersionCode(Context context) {
        try {
            return String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "0";
        }
    }
}
