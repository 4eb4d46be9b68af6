package com.pelvelor.pelvelor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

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

/** Shared test helpers: logging in, the home screen and its tabs, started activities, QR codes, drags and pattern draws. */
final class TestSession {
    private TestSession() {
    }

    /** Fills and submits the login form; returns the login screen without waiting for the reply. */
    static MainActivity loginForm(String phone, String password) {
        MainActivity login = Robolectric.buildActivity(MainActivity.class).setup().get();
        login.number_id.setText(phone);
        login.secretnumber_id.setText(password);
        login.registerbtn.performClick();
        return login;
    }

    /** Logs in as a user does (after any earlier user logged out), so preferences and tables hold what MainActivity stores. */
    static void login(String phone, String password) {
        SharedPreferencesUtil.saveData(RuntimeEnvironment.getApplication(), "flagl", true);
        TestBackend.until(loginForm(phone, password)::isFinishing);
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

    /** Taps a row of the home screen's 我的 tab and returns the intent it started. */
    static Intent fromMyTab(int rowId) {
        MainFragmenactivity home = home();
        home.myrelative.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(rowId).performClick();
        return shadowOf(home).getNextStartedActivity();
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

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** A vertical drag from the middle of a pull-to-refresh layout: dy > 0 pulls down (refresh), dy < 0 pulls up (load more). */
    static void drag(View v, int dy) {
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
        float[][] path = new float[11][];
        for (int i = 0; i <= 10; i++) path[i] = new float[]{x, y + dy * i / 10f};
        touch(v, path);
    }

    /** Lets layout, animations and delayed posts (the pull indicator's reset) run. */
    static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** Draws the cells (digits 0-8, row by row) on a square 3x3 pad laid out as the view's cells. */
    static void draw(View pad, String cells) {
        float cell = Math.min(pad.getWidth(), pad.getHeight()) / 3f;
        float left = (pad.getWidth() - cell * 3) / 2, top = (pad.getHeight() - cell * 3) / 2;
        float[][] path = new float[cells.length()][];
        for (int i = 0; i < cells.length(); i++) {
            int c = cells.charAt(i) - '0';
            path[i] = new float[]{left + cell * (c % 3 + 0.5f), top + cell * (c / 3 + 0.5f)};
        }
        touch(pad, path);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void touch(View v, float[][] path) {
        long t = SystemClock.uptimeMillis();
        int last = path.length - 1;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, path[0][0], path[0][1], 0));
        for (int i = 1; i <= last; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, path[i][0], path[i][1], 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + last * 10 + 10, MotionEvent.ACTION_UP, path[last][0], path[last][1], 0));
    }
}
