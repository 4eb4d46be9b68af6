/*
 * Backs an expandable list of devices: each group row shows a title from groups, and each child
 * row shows a User taken from the children map under the same group position. To build the floor
 * line, a child row scans the ladder list for entries with the user's device MAC and joins their
 * ShowFloor values. Group and child views are recycled through convertView. The groups, map and
 * ladder list are held by reference, so caller changes show only after the adapter is notified.
 */
package com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.data.LadderMac;
import com.pelvelor.pelvelor.R;
import com.util.User;

import java.util.List;
import java.util.Map;

/**
 * 权限列表: one group per device, titled with its name; its children show the device's MAC, its
 * time window, its project and the floors the ladder list gives for that MAC.
 */
public class MyBaseExpandableListAdapter extends BaseExpandableListAdapter {
    private Context context;
    private List<String> groups;
    /**
     * Children of group n under key n.
     */
    private Map<Integer, List<User>> children;
    private List<LadderMac> ladder;

    public MyBaseExpandableListAdapter(Context context, List<String> groups, Map<Integer, List<User>> children, List<LadderMac> ladder) {
        this.context = context;
        this.groups = groups;
        this.children = children;
        this.ladder = ladder;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group position with no key in the map counts as having no children rather than
        // failing.
        List<User> list = children.get(groupPosition);
        return list == null ? 0 : list.size();
    }

    @Override
    public String getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public User getChild(int groupPosition, int childPosition) {
        // Unlike getChildrenCount, this does not guard against a missing key, so it relies on the
        // list asking only for positions that getChildrenCount allowed.
        return children.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids restart at 0 in every group, so they are unique only within one group;
        // hasStableIds returning false keeps the list from relying on them across data changes.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Reuses the recycled row when given one; every field is set again below, so nothing from
        // the row's previous group stays visible.
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.expand_group, parent, false);
        ((TextView) view.findViewById(R.id.expand_group_name)).setText(getGroup(groupPosition));
        ((TextView) view.findViewById(R.id.expand_group_arrow)).setText(isExpanded ? "∨" : ">");
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.expand_child, parent, false);
        User user = getChild(groupPosition, childPosition);
        ((TextView) view.findViewById(R.id.expand_child_mac)).setText("MAC： " + user.deviceMac);
        ((TextView) view.findViewById(R.id.expand_child_time)).setText("有效期： " + user.StartTime + " 至 " + user.EndTime);
        ((TextView) view.findViewById(R.id.expand_child_project)).setText("项目： " + user.ProjectName);
        // Several ladder entries can share a MAC: entries "3" and "5" for the same device give
        // "3,5". Entries with a null or empty ShowFloor are skipped, so no stray commas appear.
        StringBuilder floors = new StringBuilder();
        for (LadderMac mac : ladder) {
            if (mac.DeviceMac != null && mac.DeviceMac.equals(user.deviceMac) && mac.ShowFloor != null && !mac.ShowFloor.isEmpty()) {
                floors.append(floors.length() == 0 ? "" : ",").append(mac.ShowFloor);
            }
        }
        // Devices without a ladder entry have no floor row.
        TextView floor = view.findViewById(R.id.expand_child_floor);
        floor.setText("楼层： " + floors);
        floor.setVisibility(floors.length() == 0 ? View.GONE : View.VISIBLE);
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows cannot be selected; the list only displays each device's details.
        return false;
    }
}
