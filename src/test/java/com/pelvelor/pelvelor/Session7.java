package com.pelvelor.pelvelor;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;

import org.robolectric.Robolectric;

/** Test helpers for issue 7's screens: logging in through the login screen, pulling a list, reading a row. */
final class Session7 {
    private Session7() {
    }

    /** Logs in as the app starts: the login screen stores the token, the user and the device tables. */
    static void login(String phone, String password) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.number_id.setText(phone);
        activity.secretnumber_id.setText(password);
        activity.registerbtn.performClick();
        TestBackend.until(activity::isFinishing);
    }

    /** A vertical drag over a pull-to-refresh layout: dy > 0 pulls down (refresh), dy < 0 pulls up (load more). */
    static void drag(View v, int dy) {
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10f, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    /** Lets layout, animations and delayed posts (the pull indicator's reset) run. */
    static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
