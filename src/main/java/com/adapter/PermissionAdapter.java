/*
 * Shows a checkbox list of User devices by deviceName and ProjectName. Each row's checked state is
 * held per position in a static map, which the constructor fills from the first saved map under
 * "checklist" in shared preferences and otherwise sets to false. getView only reads the map;
 * tapping a box does not write to it here. Because the map is static, getIsSelected gives other
 * code the selections of the adapter built most recently.
 */
package com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.pelvelor.pelvelor.R;
import com.base.BaseAdapter;
import com.util.SharedPreferencesUtil;
import com.util.User;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PermissionAdapter extends BaseAdapter<User> {

    /**
     * This map is shared by all instances, and each constructor replaces it with a new one.
     */
    private static HashMap<Integer, Boolean> isSelected;
    private int n;
    private ViewHolder mHolder;
    Map<Integer, Boolean> checkMap;
    public PermissionAdapter(Context context, List<User> list) {
        super(context, list);
        isSelected = new HashMap<Integer, Boolean>();
        // n is the list size at construction, so only positions 0 to n-1 get entries.
        n = list.size();
        initDate();


    }
    // 初始化isSelected的数据
    private void initDate() {
        for (int i = 0; i < n; i++) {

           // The saved list is read again on each pass. An empty saved list means nothing was
           // stored, so every row starts unchecked.
           if (SharedPreferencesUtil.getInfo(context, "checklist").size()==0){
               getIsSelected().put(i, false);
           }else {
               checkMap = SharedPreferencesUtil.getInfo(context, "checklist").get(0);
               // A position with no saved key defaults to false, e.g. saved {0:true} with three
               // rows gives true, false, false.
               if (checkMap.get(i) == null) {
                   getIsSelected().put(i, false);
               } else {
                   getIsSelected().put(i, checkMap.get(i));
               }
           }
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
          // mHolder is a field, and it is reset on every bind before the row's holder is assigned.
          mHolder = null;
        if (convertView == null) {
            mHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.distributionitem, null);
            mHolder.cb = convertView.findViewById(R.id.item_cb);
            mHolder.deviceMac = convertView.findViewById(R.id.deviceMac);
            mHolder.projectname_id=convertView.findViewById(R.id.projectname_id);
            convertView.setTag(mHolder);

        } else {
            mHolder = (ViewHolder) convertView.getTag();

        }
        // The checkbox is set from the map on every bind, so a reused row does not keep the
        // previous row's tick.
        mHolder.cb.setChecked(getIsSelected().get(position));
        mHolder.deviceMac.setText(getItem(position).deviceName);
        mHolder.projectname_id.setText(getItem(position).ProjectName);
        return convertView;
    }


    class ViewHolder {
        CheckBox cb;
        TextView deviceMac;
        TextView projectname_id;

    }

    /**
     * Returns the static map itself, so changes made through it change what getView shows after
     * the next refresh.
     */
    public static HashMap<Integer, Boolean> getIsSelected() {
        return isSelected;
    }

}
