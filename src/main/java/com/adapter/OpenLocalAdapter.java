/*
 * Shows door-open records as a timeline. Each row gives the date, the device name and an HH:mm
 * time, all cut from the record's Datetime string. The date header and line image appear only on a
 * row whose date differs from the row before it, so a day forms one group only where its records
 * sit next to each other in the list.
 */
package com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvelor.pelvelor.R;
import com.base.BaseAdapter;
import com.data.UserOpen;

import java.util.List;

/**
 * 显示开门记录
 */

public class OpenLocalAdapter  extends BaseAdapter<UserOpen> {
    /**
     * Holds the date of the row bound last, and each getView call overwrites it.
     */
    private String date;

    public OpenLocalAdapter(Context context, List<UserOpen> list) {
        super(context, list);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        /**
         * 日期     时间
         */
        View view;
        OpenLocalAdapter.ViewHolder mHolder;
        if (convertView == null) {
            mHolder = new OpenLocalAdapter.ViewHolder();

            view = LayoutInflater.from(context).inflate(R.layout.opendooritem, null);

            mHolder.date = view.findViewById(R.id.date);
            mHolder.type = view.findViewById(R.id.type);
            mHolder.time = view.findViewById(R.id.timet);
            mHolder.lineimage = view.findViewById(R.id.lineimage);
            view.setTag(mHolder);

        } else {
            view = convertView;
            mHolder = (OpenLocalAdapter.ViewHolder) view.getTag();
        }
        // Datetime is read as "yyyy-MM-dd HH:mm…": characters 0–9 give the date and 11–15 the
        // time. The string must be at least 16 characters long, or substring throws.
        String datetime=getItem(position).Datetime;
        date = datetime.substring(0, 10);
        mHolder.date.setText(date);
        mHolder.type.setText(getItem(position).DemacName);
        mHolder.time.setText(datetime.substring(11, 16));


        // The first row always shows its date header, since it has no row before it.
        if (position > 0) {
            String previousDatetime = getItem(position - 1).Datetime;
            // With rows dated D1, D1, D2, the header shows on rows 0 and 2 only. Both branches set
            // visibility because a reused row may still be GONE from an earlier bind.
            if (!date.equals("") && !previousDatetime.substring(0, 10).equals("") && date.equals(previousDatetime.substring(0, 10))) {
                mHolder.date.setVisibility(View.GONE);
                mHolder.lineimage.setVisibility(View.GONE);
            } else {
                mHolder.date.setVisibility(View.VISIBLE);
                mHolder.lineimage.setVisibility(View.VISIBLE);
            }
        } else {
            mHolder.date.setVisibility(View.VISIBLE);
            mHolder.lineimage.setVisibility(View.VISIBLE);
        }
        return view;
    }

    class ViewHolder {
        TextView date;
        TextView type;
        TextView time;
        ImageView lineimage;
    }
}
