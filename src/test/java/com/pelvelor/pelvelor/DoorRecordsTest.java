/*
 * Tests the door-record screen OpendooActivity: server events grouped under day headers and paged
 * by pull-up, a pull-down refresh that starts again at page 1, and local openings read from
 * DBManagertwo. The test uploads openings through the same endpoint the app uses, then reads the
 * rows back through the adapters. The rows helper and the pull helper turn what the list shows and
 * what the pull layout does into plain strings and finished loads. Two further cases cover a
 * load-more after a failed first load and an account with no events.
 */
package com.pelvelor.pelvelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.data.DownopenUser;
import com.data.UpUseropen;
import com.data.UserOpen;
import com.google.gson.Gson;
import com.util.DBManagertwo;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.Backend;

/** 我的 → 开门记录 (OpendooActivity): the server's door events by day, paged, and the openings kept on the phone. */
@RunWith(RobolectricTestRunner.class)
public class DoorRecordsTest {
    /**
     * The account every test here logs in as in setUp; uploads use its token.
     */
    private static final String PHONE = "13800000001";
    private Backend backend;

    @Before
    public void setUp() {
        backend = TestBackend.get();
        TestSession.login(PHONE, "123456");
    }

    /** Uploads an opening as the 通行 tab does (Pelvelor_SetEvent with UpUseropen). */
    private void opened(String mac, String time) throws Exception {
        // Posts to the stub backend's Pelvelor_SetEvent endpoint, the same path the app's upload
        // uses.
        HttpURLConnection c = (HttpURLConnection) new URL(backend.base() + "message/Pelvelor_SetEvent").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(new Gson().toJson(new UpUseropen(backend.token(PHONE), mac, time, "3", "9999")).getBytes(StandardCharsets.UTF_8));
        }
        // Success is recognised by a quoted "100" in the response body; any other reply fails the
        // test at this point.
        assertTrue(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("\"100\""));
    }

    /** "date|name|time" per row, the date only where the row shows its day header. */
    private static List<String> rows(ListView list) {
        List<String> out = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // A null convertView makes the adapter build a fresh row each time, so no state is
            // carried over from another position.
            View row = adapter.getView(i, null, list);
            TextView date = row.findViewById(R.id.date);
            out.add((date.getVisibility() == View.VISIBLE ? date.getText() : "") + "|"
                    + ((TextView) row.findViewById(R.id.type)).getText() + "|" + ((TextView) row.findViewById(R.id.timet)).getText());
        }
        return out;
    }

    /** Scrolls the records to their end (dy < 0) or top, then drags the pull layout that way. */
    private static void pull(OpendooActivity a, int dy) {
        // Lets posted layout work run before scrolling, so the ScrollView has its full height.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ((ScrollView) a.wuyelistview_id.getParent().getParent()).scrollTo(0, dy < 0 ? 100_000 : 0);
        TestSession.drag(a.pull, dy);
        TestSession.settle();
        // wait out the load or refresh the drag started, so the next drag finds the layout idle
        String loading = a.getString(R.string.ptr_loading), refreshing = a.getString(R.string.ptr_refreshing);
        // Child 0 is the header, which shows ptr_refreshing; child 1 is the footer, which shows
        // ptr_loading.
        TestBackend.until(() -> !((TextView) a.pull.getChildAt(0)).getText().toString().equals(refreshing)
                && !((TextView) a.pull.getChildAt(1)).getText().toString().equals(loading));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void eventsByDayPagedWithoutRepeatsAndLocalOpenings() throws Exception {
        // Dates come from the device clock, so the expected headers move with the day the test
        // runs.
        String today = LocalDate.now().toString(), yesterday = LocalDate.now().minusDays(1).toString();
        // i = 0..9 gives MACs ending 01 for even i and 02 for odd i, at 00:30 to 09:30 today; for
        // example, i = 9 is 02 at 09:30, the top row.
        for (int i = 0; i < 10; i++) opened("AA:BB:CC:DD:EE:0" + (i % 2 + 1), today + " 0" + i + ":30:00");
        Context ctx = RuntimeEnvironment.getApplication();
        // These two local openings are stored only in the phone database and do not go through the
        // server.
        new DBManagertwo(ctx).add(List.of(new UserOpen("东门闸机", backend.token(PHONE), "AA:BB:CC:DD:EE:02", "2024-03-01 07:05:00", "1", "9999"),
                new UserOpen("1号楼门禁", backend.token(PHONE), "AA:BB:CC:DD:EE:01", "2024-03-02 21:40:00", "3", "9999")));
        // The screen is reached from the 我的 tab's relativesix_id row, and the test checks that
        // intent before using it.
        Intent route = TestSession.fromMyTab(R.id.relativesix_id);
        assertEquals(OpendooActivity.class.getName(), route.getComponent().getClassName());
        OpendooActivity a = Robolectric.buildActivity(OpendooActivity.class, route).setup().get();
        TestBackend.until(() -> a.wuyelistview_id.getAdapter() != null);
        List<String> page1 = rows(a.wuyelistview_id);
        // Page 1 is exactly the ten uploads; only the first row of a day shows the date.
        assertEquals(10, page1.size());
        assertEquals(today + "|东门闸机|09:30", page1.get(0));
        assertEquals("|1号楼门禁|08:30", page1.get(1));
        // Row 9 is i = 0: MAC 01 at 00:30, the oldest of today's uploads.
        assertEquals("|1号楼门禁|00:30", page1.get(9));
        assertEquals(View.GONE, a.nopro_id.getVisibility());
        // local openings below, newest first
        assertEquals(List.of("2024-03-02|1号楼门禁|21:40", "2024-03-01|东门闸机|07:05"), rows(a.listviewlocal));

        pull(a, -400);
        // The three extra rows were not uploaded here: they are events the backend already holds
        // for this account, from yesterday and the day before.
        TestBackend.until(() -> a.wuyelistview_id.getAdapter().getCount() == 13);
        List<String> all = rows(a.wuyelistview_id);
        // The first ten rows are unchanged, so page 2 is appended rather than replacing or
        // repeating page 1.
        assertEquals(page1, all.subList(0, 10));
        assertEquals(List.of(yesterday + "|1号楼电梯|18:43", "|东门闸机|18:42", LocalDate.now().minusDays(2) + "|1号楼门禁|08:15"),
                all.subList(10, 13));
        // nothing beyond page 2
        pull(a, -400);
        assertEquals(13, a.wuyelistview_id.getAdapter().getCount());

        // a refresh starts again at page 1, with an opening made meanwhile on top; load-more then adds page 2 only
        opened("AA:BB:CC:DD:EE:06", today + " 23:59:00");
        pull(a, 400);
        // The refresh drops the 13 loaded rows and shows page 1 again, now topped by the 23:59
        // upload.
        TestBackend.until(() -> a.wuyelistview_id.getAdapter().getCount() == 10);
        assertEquals(today + "|1号楼电梯|23:59", rows(a.wuyelistview_id).get(0));
        pull(a, -400);
        // 14 events exist (11 today plus 3 older); page 1 has ten, so page 2 must bring exactly
        // the remaining four.
        TestBackend.until(() -> a.wuyelistview_id.getAdapter().getCount() == 14);
        List<String> times = new ArrayList<>();
        for (int i = 0; i < 14; i++) times.add(((DownopenUser) a.wuyelistview_id.getAdapter().getItem(i)).Datetime);
        // Fourteen distinct times mean the row the new event pushed over the page boundary was
        // neither shown twice nor skipped.
        assertEquals(14, new HashSet<>(times).size());
        List<String> sorted = new ArrayList<>(times);
        sorted.sort(java.util.Comparator.reverseOrder());
        // Reverse string order equals newest-first here because the fixed-width "yyyy-MM-dd
        // HH:mm:ss" stamps sort as strings.
        assertEquals(sorted, times);
    }

    @Test
    public void loadMoreAfterFailedFirstLoad() {
        // With the backend down, the first load ends with the timeout toast and shows no records.
        backend.setDown(true);
        OpendooActivity a = Robolectric.buildActivity(OpendooActivity.class).setup().get();
        TestBackend.until(() -> "网络链接超时".equals(ShadowToast.getTextOfLatestToast()));
        backend.setDown(false);
        pull(a, -400); // page 2 of the three events: none
        // After the failed first load, the pull-up requested page 2, and this account has only
        // three events, so the list stays empty.
        assertEquals(0, a.wuyelistview_id.getAdapter().getCount());
        pull(a, 400);
        // The refresh asks for page 1 and gets all three events.
        TestBackend.until(() -> a.wuyelistview_id.getAdapter().getCount() == 3);
    }

    @Test
    public void noEventsShowsEmptyText() {
        // A token the backend has no events for, so the first load returns an empty list.
        com.util.SharedPreferencesUtil.saveData(RuntimeEnvironment.getApplication(), "token", "T-unknown");
        OpendooActivity b = Robolectric.buildActivity(OpendooActivity.class).setup().get();
        TestBackend.until(() -> b.wuyelistview_id.getAdapter() != null);
        assertEquals(0, b.wuyelistview_id.getAdapter().getCount());
        assertEquals(View.VISIBLE, b.nopro_id.getVisibility());
        assertEquals("还没有开门记录", b.nopro_id.getText().toString());
    }
}
