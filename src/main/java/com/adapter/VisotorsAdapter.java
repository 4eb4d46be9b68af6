/*
 * Shows each item of the list as one line of text, reusing recycled rows.
 */
package com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.base.BaseAdapter;
import com.pelvelor.pelvelor.R;

import java.util.List;

/**
 * Lists the visitor entries of VisitorFragment, one text row each.
 */
public class VisotorsAdapter extends BaseAdapter<Object> {

    public VisotorsAdapter(Context context, List<Object> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // String.valueOf prints each item through its toString, and a null item as the text
        // "null".
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.visotors_item, parent, false);
        ((TextView) view.findViewById(R.id.visotors_item_text)).setText(String.valueOf(getItem(position)));
        return view;
    }
}
