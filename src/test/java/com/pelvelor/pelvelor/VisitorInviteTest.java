/*
 * Drives the visitor tab as a user does: log in, open the home screen, pick doors and a time
 * window in pickers started for a result, fill in name and phone, then send. Results are checked
 * in the backend's visitor records, in the tab's reset form, and in the success dialog and the
 * shares it records. The fields are shared by the helpers: setUp resets the backend, and open()
 * must run before any helper that uses home or tab. The time picker test builds its screen
 * directly, with no login.
 */
package com.pelvelor.pelvelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.google.gson.JsonObject;
import com.quarevex.VisitorFragment;
import com.util.SharedPreferencesUtil;

import java.io.File;
import java.io.FileInputStream;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Backend;

/** Inviting a visitor from the home screen's 访客 tab: doors, window, uses, name and phone. */
@RunWith(RobolectricTestRunner.class)
public class VisitorInviteTest {
    /**
     * The inviting user's phone, also the key for that user's visitor records in the backend.
     */
    private static final String ME = "13800000001";
    private Backend backend;
    private MainFragmenactivity home;
    private VisitorFragment tab;

    @Before
    public void setUp() {
        backend = TestBackend.get();
    }

    /**
     * The order matters: home() needs the logged-in session, and visitorTab() needs the home
     * screen with its first tab already shown.
     */
    private void open(String phone, String password) {
        TestSession.login(phone, password);
        home = TestSession.home();
        tab = TestSession.visitorTab(home);
    }

    /** Opens the door picker from the tab and waits for its grid. */
    private ActivityController<PermissionActivity> openDoors() {
        tab.relativepermission.performClick();
        ActivityController<PermissionActivity> doors = TestSession.started(home, PermissionActivity.class);
        // The door list comes back as an HTTP reply on the main looper, so the grid has no cells
        // until until() has idled it.
        TestBackend.until(() -> doors.get().gridview_id.getChildCount() > 0);
        return doors;
    }

    private static void tap(PermissionActivity doors, int... positions) {
        GridView grid = doors.gridview_id;
        // Each tap toggles a cell, so a position given twice ends where it started.
        for (int p : positions) grid.performItemClick(grid.getChildAt(p), p, p);
    }

    private static boolean ticked(PermissionActivity doors, int position) {
        return ((CheckBox) doors.gridview_id.getChildAt(position).findViewById(R.id.item_cb)).isChecked();
    }

    /** Ticks these grid cells and leaves the picker by its back bar. */
    private void pickDoors(int... positions) {
        ActivityController<PermissionActivity> doors = openDoors();
        tap(doors.get(), positions);
        doors.get().backrelative_id.performClick();
        // The back bar finishes the picker with its result; returnResult then hands that result to
        // the host, as the system would.
        TestSession.returnResult(home, doors);
    }

    /** Takes the picker's default window (now to a day later); returns it as sent. */
    private String[] pickDefaultWindow() {
        tab.relativeusefullife.performClick();
        ActivityController<SelecttimeActivity> time = TestSession.started(home, SelecttimeActivity.class);
        // The picker shows minutes only (yyyy-MM-dd HH:mm, as the last test writes them), so ':00'
        // adds the seconds found in the stored StartDate and EndDate.
        String[] window = {time.get().monthtext_id.getText() + ":00", time.get().monthtexttwo_id.getText() + ":00"};
        time.get().backrelative_id.performClick();
        TestSession.returnResult(home, time);
        return window;
    }

    private void send(String name, String phone) {
        tab.nameedit_id.setText(name);
        tab.phoneedit_id.setText(phone);
        tab.postinvite_id.performClick();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as drawn
    public void invitationReachesServerAndIsShared() throws Exception {
        open(ME, "123456");
        pickDoors(0, 4);
        assertEquals("已选 2 项", tab.selectqx_id.getText().toString());
        String[] window = pickDefaultWindow();
        // The UseTime checked below depends on this seek bar position.
        tab.bar_id.setProgress(35);
        send("王芳", "13911112222");

        // The data file gives this user three visitors already, so a fourth record means the send
        // arrived; the URL is set once the reply is handled.
        TestBackend.until(() -> backend.visitors(ME).size() == 4 && tab.getUrl() != null);
        // Index 3 is the new record, after the three preset ones.
        JsonObject v = backend.visitors(ME).get(3);
        assertEquals("王芳", v.get("Name").getAsString());
        assertEquals("13911112222", v.get("VisitorCallphone").getAsString());
        assertEquals("04", v.get("UseTime").getAsString());
        assertEquals(window[0], v.get("StartDate").getAsString());
        assertEquals(window[1], v.get("EndDate").getAsString());
        // Cells 0 and 4 become two devices and two projects, in cell order.
        assertEquals("[\"aa:bb:cc:dd:ee:01\",\"aa:bb:cc:dd:ee:11\"]", v.get("Devices").toString());
        assertEquals("[\"P1001\",\"P2002\"]", v.get("Projects").toString());
        assertTrue(tab.getUrl().contains(v.get("GUID").getAsString()));
        // After a send the form clears: the name, the door count and the time go back to their
        // prompts.
        assertEquals("", tab.nameedit_id.getText().toString());
        assertEquals("请选择权限", tab.selectqx_id.getText().toString());
        assertEquals("请选择时间", tab.selecttime_id.getText().toString());
        // Typing the first character shows the suggestion list, in which the name just sent is the
        // first row; tapping it fills in the name and hides the list.
        tab.nameedit_id.setText("王");
        assertEquals(View.VISIBLE, tab.cameratop_id.getVisibility());
        tab.listView.performItemClick(tab.listView.getAdapter().getView(0, null, tab.listView), 0, 0);
        assertEquals("王芳", tab.nameedit_id.getText().toString());
        assertEquals(View.GONE, tab.cameratop_id.getVisibility());

        Dialog done = ShadowDialog.getLatestDialog();
        assertTrue(done.isShowing());
        View box = done.getWindow().getDecorView();
        assertEquals("邀请成功", ((TextView) box.findViewById(R.id.dtext_id)).getText().toString());
        View word = box.findViewById(R.id.checkbutton_id), picture = box.findViewById(R.id.checkqr_id);
        // Native graphics mode makes getLineCount measure real text, so wrapping a button label
        // onto a second line fails here.
        for (int id : new int[] {R.id.qxbutton_id, R.id.checkbutton_id, R.id.checkqr_id}) { // one row, one line each
            assertEquals(1, ((TextView) box.findViewById(id)).getLineCount());
        }
        // The text share carries the invitation URL inside full-width parentheses.
        word.performClick();
        List<OnekeyShare> shared = OnekeyShare.shared();
        assertTrue(shared.get(shared.size() - 1).text.contains("（" + tab.getUrl() + "）"));
        // The folder is made before the picture share, whose image file is then read back from
        // imagePath.
        new File(Environment.getExternalStorageDirectory(), "Pictures").mkdirs();
        picture.performClick();
        shared = OnekeyShare.shared();
        String image = shared.get(shared.size() - 1).imagePath;
        // Decoding the shared image proves it holds a QR code of the expected form.
        assertTrue(TestSession.qrText(BitmapFactory.decodeStream(new FileInputStream(image))).matches("PV[0-9A-F]{24}"));
    }

    @Test
    public void doorPickerKeepsSelectionUntilInvitationSent() {
        // Checks that the picker reopens with the last choice, that changes made there carry
        // through to the send, and that the choice is cleared once an invitation has been sent.
        open(ME, "123456");
        pickDoors(0, 4);
        ActivityController<PermissionActivity> again = openDoors();
        PermissionActivity doors = again.get();
        assertTrue(ticked(doors, 0) && ticked(doors, 4) && !ticked(doors, 1));
        assertEquals("2", doors.textthree_id.getText().toString());
        // Starting from 0 and 4 ticked: 0 off, 0 on again, 4 off, which leaves one cell and a
        // count of 1.
        tap(doors, 0, 0, 4);
        assertEquals("1", doors.textthree_id.getText().toString());
        doors.backrelative_id.performClick();
        TestSession.returnResult(home, again);
        assertEquals("已选 1 项", tab.selectqx_id.getText().toString());
        pickDefaultWindow();
        send("王芳", "13911112222");
        TestBackend.until(() -> backend.visitors(ME).size() == 4);
        // Only cell 0's device is sent, after 4 was unticked.
        assertEquals("[\"aa:bb:cc:dd:ee:01\"]", backend.visitors(ME).get(3).get("Devices").toString());

        PermissionActivity cleared = openDoors().get();
        assertFalse(ticked(cleared, 0));
        // The sent invitation cleared the saved selection, so nothing is ticked and the count is
        // 0.
        assertEquals("0", cleared.textthree_id.getText().toString());
    }

    @Test
    public void eachInvitationSharesOnlyItsOwnProject() {
        open(ME, "123456");
        // Each row holds a grid cell, a name, a phone and the project name the share text must
        // mention.
        String[][] invites = {{"0", "王芳", "13911112222", "阳光花园"}, {"4", "李雷", "13922223333", "翠湖苑"}};
        for (String[] c : invites) {
            pickDoors(Integer.parseInt(c[0]));
            pickDefaultWindow();
            send(c[1], c[2]);
            // The dialog appears only after the reply, and the wait also needs its share button to
            // exist before it is tapped.
            TestBackend.until(() -> ShadowDialog.getLatestDialog().isShowing()
                    && ShadowDialog.getLatestDialog().findViewById(R.id.checkbutton_id) != null);
            ShadowDialog.getLatestDialog().findViewById(R.id.checkbutton_id).performClick();
            List<OnekeyShare> shared = OnekeyShare.shared();
            // Each share names only the project of its own door, not that of the one before.
            assertTrue(shared.get(shared.size() - 1).text.contains("进入" + c[3] + "小区"));
        }
    }

    @Test
    public void doorPickerSkipsSavedCellsBeyondItsDoors() {
        open(ME, "123456");
        // a selection saved while the account had more doors: cells 1 and 7 (it now has 6)
        SharedPreferencesUtil.saveInfo(home, "checklist", List.of(Map.of(1, true, 7, true)));
        SharedPreferencesUtil.saveData(home, "checkNum", 2);
        ActivityController<PermissionActivity> doors = openDoors();
        assertTrue(ticked(doors.get(), 1));
        doors.get().backrelative_id.performClick();
        TestSession.returnResult(home, doors);
        // The stored count of 2 is not trusted: only the one cell that exists is counted.
        assertEquals("已选 1 项", tab.selectqx_id.getText().toString());
    }

    @Test
    public void formRefusesBadInput() {
        // Each refusal shows a toast, and nothing reaches the backend.
        open(ME, "123456");
        pickDefaultWindow();
        // The phone is checked before the doors: these first three sends have no doors picked yet.
        send("王芳", "12345");
        assertEquals("访客手机号码不正确", ShadowToast.getTextOfLatestToast());
        send("王芳", ME);
        assertEquals("不能邀请自己为访客", ShadowToast.getTextOfLatestToast());
        send("王芳", "13911112222");
        assertEquals("邀请内容不正确,请确认后提交", ShadowToast.getTextOfLatestToast());
        pickDoors(0);
        // An empty name is refused even when doors are picked.
        send("", "13911112222");
        assertEquals("邀请内容不正确,请确认后提交", ShadowToast.getTextOfLatestToast());
        // Still only the three preset records.
        assertEquals(3, backend.visitors(ME).size());

        // 13800000002 holds no role that may invite (its tab is hidden; the fragment refuses too).
        open("13800000002", "654321");
        // This user gets no door or time picks; the role check refuses the send first.
        send("王芳", "13911112222");
        assertEquals("您没有邀请访客的权限", ShadowToast.getTextOfLatestToast());
        assertEquals(0, backend.visitors("13800000002").size());
    }

    @Test
    public void timePickerRefusesBadWindows() {
        // The picker is built on its own, so only its window checks run here.
        SelecttimeActivity time = Robolectric.buildActivity(SelecttimeActivity.class).setup().get();
        DateTimeFormatter f = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
        LocalDateTime now = LocalDateTime.now();
        // Each row holds start, end and the toast expected: an end already past, an end more than
        // seven days out, and a start after the end.
        String[][] refused = {
                {now.minusHours(3).format(f), now.minusHours(1).format(f), "结束时间必须在当前时间之后"},
                {now.plusHours(1).format(f), now.plusDays(8).format(f), "结束时间必须在当前时间7天之内"},
                {now.plusDays(2).format(f), now.plusDays(1).format(f), "开始时间要在结束时间之前"}};
        for (String[] c : refused) {
            time.monthtext_id.setText(c[0]);
            time.monthtexttwo_id.setText(c[1]);
            time.backrelative_id.performClick();
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
            // A refused window keeps the picker open.
            assertFalse(time.isFinishing());
        }
        // Start an hour ahead and end six days ahead fit every rule, so the picker finishes and
        // returns the end time as shown.
        time.monthtext_id.setText(now.plusHours(1).format(f));
        time.monthtexttwo_id.setText(now.plusDays(6).format(f));
        time.backrelative_id.performClick();
        assertTrue(time.isFinishing());
        assertEquals(now.plusDays(6).format(f), shadowOf(time).getResultIntent().getStringExtra("endtime"));
    }
}
