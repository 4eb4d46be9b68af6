package com.pelvelor.pelvelor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.quarevex.MachineFragment;
import com.quarevex.VisitorFragment;
import com.util.SharedPreferencesUtil;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Logging in through the login screen and reaching the home screen's 访客 tab, for the visitor tests. */
final class SessionVisitors {
    private SessionVisitors() {
    }

    /** Logs in as a user does (after any earlier user logged out), so preferences and tables hold what MainActivity stores. */
    static void login(String phone, String password) {
        SharedPreferencesUtil.saveData(RuntimeEnvironment.getApplication(), "flagl", true);
        MainActivity login = Robolectric.buildActivity(MainActivity.class).setup().get();
        login.number_id.setText(phone);
        login.secretnumber_id.setText(password);
        login.registerbtn.performClick();
        TestBackend.until(login::isFinishing);
    }

    /** The home screen once its start-up requests are answered and its first tab is shown. */
    static MainFragmenactivity home() {
        MainFragmenactivity home = Robolectric.buildActivity(MainFragmenactivity.class).setup().get();
        TestBackend.until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return home.getFragmentManager().getFragments().stream().anyMatch(f -> f instanceof MachineFragment);
        });
        return home;
    }

    /** Taps the 访客 tab and returns its fragment. */
    static VisitorFragment visitorTab(MainFragmenactivity home) {
        home.visitorrelative.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : home.getFragmentManager().getFragments()) {
            if (f instanceof VisitorFragment) return (VisitorFragment) f;
        }
        throw new AssertionError("no 访客 tab");
    }

    /** Starts the activity the host asked for (for a result), set up. */
    static <T extends Activity> ActivityController<T> started(Activity host, Class<T> type) {
        Intent next = shadowOf(host).peekNextStartedActivityForResult().intent;
        if (!next.getComponent().getClassName().equals(type.getName())) throw new AssertionError(next);
        return Robolectric.buildActivity(type, next).setup();
    }

    /** Hands the finished picker's result back to the host and destroys the picker, as the system does. */
    static void returnResult(Activity host, ActivityController<? extends Activity> picker) {
        Intent request = shadowOf(host).getNextStartedActivityForResult().intent;
        Activity p = picker.get();
        shadowOf(host).receiveResult(request, shadowOf(p).getResultCode(), shadowOf(p).getResultIntent());
        picker.pause().stop().destroy();
    }

    /** The text of the QR code drawn in this bitmap. */
    static String qrText(Bitmap b) {
        int w = b.getWidth(), h = b.getHeight();
        int[] px = new int[w * h];
        b.getPixels(px, 0, w, 0, 0, w, h);
        try {
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, px)))).getText();
        } catch (Exception e) {
            throw new AssertionError("no QR code", e);
        }
    }
}
