/*
 * Tests the invitation history InvitehistoryActivity against the stub backend: newest-first paging
 * without repeats, refresh, and load-more after a failed load or a cancel. It also covers
 * cancelling by long press and by the row's swipe button, the detail screen of one invitation and
 * the user's own QR screen. The invite helper stores invitations through the endpoint the 访客 tab
 * uses, dated two days back so they sort below the backend's own entries. The loaded, names and
 * mark helpers read what the list shows, and loadMore drives and waits out one pull-up.
 */
package com.pelvelor.pelvelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quarevex.MyFragment;
import com.util.SharedPreferencesUtil;
import com.util.VisitorData;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Backend;

/** The invitation history, cancelling an invitation, the invitation's detail screen and the user's own QR code. */
@RunWith(RobolectricTestRunner.class)
public class InviteHistoryTest {
    /**
     * The account whose invitations all tests create and list.
     */
    private static final String ME = "13800000001";
    /**
     * The timestamp format put into each invitation's dates.
     */
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private Backend backend;

    @Before
    public void setUp() {
        backend = TestBackend.get();
    }

    /** Has the server store an invitation of ME made two days ago, `minutesBefore` minutes before noon, as the 访客 tab sends it. */
    private void invite(String name, String guid, int minutesBefore) throws Exception {
        LocalDateTime now = LocalDateTime.now();
        // Map.of accepts at most ten pairs and this uses nine, so further fields would need
        // Map.ofEntries. A larger minutesBefore gives an older Datetime; for example, 访客1 is at
        // 11:59 and 访客9 at 11:51.
        Map<String, Object> body = Map.of("Token", backend.token(ME), "Name", name, "VisitorCallphone", "13911112222",
                "GUID", guid, "UseTime", "01", "StartDate", now.format(TIME), "EndDate", now.plusDays(1).format(TIME),
                "Datetime", LocalDate.now().minusDays(2).atTime(12, 0).minusMinutes(minutesBefore).format(TIME),
                "Projects", List.of(Map.of("ProjectCode", "P1001", "Devices", List.of(Map.of("DeviceMac", "aa:bb:cc:dd:ee:01")))));
        HttpURLConnection c = (HttpURLConnection) new URL(backend.base() + "message/Pelvelor_SetVisitorNew2").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(new Gson().toJson(body).getBytes(StandardCharsets.UTF_8));
        }
        // A quoted "100" in the reply is taken as success.
        assertTrue(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("\"100\""));
    }

    private static InvitehistoryActivity loaded(InvitehistoryActivity history) {
        // Requires both an adapter and at least one laid-out row, since the tests read rows
        // through getChildAt.
        TestBackend.until(() -> history.wuyelistview_id.getAdapter() != null && history.wuyelistview_id.getChildCount() > 0);
        return history;
    }

    private static InvitehistoryActivity history() {
        return loaded(Robolectric.buildActivity(InvitehistoryActivity.class).setup().get());
    }

    private static List<String> names(InvitehistoryActivity history) {
        List<String> out = new ArrayList<>();
        // Names are URL-decoded before they are compared.
        for (VisitorData v : history.getListvisiotor()) out.add(URLDecoder.decode(v.getName(), StandardCharsets.UTF_8));
        return out;
    }

    /** The status mark row `position` shows. */
    private static String mark(InvitehistoryActivity history, int position) {
        ListView list = history.wuyelistview_id;
        // A fresh row is built without a convertView, so the mark comes from this position alone.
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.invitestate_id)).getText().toString();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as drawn
    public void historyPagesWithoutRepeatsAndRefreshes() throws Exception {
        // Nine invitations, each with a GUID ending in its index and minutes before noon equal to
        // that index.
        for (int i = 1; i <= 9; i++) invite("访客" + i, "00000000-0000-4000-8000-00000000000" + i, i);
        TestSession.login(ME, "123456");
        MainFragmenactivity home = TestSession.home();
        TestSession.visitorTab(home);
        home.rightrelative_id.performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        InvitehistoryActivity history = loaded(Robolectric.buildActivity(InvitehistoryActivity.class, open).setup().get());
        List<String> first = names(history);
        // The backend's own two entries come first, then 访客1 to 访客8 newest first; 访客9 is pushed to
        // page 2.
        assertEquals(List.of("刘洋", "陈静", "访客1", "访客2", "访客3", "访客4", "访客5", "访客6", "访客7", "访客8"), first);
        assertEquals("已邀请", mark(history, 0));
        assertEquals("已取消", mark(history, 1));
        TextView label = history.wuyelistview_id.getChildAt(0).findViewById(R.id.invitestate_id); // shows whole
        assertEquals(1, label.getLineCount());
        // The laid-out text fits inside the label's height less its padding, so no part is cut
        // off.
        assertTrue(label.getLayout().getHeight() <= label.getHeight() - label.getPaddingTop() - label.getPaddingBottom());
        ListView list = history.wuyelistview_id;
        View invitedRow = list.getAdapter().getView(0, null, list);
        // Reusing the invited row as convertView for the cancelled row must hide btnDelete, so a
        // recycled row does not keep a cancel button.
        assertEquals(View.GONE, list.getAdapter().getView(1, invitedRow, list).findViewById(R.id.btnDelete).getVisibility());

        // The pull-up only loads more once the list's last row is selected.
        list.setSelection(9);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        TestSession.drag(history.pull, -600);
        TestBackend.until(() -> history.getListvisiotor().size() > 10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // 10 + 2 = 12: page 2 adds 访客9 and one more backend entry, with no name repeated.
        assertEquals(12, history.getListvisiotor().size());
        assertEquals(12, new HashSet<>(names(history)).size());
        assertEquals("访客9", names(history).get(10));
        // The last row, an entry of the backend's own, is marked expired.
        assertEquals("已过期", mark(history, 11));

        list.setSelection(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        TestSession.drag(history.pull, 600);
        // The refresh replaces the twelve rows with page 1 only, matching the first load.
        TestBackend.until(() -> history.getListvisiotor().size() == 10);
        assertEquals(first, names(history));
    }

    /** Scrolls to the last row, pulls up and waits out the load the drag started. */
    private static void loadMore(InvitehistoryActivity history) {
        ListView list = history.wuyelistview_id;
        // After a failed first load there may be no adapter yet, so the selection is skipped.
        if (list.getAdapter() != null) list.setSelection(list.getAdapter().getCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        TestSession.drag(history.pull, -600);
        String loading = history.getString(R.string.ptr_loading);
        // Waits until the footer stops showing ptr_loading, then idles two seconds so the layout
        // is idle for the next drag.
        TestBackend.until(() -> !((TextView) history.pull.getChildAt(1)).getText().toString().equals(loading));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void loadMoreAsksNextPageAfterFailureOrCancel() throws Exception {
        for (int i = 1; i <= 9; i++) invite("访客" + i, "00000000-0000-4000-8000-00000000000" + i, i);
        TestSession.login(ME, "123456");
        backend.setDown(true);
        InvitehistoryActivity history = Robolectric.buildActivity(InvitehistoryActivity.class).setup().get();
        TestBackend.until(() -> "网络链接超时".equals(ShadowToast.getTextOfLatestToast()));
        backend.setDown(false);
        loadMore(history); // the first load failed: the pull-up shows what it brings (page 2)
        // With no page loaded, the pull-up shows only what page 2 brings: 访客9 and 孙强.
        assertEquals(List.of("访客9", "孙强"), names(history));
        TestSession.drag(history.pull, 600);
        TestBackend.until(() -> history.getListvisiotor().size() == 10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // a load-more that fails is asked again for page 2
        backend.setDown(true);
        loadMore(history);
        backend.setDown(false);
        // The failed load-more left the ten rows as they were.
        assertEquals(10, history.getListvisiotor().size());
        loadMore(history);
        // The retry requested page 2 again and added its two rows, 10 + 2 = 12.
        assertEquals(12, history.getListvisiotor().size());
        // cancelling reloads page 1; the next load-more asks for page 2 again
        ListView list = history.wuyelistview_id;
        list.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        // Long press on row 0 opens the confirm dialog; its checkbutton_id cancels the invitation.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.checkbutton_id).performClick();
        // The cancel reloads page 1, so the list is back to ten rows.
        TestBackend.until(() -> history.getListvisiotor().size() == 10);
        loadMore(history);
        assertEquals(12, history.getListvisiotor().size());
        // The load-more after the cancel asked for page 2, not page 3, giving twelve distinct
        // names.
        assertEquals(12, new HashSet<>(names(history)).size());
    }

    @Test
    public void emptyHistoryShowsNoDataText() {
        // The token of an account with no invitations, so the list is empty and bovisitor_id is
        // shown.
        SharedPreferencesUtil.saveData(RuntimeEnvironment.getApplication(), "token", backend.token("13800000002"));
        InvitehistoryActivity history = Robolectric.buildActivity(InvitehistoryActivity.class).setup().get();
        TestBackend.until(() -> history.bovisitor_id.getVisibility() == View.VISIBLE);
        assertEquals(0, history.wuyelistview_id.getAdapter().getCount());
    }

    @Test
    public void cancelByLongPressAndBySwipeButton() throws Exception {
        invite("王芳", "00000000-0000-4000-8000-000000000001", 1);
        TestSession.login(ME, "123456");
        InvitehistoryActivity history = history();
        ListView list = history.wuyelistview_id;
        // The one invitation sits at row 2, below the backend's two newer entries.
        assertEquals("王芳", ((TextView) list.getChildAt(2).findViewById(R.id.nametext_id)).getText().toString());
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        View confirm = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("确定取消访客?", ((TextView) confirm.findViewById(R.id.dtext_id)).getText().toString());
        confirm.findViewById(R.id.checkbutton_id).performClick();
        // The cancel is checked on the server first, then in the row's mark.
        TestBackend.until(() -> backend.visitors(ME).get(0).get("Cancelled").getAsBoolean());
        TestBackend.until(() -> "已取消".equals(mark(history, 0)));
        // The confirm dialog is closed once the cancel has gone through.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));

        list.getChildAt(2).findViewById(R.id.btnDelete).performClick();
        // Cancelling the 王芳 row marks the backend's entry 3, while entry 2 stays uncancelled.
        TestBackend.until(() -> backend.visitors(ME).get(3).get("Cancelled").getAsBoolean());
        TestBackend.until(() -> "已取消".equals(mark(history, 2)));
        assertFalse(backend.visitors(ME).get(2).get("Cancelled").getAsBoolean());
    }

    @Test
    public void rowOpensDetailShowingTheInvitation() {
        TestSession.login(ME, "123456");
        InvitehistoryActivity history = history();
        // Clicking the row content opens the detail screen with the VisitorData in "message_item".
        history.wuyelistview_id.getChildAt(0).findViewById(R.id.content_rel).performClick();
        Intent open = shadowOf(history).getNextStartedActivity();
        VisitorData given = (VisitorData) open.getSerializableExtra("message_item");
        MessageDetailActivity detail = Robolectric.buildActivity(MessageDetailActivity.class, open).setup().get();
        String today = LocalDateTime.now().toLocalDate().toString();
        assertEquals("刘洋", detail.fangke_name.getText().toString());
        assertEquals("13700000001", detail.phone_name.getText().toString());
        // The dates are relative to today, so the backend's own entries have their times set from
        // the current day.
        assertEquals(today + " 08:30:00", detail.time_txt.getText().toString());
        assertEquals(today + " 00:00:00", detail.start_time_name.getText().toString());
        assertEquals(LocalDateTime.now().toLocalDate().plusDays(2) + " 23:59:59", detail.end_time_name.getText().toString());
        assertEquals("02", detail.use_name.getText().toString());
        // Each device name is on its own line, joined by a newline.
        assertEquals("1号楼门禁\n东门闸机", detail.device_name.getText().toString());
        assertTrue(given.getQr().startsWith("PV"));
        // The drawn QR image decodes to the same text the invitation carries.
        assertEquals(given.getQr(), TestSession.qrText(((BitmapDrawable) detail.qr_img.getDrawable()).getBitmap()));
        detail.backrelative_id.performClick();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void qrScreenDrawsServersCodeAndRefreshes() {
        TestSession.login(ME, "123456");
        MainFragmenactivity home = TestSession.home();
        home.myrelative.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The 我的 tab is found among the platform fragment manager's fragments by type.
        MyFragment my = (MyFragment) home.getFragmentManager().getFragments().stream().filter(f -> f instanceof MyFragment).findFirst().get();
        my.getView().findViewById(R.id.qr_rel_id).performClick();
        ActivityController<QrCodeActivity> c = Robolectric.buildActivity(QrCodeActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        QrCodeActivity qr = c.get();
        TestBackend.until(() -> qr.qr_img.getDrawable() != null);
        // The code the backend last issued for ME; the first drawing must decode to it.
        String first = backend.lastQr(ME);
        assertEquals(first, TestSession.qrText(((BitmapDrawable) qr.qr_img.getDrawable()).getBitmap()));

        qr.refresh_qr.performClick();
        // Waits for the image to change, then checks it matches the newest issued code rather than
        // just any new one.
        TestBackend.until(() -> !first.equals(TestSession.qrText(((BitmapDrawable) qr.qr_img.getDrawable()).getBitmap())));
        assertEquals(backend.lastQr(ME), TestSession.qrText(((BitmapDrawable) qr.qr_img.getDrawable()).getBitmap()));
        // Takes the screen through pause, stop and destroy before the test ends.
        c.pause().stop().destroy();
    }
}
