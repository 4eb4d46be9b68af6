/*
 * Tests the three tabs of PropertyActivity against the Backend: notices in PropertyFagmentone, the
 * complaint form in PropertyFagmenttwo and my complaints in PropertyFagmentthree. tab() lets the
 * fragment transaction finish and returns the view of the fragment of the given type. shows()
 * polls that view's wuyelistview_id adapter for a row count, and open() taps a row and builds the
 * PropertyContent it started. Paging drags bszn_listview: upward at the end to load more, downward
 * to refresh. backend.setDown makes the first loads fail, to check what a later load-more shows.
 */
package com.pelvelor.pelvelor;

import static com.pelvelor.pelvelor.TestSession.drag;
import static com.pelvelor.pelvelor.TestSession.settle;
import static com.pelvelor.pelvelor.TestSession.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.quarevex.PropertyFagmentone;
import com.quarevex.PropertyFagmentthree;
import com.quarevex.PropertyFagmenttwo;
import com.util.SharedPreferencesUtil;

import java.time.LocalDate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Backend;

/** 我的 → 物业: notices, the complaint form and my complaints, each row opening PropertyContent. */
@RunWith(RobolectricTestRunner.class)
public class PropertyTest {
    private Backend backend;

    @Before
    public void setUp() {
        backend = TestBackend.get();
    }

    /**
     * Returns the root view of the first attached fragment of the given type, so the caller gets
     * whichever tab the last click switched to.
     */
    private static View tab(Activity activity, Class<? extends Fragment> type) {
        settle(); // the tab's fragment transaction
        for (Fragment f : activity.getFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.getView();
        }
        // The test fails if no fragment of that type is attached.
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    private static ListView shows(View tab, int rows) {
        ListView list = tab.findViewById(R.id.wuyelistview_id);
        // Waits for both a non-null adapter and the exact count, since the first response may not
        // have arrived yet.
        TestBackend.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
        return list;
    }

    /** Taps a row and starts the PropertyContent it asks for. */
    private static PropertyContent open(Activity activity, ListView list, int position) {
        // The position is also passed as the row id; the intent the tap started is then used to
        // build PropertyContent, so the detail screen receives the extras the row set.
        list.performItemClick(null, position, position);
        Intent next = shadowOf(activity).getNextStartedActivity();
        return Robolectric.buildActivity(PropertyContent.class, next).setup().get();
    }

    @Test
    public void noticesListedPagedAndOpened() {
        TestSession.login("13800000001", "123456");
        PropertyActivity activity = Robolectric.buildActivity(PropertyActivity.class).setup().get();
        View notices = tab(activity, PropertyFagmentone.class);
        // Page 1 holds five notices; one drag at the end adds the sixth.
        ListView list = shows(notices, 5);
        assertEquals("停水通知", text(list.getAdapter().getView(0, null, list), R.id.mytitle));
        assertEquals(View.GONE, notices.findViewById(R.id.nopro_id).getVisibility());
        list.setSelection(4);
        settle();
        // The drag goes to the pull container, bszn_listview, while the rows are read from
        // wuyelistview_id.
        drag(notices.findViewById(R.id.bszn_listview), -600);
        shows(notices, 6);
        PropertyContent content = open(activity, list, 2);
        assertEquals("电梯年检 (A+B栋)", content.titlet_id.getText().toString());
        // The backend dates this notice three days before today, so the expected time is computed.
        assertEquals(LocalDate.now().minusDays(3) + " 14:30:00", content.timet_id.getText().toString());
        assertEquals("阳光花园物业", content.Publisher.getText().toString());
        assertEquals("本周六电梯年检，期间请走楼梯，费用 100% 由物业承担。", content.contentt_id.getText().toString());
    }

    @Test
    public void complaintFiledAndShownUnderMyComplaints() {
        // This account has filed no complaints yet, so my-complaints starts empty and shows its
        // empty text.
        TestSession.login("13800000002", "654321");
        PropertyActivity activity = Robolectric.buildActivity(PropertyActivity.class).setup().get();
        activity.wuyethreetext_id.performClick();
        View mine = tab(activity, PropertyFagmentthree.class);
        shows(mine, 0);
        assertEquals(View.VISIBLE, mine.findViewById(R.id.nopro_id).getVisibility());
        assertEquals("暂无投诉记录", text(mine, R.id.nopro_id));

        activity.wuyetwotext_id.performClick();
        View form = tab(activity, PropertyFagmenttwo.class);
        EditText title = form.findViewById(R.id.titledit_id), body = form.findViewById(R.id.econtent_id);
        title.setText("门禁失灵");
        form.findViewById(R.id.tjbutton).performClick();
        // With the body empty the form is rejected, and the message appears in a dialog's
        // belowtext_id rather than in a toast.
        assertEquals("提交内容不能为空", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.belowtext_id));
        title.setText("");
        body.setText("2号门刷卡无反应。");
        form.findViewById(R.id.tjbutton).performClick();
        assertEquals("提交标题不能为空", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.belowtext_id));
        // Neither rejected submit reached the backend.
        assertTrue(backend.complaints("13800000002").isEmpty());
        title.setText("门禁失灵");
        form.findViewById(R.id.tjbutton).performClick();
        TestBackend.until(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        // A successful submit clears the title field.
        assertEquals("", title.getText().toString());
        assertEquals("门禁失灵", backend.complaints("13800000002").get(0).get("Title").getAsString());

        activity.wuyethreetext_id.performClick();
        settle();
        // The my-complaints tab does not pick up the new complaint by itself; a downward drag
        // refreshes it to one row.
        drag(mine.findViewById(R.id.bszn_listview), 600);
        ListView list = shows(mine, 1);
        assertEquals(View.GONE, mine.findViewById(R.id.nopro_id).getVisibility());
        PropertyContent content = open(activity, list, 0);
        assertEquals("门禁失灵", content.titlet_id.getText().toString());
        assertEquals("2号门刷卡无反应。", content.contentt_id.getText().toString());
        // Complaints are published under the complainant's name, which for this account is 王芳.
        assertEquals("王芳", content.Publisher.getText().toString());
    }

    @Test
    public void loadMoreAfterFailedFirstLoadShowsFirstPage() {
        TestSession.login("13800000001", "123456");
        // Both tabs' first loads fail, one timeout toast each, so the test waits for a count of 2.
        backend.setDown(true);
        PropertyActivity activity = Robolectric.buildActivity(PropertyActivity.class).setup().get();
        View notices = tab(activity, PropertyFagmentone.class);
        TestBackend.until(() -> ShadowToast.shownToastCount() == 1);
        activity.wuyethreetext_id.performClick();
        View mine = tab(activity, PropertyFagmentthree.class);
        TestBackend.until(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("网络链接超时", ShadowToast.getTextOfLatestToast());
        backend.setDown(false);
        // A pull-up right after the failed first load fills my complaints with two rows.
        drag(mine.findViewById(R.id.bszn_listview), -600);
        shows(mine, 2);
        activity.wuyeonetext_id.performClick();
        settle();
        // On notices the same pull-up shows page 1, five rows headed by 停水通知.
        drag(notices.findViewById(R.id.bszn_listview), -600);
        ListView list = shows(notices, 5);
        assertEquals("停水通知", text(list.getAdapter().getView(0, null, list), R.id.mytitle));
    }

    @Test
    public void noNoticesShowsEmptyText() {
        // A token the backend does not recognize gives no notices, so the empty text must be
        // shown.
        SharedPreferencesUtil.saveData(RuntimeEnvironment.getApplication(), "token", "unknown");
        PropertyActivity activity = Robolectric.buildActivity(PropertyActivity.class).setup().get();
        View notices = tab(activity, PropertyFagmentone.class);
        shows(notices, 0);
        assertEquals(View.VISIBLE, notices.findViewById(R.id.nopro_id).getVisibility());
        assertEquals("暂无物业通知", text(notices, R.id.nopro_id));
    }
}
