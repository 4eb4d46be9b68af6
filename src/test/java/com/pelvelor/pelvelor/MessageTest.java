/*
 * Opens MymsgActivity, waits until its message adapter reaches an expected count, then opens a row
 * in PropertyContent and checks the title, time, publisher and body shown there. Instead of
 * logging in, the empty case saves a token the backend does not know, which must show the empty
 * text and hide the list.
 */
package com.pelvelor.pelvelor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.util.SharedPreferencesUtil;

import java.time.LocalDate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 我的 → 消息: the system messages, each opening in PropertyContent. */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {
    @Before
    public void setUp() {
        // Only the backend is started here; each test decides for itself whether to log in.
        TestBackend.get();
    }

    private static MymsgActivity shows(int rows) {
        // Builds the screen and then polls, because the messages arrive asynchronously and a null
        // adapter means none has arrived yet.
        MymsgActivity activity = Robolectric.buildActivity(MymsgActivity.class).setup().get();
        TestBackend.until(() -> activity.msglistview_id.getAdapter() != null && activity.msglistview_id.getAdapter().getCount() == rows);
        return activity;
    }

    @Test
    public void messagesListedAndOpened() {
        TestSession.login("13800000001", "123456");
        MymsgActivity activity = shows(2);
        assertEquals(View.GONE, activity.nomsg_id.getVisibility());
        assertEquals("版本说明", TestSession.text(activity.msglistview_id.getAdapter().getView(0, null, activity.msglistview_id), R.id.mytitle));
        // Position 1 is the second message; the same number is passed as the row id.
        activity.msglistview_id.performItemClick(null, 1, 1);
        PropertyContent content = Robolectric.buildActivity(PropertyContent.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals("欢迎使用", content.titlet_id.getText().toString());
        // The backend dates this message ten days before today, so the expected text is computed
        // with LocalDate rather than fixed.
        assertEquals(LocalDate.now().minusDays(10) + " 08:00:00", content.timet_id.getText().toString());
        assertEquals("系统消息", content.Publisher.getText().toString());
        assertEquals("手机即门禁：靠近设备即可开门。", content.contentt_id.getText().toString());
    }

    @Test
    public void noMessagesShowsEmptyText() {
        // Without a login, a token the backend does not recognize gives an empty message list.
        SharedPreferencesUtil.saveData(RuntimeEnvironment.getApplication(), "token", "unknown");
        MymsgActivity activity = shows(0);
        assertEquals(View.VISIBLE, activity.nomsg_id.getVisibility());
        assertEquals(View.GONE, activity.msglistview_id.getVisibility());
    }
}
