/*
 * Shows notice entries: the date and time as given, plus a title and content URL-decoded as UTF-8.
 * A null field is shown as empty text. The three string fields keep the values decoded last and
 * are overwritten on each bind, so their starting placeholder text is replaced before anything is
 * shown.
 */
package com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvelor.pelvelor.R;
import com.base.BaseAdapter;
import com.util.Propertydata;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

/**
 * 物业公告的适配器
 */

public class PropertyAdapter extends BaseAdapter<Propertydata> {
    /**
     * Starting text only; each bind assigns new values before setting any text.
     */
    private String strUTF8content="未加载到数据";
    private String strUTF8Publisher="未加载到数据";
    private String strUTF8title="未加载到数据";
   public PropertyAdapter(Context context, List<Propertydata> list) {
        super(context, list);
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder mHolder;
        if (convertView == null) {
            mHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.propertyitem, null);
            mHolder.title = view.findViewById(R.id.mytitle);
            mHolder.Datetime = view.findViewById(R.id.myDatetime);
            mHolder.Content=view.findViewById(R.id.myContent);
            mHolder.property_id=view.findViewById(R.id.property_id);
            view.setTag(mHolder);
        } else {
            view = convertView;
            mHolder = (ViewHolder) view.getTag();
        }
        // The date and time are shown as stored, with no decoding.
        mHolder.Datetime.setText(getItem(position).getDatetime());
        try {
            // A null title, content or publisher is shown as empty, since URLDecoder throws on null.
            if (getItem(position).getTitle()==null){
                strUTF8title="";
            }else {
                strUTF8title = URLDecoder.decode(getItem(position).getTitle(), "UTF-8");
            }
        // Same null rule as the title. A non-null value is decoded, e.g. "a%20b" becomes "a b".
        strUTF8content = getItem(position).getContent()==null ? "" : URLDecoder.decode(getItem(position).getContent(), "UTF-8");
        strUTF8Publisher = getItem(position).getPublisher()==null ? "" : URLDecoder.decode(getItem(position).getPublisher(), "UTF-8");
        mHolder.Content.setText(strUTF8content);
        mHolder.title.setText(strUTF8title);
        } catch (UnsupportedEncodingException e) {
            // This catch is needed only because the exception is checked; UTF-8 is a charset that
            // every Java platform supports.
            e.printStackTrace();
        }

        return view;

    }
    class ViewHolder {
         TextView title;
         TextView Datetime;
         TextView Content;
         RelativeLayout property_id;

    }
}
