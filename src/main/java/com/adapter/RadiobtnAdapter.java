/*
 * Shows the projects as a single-choice list of radio buttons. The choice is kept in the adapter
 * rather than in the views, so recycled rows are bound to the right checked state.
 */
package com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.base.BaseAdapter;
import com.pelvelor.pelvelor.R;
import com.util.User;

import java.util.List;

/**
 * One radio row per project, labelled with its ProjectName; checking a row unchecks the others.
 */
public class RadiobtnAdapter extends BaseAdapter<User> {
    /**
     * -1 means no row is checked yet.
     */
    private int checkedPosition = -1;

    public RadiobtnAdapter(Context context, List<User> list) {
        super(context, list);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.radiobtn_item, parent, false);
        RadioButton radio = view.findViewById(R.id.radiobtn_item_id);
        radio.setText(getItem(position).ProjectName);
        radio.setChecked(position == checkedPosition);
        // The listener is set again on every bind because a recycled row may now stand for a
        // different position. notifyDataSetChanged rebinds all visible rows, so the previously
        // checked one is cleared.
        radio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkedPosition = position;
                notifyDataSetChanged();
            }
        });
        return view;
    }
}
