/*
 * Shows door-open records as a timeline, where each DownopenUser already carries its date, type
 * and time as separate fields. The row shows the date, the type and the first five characters of
 * the time. The date header and line image are hidden when a row's date equals that of the row
 * before it.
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
import com.data.DownopenUser;

import java.util.List;

public class OpendoorAdapter extends BaseAdapter<DownopenUser> {
   /**
    * date holds the date of the row bound last, and each getView call overwrites it.
    */
   private String date,qdate;
   public OpendoorAdapter(Context context, List<DownopenUser> list) {
       super(context, list);
   }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      //开门记录
       View view;
       ViewHolder mHolder;
       if (convertView == null) {
           mHolder = new ViewHolder();
           view = LayoutInflater.from(context).inflate(R.layout.opendooritem, null);
           mHolder.date = view.findViewById(R.id.date);
           mHolder.type = view.findViewById(R.id.type);
           mHolder.time = view.findViewById(R.id.timet);
           mHolder.lineimage=view.findViewById(R.id.lineimage);
           view.setTag(mHolder);
       } else {
           view = convertView;
           mHolder = (ViewHolder) view.getTag();
       }
      date= getItem(position).date;
      String time= getItem(position).time;

           mHolder.date.setText(getItem(position).date);
           mHolder.type.setText(getItem(position).type);
           // The time must have at least five characters, and only those are shown, e.g.
           // "08:30:15" becomes "08:30".
           mHolder.time.setText(time.substring(0,5));

       if (position > 0) {
         String previousDate= getItem(position-1).date;
           // An empty date never matches, so each row with an empty date keeps its blank header
           // visible. Equal, non-empty dates collapse the header of every row after the first.
           if (!date.equals("")&&!previousDate.equals("")&&date.equals(previousDate)){
               mHolder.date.setVisibility(View.GONE);
               mHolder.lineimage.setVisibility(View.GONE);
           } else {
               // The header is set back to VISIBLE explicitly because a reused row may have been
               // hidden on an earlier bind.
               mHolder.date.setVisibility(View.VISIBLE);
               mHolder.lineimage.setVisibility(View.VISIBLE);
           }
       }else {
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
