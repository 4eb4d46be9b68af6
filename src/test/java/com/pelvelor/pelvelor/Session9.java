package com.pelvelor.pelvelor;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;

/** For the issue-9 tests: the 我的 tab's rows, a vertical drag, and a finger path through cells of a 3x3 pad. */
final class Session9 {
    private Session9() {
    }

    /** Taps a row of the home screen's 我的 tab and returns the intent it started. */
    static Intent fromMyTab(int rowId) {
        MainFragmenactivity home = SessionVisitors.home();
        home.myrelative.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(rowId).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    /** A vertical drag from the middle of the view (dy > 0 pulls down), then lets the view settle. */
    static void drag(View v, int dy) {
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
        float[][] path = new float[11][];
        for (int i = 0; i <= 10; i++) path[i] = new float[]{x, y + dy * i / 10f};
        touch(v, path);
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
