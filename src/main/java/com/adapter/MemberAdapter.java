/*
 * Lists members, each with a URL-decoded user name, phone, project code, and a project name found
 * by matching that code in a second list of User entries. A delete button in the swipe menu closes
 * the menu, takes the entry out of the list, refreshes the rows, and then posts a cancel request
 * carrying the token and the row's name, phone and project code. The member list is kept here as
 * well as passed to the base class, so the delete handler can remove from it.
 */
package com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.pelvelor.pelvelor.R;
import com.base.BaseAdapter;
import com.google.gson.Gson;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.util.ApiHelper;
import com.util.MemUser;
import com.util.Mycallback;
import com.util.User;
import com.util.UserinviteTwo;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

public class MemberAdapter extends BaseAdapter<MemUser> {
    private String token;
    private List<User> listu;
    private List<MemUser> list;
    public MemberAdapter(Context context, List<MemUser> list, List<User> listu,String token) {
        super(context, list);
        this.listu=listu;
        this.token=token;
        this.list=list;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        final ViewHolder mHolder;
        if (convertView == null) {
            mHolder=new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.menmberitemtwo, null);
            mHolder.nameedit_id = view.findViewById(R.id.nameedit_id);
            mHolder.phoneedit_id = view.findViewById(R.id.phoneedit_id);
            mHolder.community_id = view.findViewById(R.id.community_id);
            mHolder.ProjectCode_id = view.findViewById(R.id.ProjectCode_id);
            mHolder.btnDelete = view.findViewById(R.id.btnDelete);
            view.setTag(mHolder);
        } else {
            view = convertView;
            mHolder=(ViewHolder) view.getTag();
        }
        try {
            // The stored user name is URL-encoded and is decoded as UTF-8 before display, e.g.
            // "a+b" becomes "a b".
            mHolder.nameedit_id.setText(URLDecoder.decode(getItem(position).getUserName(), "UTF-8"));
            mHolder.phoneedit_id.setText(getItem(position).getCallphone());
            String Code=  getItem(position).getProjectCode();
            mHolder.ProjectCode_id.setText(Code);
            String ProjectName="";
            // A linear scan that compares trimmed codes, so " A01" matches "A01 ". When several
            // users match, the last one wins, and with no match the project name stays empty.
            for ( int i = 0; i < listu.size(); i++) {
              User user = listu.get(i);
                if (Code.trim().equals(user.getProjectCode().trim())){
                  ProjectName=user.ProjectName;
                }
        }
            mHolder.community_id.setText("项目： "+ProjectName);

            // The listener is set on every bind so that it holds this row's position and holder.
            // The row root must be a SwipeMenuLayout, because the handler casts it to one to close
            // the menu.
            mHolder.btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((SwipeMenuLayout) view).quickClose();
                    list.remove(position);
                    notifyDataSetChanged();
                    // The values are read back from the row's text views, so the name sent is the
                    // decoded one and the project code is trimmed.
                    removeItem(mHolder.nameedit_id.getText().toString(),mHolder.phoneedit_id.getText().toString(),mHolder.ProjectCode_id.getText().toString().trim());
                }
            });
        } catch (UnsupportedEncodingException e) {
            // This catch is needed only because the exception is checked; UTF-8 is a charset that
            // every Java platform supports.
            e.printStackTrace();
        }

        return view;
    }


    /**
     * Wraps the token and the row values in a UserinviteTwo, turns it into JSON with Gson, and
     * posts it as the request body to the cancel endpoint. The reply gets only Mycallback's
     * default handling. The row has already left the list before the call, so the screen does not
     * wait on the network.
     */
    private void removeItem(String name, String phone, String projectCode) {


        UserinviteTwo userinviteTwo=new UserinviteTwo(token,name,phone,projectCode);
        OkHttpUtils.postString().url(ApiHelper.Pelvelor_CancelFamilyNew).content(new Gson().toJson(userinviteTwo)).
                build().execute(new Mycallback() {
            @Override
            public void onResponse(String json, int id) {
                super.onResponse(json, id);
            }
        });

    }

    class ViewHolder {
        TextView nameedit_id;
        TextView phoneedit_id;
        TextView community_id;
        TextView ProjectCode_id;
        Button btnDelete;

    }
}
