/*
 * Supplies a list view with one row per LadderMac, and each row shows only that item's ShowFloor
 * text in the laddercircle layout. Rows are reused through a ViewHolder kept as the view's tag, so
 * findViewById runs only when a row is first inflated.
 */
package com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelvelor.pelvelor.R;
import com.data.LadderMac;

import java.util.List;

public class LadderAdapter extends BaseAdapter {
    private Context context;
    private List<LadderMac> list;
    public LadderAdapter(Context context, List<LadderMac> list) {
            this.list = list;
            this.context = context;

    }

    @Override
    public int getCount() {
        // The count follows the list handed in, so the rows match that list as of the last
        // notifyDataSetChanged.
        return list.size();
    }
    @Override
    public Object getItem(int position) {
        return list.get(position);
    }
    @Override
    public long getItemId(int position) {
        // The row id is simply the position, e.g. the fourth row has id 3.
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder;
        // A null convertView means no row can be reused, so a new row is inflated and its holder
        // is made; otherwise the holder saved in the tag is reused.
        if (convertView == null) {
            holder=new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.laddercircle, null);
            holder.ladetext=view.findViewById(R.id.ladetext);
            view.setTag(holder);
        } else {
            view = convertView;
            holder= (ViewHolder) view.getTag();
        }
        holder.ladetext.setText(list.get(position).ShowFloor);
        return view;
    }
    class ViewHolder {
        TextView ladetext;
    }
}
