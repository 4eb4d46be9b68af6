/*
 * Tests the member list on MemberActivity and adding a member on AddmemberActivity, both against
 * the Backend. Each test logs in through TestSession and opens MemberActivity through a controller
 * kept in a field, so a later step can pause and resume it. It then polls until the list adapter
 * reaches an expected row count. Extra members are created by posting straight to the backend's
 * add-family endpoint. Paging is driven by scrolling the list to an end and dragging the pull
 * view: a negative dy at the end loads more and a positive dy at the top refreshes.
 * backend.setDown makes requests fail, to check that a failed load is asked again.
 */
package com.pelvelor.pelvelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.pelvelor.pelvelor.TestSession.drag;
import static com.pelvelor.pelvelor.TestSession.settle;
import static com.pelvelor.pelvelor.TestSession.text;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Backend;

/** 我的 → 成员: the family list with paging, removing a member, adding one on AddmemberActivity. */
@RunWith(RobolectricTestRunner.class)
public class MemberTest {
    /**
     * The account that owns the members; addOnServer always adds under this account's token.
     */
    private static final String PHONE = "13800000001";
    private Backend backend;

    @Before
    public void setUp() {
        backend = TestBackend.get();
    }

    /**
     * Kept in a field so that a test can pause and resume the list screen after another screen has
     * been used.
     */
    private ActivityController<MemberActivity> controller;

    private MemberActivity open(String phone, String password, int rows) {
        // The login runs first, so the fetch the screen makes during setup is made as this
        // account.
        TestSession.login(phone, password);
        controller = Robolectric.buildActivity(MemberActivity.class).setup();
        MemberActivity activity = controller.get();
        shows(activity, rows);
        return activity;
    }

    private static void shows(MemberActivity activity, int rows) {
        // A null adapter means the first response has not arrived, so the condition waits for both
        // the adapter and the exact count.
        TestBackend.until(() -> activity.memberlistview_id.getAdapter() != null
                && activity.memberlistview_id.getAdapter().getCount() == rows);
    }

    private void addOnServer(String name, String phone) throws Exception {
        // Goes to the backend over HTTP without the app, so the members exist before any screen
        // opens.
        HttpURLConnection c = (HttpURLConnection) new URL(backend.base() + "message/Pelvelor_AddFamilyNew").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            // The JSON is built by string concatenation, so name and phone must contain no quotes
            // or backslashes.
            out.write(("{\"Token\":\"" + backend.token(PHONE) + "\",\"UserName\":\"" + name + "\",\"Callphone\":\"" + phone
                    + "\",\"ProjectCode\":\"P1001\"}").getBytes(StandardCharsets.UTF_8));
        }
        // The response must contain the quoted code "100", which this test treats as success; the
        // quotes keep a bare 100 elsewhere in the body from matching.
        assertTrue(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("\"100\""));
    }

    @Test
    public void listPagesThroughMembers() throws Exception {
        // The account already has two members, so eight more make ten: page 1 shows 8 and page 2
        // holds the remaining 2.
        for (int i = 0; i < 8; i++) addOnServer("成员" + i, "1370000000" + i);
        MemberActivity activity = open(PHONE, "123456", 8);
        assertEquals(PHONE, activity.membphone.getText().toString());
        // Passing a null convertView makes the adapter build a fresh row, so the row can be read
        // without scrolling it onto the screen.
        View row = activity.memberlistview_id.getAdapter().getView(0, null, activity.memberlistview_id);
        assertEquals("王芳", text(row, R.id.nameedit_id));
        assertEquals("13800000002", text(row, R.id.phoneedit_id));
        assertEquals("项目： 阳光花园", text(row, R.id.community_id));
        // load-more asks for page 2 of the member list
        activity.memberlistview_id.setSelection(7);
        settle();
        drag(activity.pull, -600);
        shows(activity, 10);
        settle();
        // a refresh reloads page 1, and the next load-more asks for page 2 again
        activity.memberlistview_id.setSelection(0);
        settle();
        drag(activity.pull, 600);
        // A refresh replaces the list with page 1 alone, so the count falls from 10 back to 8.
        shows(activity, 8);
        settle();
        activity.memberlistview_id.setSelection(7);
        settle();
        drag(activity.pull, -600);
        shows(activity, 10);
        // This account may add members, so the add icon is still visible after the paging; compare
        // addButtonOnlyForProjectManagers.
        assertEquals(View.VISIBLE, activity.rightimage_id.getVisibility());
    }

    /** Pulls up at the list's end and waits out the load the drag started. */
    private static void loadMore(MemberActivity activity) {
        // After a failed first load the adapter can still be null; the guard skips the selection,
        // and the drag then starts from wherever the list is.
        if (activity.memberlistview_id.getAdapter() != null) activity.memberlistview_id.setSelection(activity.memberlistview_id.getAdapter().getCount() - 1);
        settle();
        drag(activity.pull, -600);
        // The pull view's second child is its status text; while it shows the loading string the
        // request is still running.
        String loading = activity.getString(R.string.ptr_loading);
        // Waiting for that text to change waits out the load whether it succeeds or fails, so this
        // helper also works while the backend is down.
        TestBackend.until(() -> !((TextView) activity.pull.getChildAt(1)).getText().toString().equals(loading));
        settle();
    }

    @Test
    public void failedLoadsAreAskedAgain() throws Exception {
        for (int i = 0; i < 8; i++) addOnServer("成员" + i, "1370000000" + i);
        TestSession.login(PHONE, "123456");
        // With the backend down, the screen's first load fails and shows the timeout toast awaited
        // below.
        backend.setDown(true);
        controller = Robolectric.buildActivity(MemberActivity.class).setup();
        MemberActivity activity = controller.get();
        TestBackend.until(() -> "网络链接超时".equals(ShadowToast.getTextOfLatestToast()));
        backend.setDown(false);
        // the first load failed: a pull-up on the empty list still shows what it brings (page 2)
        loadMore(activity);
        shows(activity, 2);
        // A refresh then replaces those rows with page 1's eight.
        drag(activity.pull, 600);
        shows(activity, 8);
        settle();
        // a load-more that fails is asked again for the same page
        backend.setDown(true);
        // This load-more fails and the count stays at 8; the next one must ask for page 2 again
        // rather than page 3, which the final count of 10 confirms.
        loadMore(activity);
        backend.setDown(false);
        assertEquals(8, activity.memberlistview_id.getAdapter().getCount());
        loadMore(activity);
        shows(activity, 10);
    }

    @Test
    public void swipeButtonRemovesMember() {
        // No members are added here, so only the account's two existing members are listed.
        MemberActivity activity = open(PHONE, "123456", 2);
        settle();
        // getChildAt needs a laid-out row, which the settle above provides; the delete button
        // belongs to that row's swipe menu.
        activity.memberlistview_id.getChildAt(0).findViewById(R.id.btnDelete).performClick();
        // The adapter drops the row at once, before the server answers, so the server-side removal
        // is awaited separately.
        assertEquals(1, activity.memberlistview_id.getAdapter().getCount());
        TestBackend.until(() -> backend.members(PHONE).size() == 1);
        // The member left is the second one, so the removed row was the first.
        assertEquals("13900000003", backend.members(PHONE).get(0).get("Callphone").getAsString());
    }

    /** Opens the project picker, drags its wheel by dy (far enough to reach an end) and takes the choice. */
    private static void pick(AddmemberActivity add, int dy) {
        add.relativeadd.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View wheel = dialog.findViewById(R.id.wheelview_id);
        long t = SystemClock.uptimeMillis();
        // The touch starts at y=300, moves to 300-dy after one second and is released a second
        // later; with dy=500 the wheel lands on 翠湖苑, and with -500 on 阳光花园.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 300, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, 10, 300 - dy, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, 10, 300 - dy, 0));
        // chec_id confirms the choice and writes it into selectqx_id.
        dialog.findViewById(R.id.chec_id).performClick();
    }

    @Test
    public void addMemberNeedsNamePhoneAndProject() {
        MemberActivity list = open(PHONE, "123456", 2);
        list.rightimage_id.performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        AddmemberActivity add = Robolectric.buildActivity(AddmemberActivity.class, next).setup().get();
        // Clears toasts from earlier screens, so the count below includes only this screen's
        // rejections.
        ShadowToast.reset();
        add.nameedit_id.setText("李雷");
        add.phoneedit_id.setText("13700000009");
        // First rejection: name and phone are filled in, but no project has been picked.
        add.postinvite_id.performClick(); // no project picked
        pick(add, 500);
        assertEquals("已选择：翠湖苑", add.selectqx_id.getText().toString());
        add.phoneedit_id.setText("");
        add.postinvite_id.performClick();
        add.phoneedit_id.setText("13700000009");
        add.nameedit_id.setText("");
        add.postinvite_id.performClick();
        // Three submits with missing data give three toasts, and none of them reaches the backend,
        // which still holds two members.
        assertEquals(3, ShadowToast.shownToastCount());
        assertEquals("成员资料不正确", ShadowToast.getTextOfLatestToast());
        assertEquals(2, backend.members(PHONE).size());
        // 翠湖苑 is a project where this account may not add members: the server says no
        add.nameedit_id.setText("李雷");
        add.postinvite_id.performClick();
        // The fourth toast is the server's refusal for 翠湖苑, which arrives asynchronously.
        TestBackend.until(() -> ShadowToast.shownToastCount() == 4);
        assertEquals("添加失败，请重新提交", ShadowToast.getTextOfLatestToast());
        pick(add, -500);
        assertEquals("已选择：阳光花园", add.selectqx_id.getText().toString());
        add.postinvite_id.performClick();
        TestBackend.until(add::isFinishing);
        // Index 2, because the new member follows the two existing ones.
        JsonObject stored = backend.members(PHONE).get(2);
        assertEquals("李雷", stored.get("UserName").getAsString());
        assertEquals("13700000009", stored.get("Callphone").getAsString());
        // The picked 阳光花园 is sent as its code P1001.
        assertEquals("P1001", stored.get("ProjectCode").getAsString());
        // back on the list, it refetches and shows the new member
        controller.pause().resume();
        shows(list, 3);
        assertEquals("李雷", text(list.memberlistview_id.getAdapter().getView(2, null, list.memberlistview_id), R.id.nameedit_id));
    }

    @Test
    public void addButtonOnlyForProjectManagers() {
        // This account has no members and cannot add any, so the screen waits for 0 rows and hides
        // both the add icon and its container.
        MemberActivity activity = open("13800000002", "654321", 0);
        assertEquals(View.GONE, activity.rightimage_id.getVisibility());
        assertEquals(View.GONE, activity.rightrelative_id.getVisibility());
    }
}
