/*
 * Requests system messages with the stored token as soon as the screen is built, and shows either
 * the list or an empty-state text. A tapped row has its URL-encoded title, content and publisher
 * decoded as UTF-8. These are passed to PropertyContent along with the raw Datetime. The list
 * field is replaced when the response arrives, and the click handler reads whichever list is
 * current.
 */
package com.pelvelor.pelvelor;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.adapter.PropertyAdapter;
import com.base.BaseDialog;
import com.base.BaseToast;
import com.base.BasecSwipeBackactivity;
import com.google.gson.Gson;
import com.util.ApiHelper;
import com.util.GetSharred;
import com.util.JsonUtil;
import com.util.Mycallback;
import com.util.Propertydata;
import com.util.Userone;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

 /**
  * Shows system messages from Pelvelor_GetSysInfo and opens PropertyContent with the decoded fields
  * of the tapped row.
  */
 public  class MymsgActivity extends BasecSwipeBackactivity implements AdapterView.OnItemClickListener {
    @BindView(R.id.backrelative_id)
    RelativeLayout backrelative_id;

    @BindView(R.id.msglistview_id)
    ListView msglistview_id;
    @BindView(R.id.textback_id)
    TextView textback_id;
     @BindView(R.id.rightimage_id)
     ImageView rightimage_id;
    @BindView(R.id.nomsg_id)
    TextView nomsg_id;
    private PropertyAdapter adapter;
    private List<Propertydata> list = new ArrayList<>();
    @BindView(R.id.customcolor_id)
    RelativeLayout customcolor_id;
    /**
     * Hold the values decoded for the last tapped row; content starts as null, and title and
     * publisher start as empty strings.
     */
    private String strUTF8content,strUTF8title = "",strUTF8Publisher = "";

    private BaseDialog dialog;
    @Override
    protected int tintColor() {
        // Header colour used as the swipe-back tint; customcolor_id's background must be a
        // ColorDrawable or the cast fails.
        return ((ColorDrawable) customcolor_id.getBackground()).getColor();
    }

    @Override
    protected int viewId() {
        return R.layout.mymsg;
    }

     @Override
    protected void onView() {
        dialog = new BaseDialog(this);
        // A divider height of zero removes the separator lines between message rows.
        msglistview_id.setDividerHeight(0);
        backrelative_id.setOnClickListener(this);
        textback_id.setText("消息");
        rightimage_id.setVisibility(View.GONE);
        // The request body is the JSON form of Userone, which carries only the token.
        Userone userone = new Userone(GetSharred.getToken(this));
        dialog.loadnetDialog();
        OkHttpUtils.postString().url(ApiHelper.Pelvelor_GetSysInfo).content(new Gson().toJson(userone)).build().execute(new Mycallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                BaseToast.toast(MymsgActivity.this,"网络链接超时");
                dialog.removenetDialog();
            }

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                dialog.removenetDialog();
                 list = JsonUtil.getPersons("SysInfo",response);
                Log.i(list.size() + "这是listsize问题", "onResponse: ");
                // With no messages, the empty text replaces the list view; otherwise the list view
                // keeps its layout visibility.
                if (list.size() == 0) {
                    nomsg_id.setVisibility(View.VISIBLE);
                    msglistview_id.setVisibility(View.GONE);
                } else {
                    nomsg_id.setVisibility(View.GONE);
                }
                // An adapter is set even for an empty list, so the list view always has one after
                // a successful response.
                adapter = new PropertyAdapter(MymsgActivity.this, list);
                msglistview_id.setAdapter(adapter);
            }
        });
        // Registered right after the request is queued; a tap before the response arrives sees the
        // initial empty list, which has no rows to tap.
        msglistview_id.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backrelative_id:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
             // URLDecoder turns "+" into a space and each %XX into a UTF-8 byte; for example
             // "a%20b+c" becomes "a b c".
             strUTF8content = URLDecoder.decode(list.get(position).getContent(), "UTF-8");
              strUTF8title = URLDecoder.decode(list.get(position).getTitle(), "UTF-8");
              strUTF8Publisher = URLDecoder.decode(list.get(position).getPublisher(),"UTF-8");
            Intent intent = new Intent(MymsgActivity.this,PropertyContent.class);
            intent.putExtra("title",strUTF8title);
            // Datetime is passed as received, with no decoding.
            intent.putExtra("Datetime",list.get(position).getDatetime());
            intent.putExtra("Content",strUTF8content);
            intent.putExtra("Publisher",strUTF8Publisher);
            startActivity(intent);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }
}
