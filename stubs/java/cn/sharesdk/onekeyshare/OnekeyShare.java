// Stand-in for ShareSDK's OnekeyShare (cn.sharesdk.onekeyshare): no share sheet and no network. show() records what
// was set (readable by tests through shared()) and reports onComplete to the callback, if any, on the main thread.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OnekeyShare {

    private static final List<OnekeyShare> shared = new ArrayList<>();

    public String title, text, imagePath, comment, site, siteUrl;
    private PlatformActionListener callback;

    /** No sign-in happens here, so there is nothing to turn off. */
    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public void setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void show(Context context) {
        synchronized (shared) {
            shared.add(this);
        }
        Log.i("OnekeyShare", "share: " + title + " | " + text + " | " + imagePath);
        if (callback != null) {
            final PlatformActionListener l = callback;
            new Handler(Looper.getMainLooper()).post(() -> l.onComplete(new Platform("Stand-in"), Platform.ACTION_SHARE, new HashMap<>()));
        }
    }

    /** Every share shown so far, oldest first. */
    public static List<OnekeyShare> shared() {
        synchronized (shared) {
            return new ArrayList<>(shared);
        }
    }
}
