/*
 * Tests the permissions screens against the stub backend. JurisdictionActivity loads the account's
 * devices as an expandable list and rewrites three local tables from the answer: doors
 * (DBManagerthree), projects (DBManagerfour) and elevator floors (DBManagerfive). Rows left by
 * another account are planted first; the tests only pass if those rows are gone afterwards, so the
 * tables must be replaced rather than appended to. An unknown token must leave both the list and
 * the tables empty. PermissionClassActivity is then checked for each credential type, including
 * the case where no type is passed.
 */
package com.pelvelor.pelvelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.data.LadderMac;
import com.util.DBManagerfive;
import com.util.DBManagerfour;
import com.util.DBManagerthree;
import com.util.SharedPreferencesUtil;
import com.util.User;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 我的 → 权限 (JurisdictionActivity) and the devices of one credential type (PermissionClassActivity). */
@RunWith(RobolectricTestRunner.class)
public class AccessRightsTest {
    /**
     * Application context; every table manager is opened with it, so all of them share one
     * database.
     */
    private Context ctx;

    @Before
    public void setUp() {
        // Called only so the stub server is running; the result is not needed here.
        TestBackend.get();
        ctx = RuntimeEnvironment.getApplication();
        TestSession.login("13800000001", "123456");
    }

    /** Rows another account could have left in the three device tables. */
    private void stale() {
        // One row per table with values the server never returns, so any that survive a load show
        // up in the assertions.
        new DBManagerthree(ctx).add(List.of(new User("P9", "旧项目", "2", "00000000", "旧门", "ff:ff:ff:ff:ff:ff", "1",
                "2000-01-01 00:00:00", "2099-01-01 00:00:00", "", "")));
        new DBManagerfour(ctx).add(List.of(new User("P9", "旧项目")));
        new DBManagerfive(ctx).add(List.of(new LadderMac("ff:ff:ff:ff:ff:ff", "3030", "3030")));
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The three tables as the door tab, member screen and visitor tab read them. */
    private void tablesHoldServerDevices() {
        // Holds the six devices from the server in server order; the expired device is kept out
        // here as well as from the list.
        List<User> devices = new DBManagerthree(ctx).query();
        List<String> macs = new ArrayList<>();
        for (User u : devices) macs.add(u.deviceMac);
        assertEquals(List.of("aa:bb:cc:dd:ee:01", "aa:bb:cc:dd:ee:02", "aa:bb:cc:dd:ee:03", "aa:bb:cc:dd:ee:06",
                "aa:bb:cc:dd:ee:11", "aa:bb:cc:dd:ee:12"), macs);
        // The elevator's Floor and ShowFloor are comma-joined lists, and their third entries
        // differ.
        assertEquals("30303031,30303032,30303034", devices.get(3).Floor);
        assertEquals("30303031,30303032,30303033", devices.get(3).ShowFloor);
        List<String> projects = new ArrayList<>();
        for (User u : new DBManagerfour(ctx).query()) projects.add(u.ProjectCode + u.ProjectName);
        assertEquals(List.of("P1001阳光花园", "P2002翠湖苑"), projects);
        List<String> floors = new ArrayList<>();
        // Only rows that have both a MAC and a shown floor are compared; all other rows are
        // ignored. The elevator gets one row per floor, pairing its stored floor with its shown
        // floor.
        for (LadderMac m : new DBManagerfive(ctx).query()) {
            if (!m.DeviceMac.isEmpty() && !m.ShowFloor.isEmpty()) floors.add(m.DeviceMac + " " + m.Floor + "/" + m.ShowFloor);
        }
        assertEquals(List.of("aa:bb:cc:dd:ee:06 30303031/30303031", "aa:bb:cc:dd:ee:06 30303032/30303032",
                "aa:bb:cc:dd:ee:06 30303034/30303033"), floors);
    }

    @Test
    public void listsOpenDevicesAndRefreshRewritesTables() {
        stale();
        SharedPreferencesUtil.saveData(ctx, "sqflag", false);
        // The route is the intent the My tab's row starts, so this also checks which screen that
        // row opens.
        Intent route = TestSession.fromMyTab(R.id.relativefive_id);
        assertEquals(JurisdictionActivity.class.getName(), route.getComponent().getClassName());
        JurisdictionActivity a = Robolectric.buildActivity(JurisdictionActivity.class, route).setup().get();
        // The adapter is set only once the server's answer arrives.
        TestBackend.until(() -> a.wuyelistview_id.getExpandableListAdapter() != null);
        ExpandableListAdapter list = a.wuyelistview_id.getExpandableListAdapter();
        List<Object> groups = new ArrayList<>();
        for (int i = 0; i < list.getGroupCount(); i++) groups.add(list.getGroup(i));
        // the expired 旧侧门 is left out
        assertEquals(List.of("1号楼门禁", "东门闸机", "地库道闸", "1号楼电梯", "南门门禁", "南门闸机"), groups);
        assertEquals(View.GONE, a.noqx_id.getVisibility());
        // Group 4 is 南门门禁; its single child shows the MAC, the validity and the project. The
        // expected validity runs from yesterday at 00:00:00 to 60 days ahead at 23:59:59, counted
        // from today.
        View child = list.getChildView(4, 0, true, null, a.wuyelistview_id);
        assertEquals("MAC： aa:bb:cc:dd:ee:11", text(child, R.id.expand_child_mac));
        assertEquals("有效期： " + LocalDate.now().minusDays(1) + " 00:00:00 至 " + LocalDate.now().plusDays(60) + " 23:59:59",
                text(child, R.id.expand_child_time));
        assertEquals("项目： 翠湖苑", text(child, R.id.expand_child_project));
        // one group open at a time
        a.wuyelistview_id.expandGroup(0);
        a.wuyelistview_id.expandGroup(3);
        assertTrue(!a.wuyelistview_id.isGroupExpanded(0) && a.wuyelistview_id.isGroupExpanded(3));
        tablesHoldServerDevices();

        // pull down: the same list again (not appended) and the tables rewritten once more
        stale();
        // A 400-pixel drag on the pull view goes past the header, so the release starts a refresh;
        // settle lets the animations and queued work finish.
        TestSession.drag(a.pull, 400);
        TestSession.settle();
        // Before the refresh, the door table holds the six server rows plus the stale one, seven
        // in all. Waiting for six again shows the table has been rewritten.
        TestBackend.until(() -> new DBManagerthree(ctx).query().size() == 6);
        // Six groups, not twelve, means the refresh replaced the list instead of adding to it.
        assertEquals(6, a.wuyelistview_id.getExpandableListAdapter().getGroupCount());
        tablesHoldServerDevices();
    }

    @Test
    public void unknownTokenEmptiesListAndTables() {
        // The backend does not know this token, so the load comes back with no devices.
        SharedPreferencesUtil.saveData(ctx, "token", "T-unknown");
        // Built without the My tab's intent; the screen still loads by itself.
        JurisdictionActivity a = Robolectric.buildActivity(JurisdictionActivity.class).setup().get();
        TestBackend.until(() -> a.wuyelistview_id.getExpandableListAdapter() != null);
        assertEquals(0, a.wuyelistview_id.getExpandableListAdapter().getGroupCount());
        assertEquals(View.VISIBLE, a.noqx_id.getVisibility());
        assertEquals(0, new DBManagerthree(ctx).query().size());
        assertEquals(0, new DBManagerfour(ctx).query().size());
    }

    @Test
    public void devicesByCredentialType() {
        // credential types 0-4 stand for the stored roles 2, 4, 5, 1, 3; this account is role 2 in P1001, 1 in P2002
        int[] rows = {4, 0, 0, 2, 0};
        // Type 5 is used to mean no "usertype" extra is passed at all; zero rows are expected
        // then.
        for (int type = 0; type <= 5; type++) {
            Intent intent = new Intent(ctx, PermissionClassActivity.class);
            if (type < 5) intent.putExtra("usertype", String.valueOf(type));
            PermissionClassActivity a = Robolectric.buildActivity(PermissionClassActivity.class, intent).setup().get();
            ListAdapter list = a.perclasslist_id.getAdapter();
            // For example, type 0 stands for role 2, which this account has in P1001, giving 4
            // rows. Type 3 stands for role 1, held in P2002, giving 2 rows. All other types give
            // 0.
            int expected = type < 5 ? rows[type] : 0;
            assertEquals("usertype " + type, expected, list.getCount());
            // The empty-list message shows only when there are no rows.
            assertEquals(expected == 0 ? View.VISIBLE : View.GONE, a.noqx_id.getVisibility());
            // Row 1 for type 3 is the turnstile of the P2002 project.
            if (type == 3) {
                View row = list.getView(1, null, a.perclasslist_id);
                assertEquals("南门闸机", text(row, R.id.textname_id));
                assertEquals("aa:bb:cc:dd:ee:12", text(row, R.id.textmac_id));
                assertEquals("项目： 翠湖苑", text(row, R.id.communitytext_id));
            }
        }
    }
}
