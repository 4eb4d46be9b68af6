/*
 * Checks the home screen's tabs after TestSession.login: whether the 访客 tab shows for each of two
 * accounts, and which screen each 我的 row and the 访客 title-bar button start. The opens helper does
 * each row check as one step: the row is visible, it is clicked and the started screen is
 * compared.
 */
package com.pelvelor.pelvelor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The home screen's three tabs: who sees 访客, and where 我的 and the 访客 title bar lead. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {
    @Before
    public void setUp() {
        TestBackend.get();
    }

    @Test
    public void visitorTabHiddenForUserType2() {
        TestSession.login("13800000001", "123456");
        // 13800000001 sees the 访客 tab, while 13800000002 below does not.
        assertEquals(View.VISIBLE, TestSession.home().visitorrelative.getVisibility());
        TestSession.login("13800000002", "654321");
        assertEquals(View.GONE, TestSession.home().visitorrelative.getVisibility());
    }

    @Test
    public void myRowsAndVisitorTitleBarOpenTheirScreens() {
        TestSession.login("13800000001", "123456");
        MainFragmenactivity home = TestSession.home();
        home.visitorrelative.performClick();
        // The tab switch is applied only after the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, home.rightrelative_id.getVisibility());
        opens(home, home.rightrelative_id, InvitehistoryActivity.class);
        home.myrelative.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        opens(home, home.findViewById(R.id.relativesix_id), OpendooActivity.class);
        opens(home, home.findViewById(R.id.relaticeone_id), MysetActivity.class);
        opens(home, home.findViewById(R.id.relativetwo_id), PropertyActivity.class);
        opens(home, home.findViewById(R.id.relativethree_id), MymsgActivity.class);
        opens(home, home.findViewById(R.id.relativefour_id), MemberActivity.class);
        opens(home, home.findViewById(R.id.relativefive_id), JurisdictionActivity.class);
        opens(home, home.findViewById(R.id.qr_rel_id), QrCodeActivity.class);
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call sees only the screen its
     * own click started.
     */
    private static void opens(Activity home, View row, Class<? extends Activity> screen) {
        assertEquals(View.VISIBLE, row.getVisibility());
        row.performClick();
        assertEquals(screen.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
