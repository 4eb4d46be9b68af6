/*
 * Tests gesture locking: SetLockActivity stores a pattern under "setlockpassword" only after two
 * equal drawings. A stored pattern makes the next MainActivity start open UnlockActivity, which
 * allows five drawings. The tests draw with TestSession.draw and read toasts, the clear button and
 * whether a screen is finishing.
 */
package com.pelvelor.pelvelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.util.SharedPreferencesUtil;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Setting a gesture pattern (SetLockActivity) and the unlock screen the start opens when one is stored. */
@RunWith(RobolectricTestRunner.class)
public class GestureLockTest {
    /**
     * The application context, where the pattern preference is read and written.
     */
    private Context ctx;

    @Before
    public void setUp() {
        TestBackend.get();
        ctx = RuntimeEnvironment.getApplication();
    }

    /**
     * Runs 100 ms of main-looper work so the lock view is laid out before any drawing.
     */
    private static void laidOut() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void twoEqualDrawingsStoreThePattern() {
        SetLockActivity set = Robolectric.buildActivity(SetLockActivity.class).setup().get();
        laidOut();
        TestSession.draw(set.mLockPatternView, "0125");
        // After a first drawing the clear button appears.
        assertEquals(View.VISIBLE, set.mClearBtn.getVisibility());
        TestSession.draw(set.mLockPatternView, "0367");
        assertEquals("两次密码不一致，请重新设置", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, set.mClearBtn.getVisibility());
        // A mismatched second drawing stores nothing, hides the clear button and keeps the screen
        // open.
        assertEquals("", SharedPreferencesUtil.getData(ctx, "setlockpassword", ""));
        assertFalse(set.isFinishing());
        // 重新绘制 drops a first drawing
        TestSession.draw(set.mLockPatternView, "0367");
        set.mClearBtn.performClick();
        TestSession.draw(set.mLockPatternView, "01258");
        // Two equal drawings store the pattern string and close the screen.
        TestSession.draw(set.mLockPatternView, "01258");
        assertEquals("01258", SharedPreferencesUtil.getData(ctx, "setlockpassword", ""));
        assertTrue(set.isFinishing());
    }

    @Test
    public void startOpensUnlockWhichCountsDownChances() {
        TestSession.login("13800000001", "123456");
        shadowOf((Application) ctx).clearNextStartedActivities(); // the login's own start of the home screen
        // With a pattern stored, the start below goes to UnlockActivity instead of the home
        // screen.
        SharedPreferencesUtil.saveData(ctx, "setlockpassword", "01258");
        MainActivity start = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(UnlockActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(start.isFinishing());

        UnlockActivity unlock = Robolectric.buildActivity(UnlockActivity.class, next).setup().get();
        laidOut();
        // Each wrong drawing leaves 5 - i chances: 4 after the first and 1 after the fourth.
        for (int i = 1; i <= 4; i++) {
            TestSession.draw(unlock.mLockPatternView, "0367");
            assertEquals("密码不正确,你还有" + (5 - i) + "次机会!!", ShadowToast.getTextOfLatestToast());
        }
        assertFalse(unlock.isFinishing());
        // A right drawing after four misses still unlocks and opens the home screen.
        TestSession.draw(unlock.mLockPatternView, "01258");
        assertEquals("密码正确", ShadowToast.getTextOfLatestToast());
        assertEquals(MainFragmenactivity.class.getName(), shadowOf(unlock).getNextStartedActivity().getComponent().getClassName());
        assertTrue(unlock.isFinishing());

        // the fifth wrong drawing closes the screen without opening the home screen
        UnlockActivity again = Robolectric.buildActivity(UnlockActivity.class, next).setup().get();
        laidOut();
        for (int i = 1; i <= 5; i++) {
            assertFalse(again.isFinishing());
            // A one-cell drawing never matches "01258"; the screen stays open until the fifth
            // miss.
            TestSession.draw(again.mLockPatternView, "8");
        }
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(again.isFinishing());
        assertNull(shadowOf(again).getNextStartedActivity());
    }
}
