package com.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Whether the QQ or WeChat client is installed. On Android 11+ the manifest must list both
 * packages under <queries>, or they look absent.
 */
public class TecentUtil {
    public static boolean isQQClientAvailable(Context context) {
        return isInstalled(context, "com.tencent.mobileqq");
    }

    public static boolean isWeixinAvilible(Context context) {
        return isInstalled(context, "com.tencent.mm");
    }

    private static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
