/*
 * Shows the devices the saved token grants access to as an expandable list, one group per device,
 * and keeps three local database tables in step with the server's answer. onView creates the token
 * request, the dialog and the three table managers. Then startState fetches once behind a loading
 * dialog, and netWork registers a pull-to-refresh that repeats the same fetch. Both response paths
 * wipe the three tables, store the newly parsed lists, rebuild groupData and childData from the
 * user list, read the ladder rows back from their table and replace the adapter. The list fields
 * are shared by both paths and are replaced on every response.
 */
package com.pelvelor.pelvelor;

import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.adapter.MyBaseExpandableListAdapter;
import com.base.BaseDialog;
import com.base.BaseToast;
import com.base.BasecSwipeBackactivity;
import com.data.LadderMac;
import com.google.gson.Gson;
import com.util.ApiHelper;
import com.util.DBManagerfive;
import com.util.DBManagerfour;
import com.util.DBManagerthree;
import com.util.GetSharred;
import com.util.JsonUtil;
import com.util.Mycallback;
import com.util.SharedPreferencesUtil;
import com.util.User;
import com.util.Usertwo;
import com.xlistview.RefreshableView;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class JurisdictionActivity extends  BasecSwipeBackactivity{
    @BindView(R.id.backrelative_id)
    RelativeLayout backrelative_id;
    @BindView(R.id.textback_id)
    TextView textback_id;
    @BindView(R.id.rightimage_id)
    ImageView rightimage_id;
    @BindView(R.id.wuyelistview_id)
    ExpandableListView wuyelistview_id;
    /**
     * Bound from the bszn_listview id; this view drives the pull-to-refresh path set up in
     * netWork.
     */
    @BindView(R.id.bszn_listview)
    RefreshableView pull;
    @BindView(R.id.customcolor_id)
    RelativeLayout customcolor_id;
    /**
     * Made visible only when the latest response held no users, and hidden otherwise.
     */
    @BindView(R.id.noqx_id)
    TextView noqx_id;
    /**
     * Null until the first successful response. The group expand listener reads it, but it can
     * only fire after this is set, since there are no groups before then.
     */
    private MyBaseExpandableListAdapter adapter;
    /**
     * Projects parsed from Info, written to the dbManagerfour table.
     */
    private List<User> ulisttwo=new ArrayList<>();
    private Usertwo request;
    private DBManagerthree dbManager;
    private BaseDialog dialog;
    /**
     * Users parsed from Info; each entry becomes one list group and is written to the dbManager
     * table.
     */
    private List<User> ulist=new ArrayList<>();
    /**
     * Group titles, one device name per user, in the same order as ulist.
     */
    private List<String>groupData=new ArrayList<>();
    /**
     * Maps a group position to that group's children; key n holds a one-element list for the n-th
     * user.
     */
    private Map<Integer, List<User>> childData;
    private DBManagerfive dbManagerfive;
    private DBManagerfour dbManagerfour;
    /**
     * Ladder rows read back from the dbManagerfive table after each refill and handed to the
     * adapter.
     */
    private List<LadderMac> listladder=new ArrayList<>();
    @Override
    protected int tintColor() {
        // The layout must give customcolor_id a ColorDrawable background, otherwise this cast
        // throws ClassCastException.
        return ((ColorDrawable) customcolor_id.getBackground()).getColor();
    }

    @Override
    protected int viewId() {
        return R.layout.jurisdiction;
    }

    @Override
    protected void onView() {
        // These must exist before startState runs, which shows the dialog and serializes request as
        // the request body straight away.
        dbManagerfive=new DBManagerfive(this);
        dialog=new BaseDialog(this);
        request=new Usertwo(GetSharred.getToken(JurisdictionActivity.this));
        dbManager=new DBManagerthree(JurisdictionActivity.this);
        dbManagerfour=new DBManagerfour(this);
        // Clicks on the back area are routed to onClick below.
        backrelative_id.setOnClickListener(this);
        textback_id.setText("权限");
        rightimage_id.setVisibility(View.GONE);
        wuyelistview_id.setDividerHeight(0);
       // startState sends the first request; netWork only registers a listener, so nothing more is
       // fetched until the user pulls.
       startState();
        netWork();
    }
    private void startState(){
        wuyelistview_id.setGroupIndicator(null);
        // Keep only one group expanded at a time
        wuyelistview_id.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int i) {
                // Example: with four groups, expanding group 2 collapses groups 0, 1 and 3.
                for(int j=0;j<adapter.getGroupCount();j++){
                    if(i!=j){
                        wuyelistview_id.collapseGroup(j);
                    }
                }
            }
        });
        // The dialog is removed in both callbacks, so it stays up for this one request only.
        dialog.loadnetDialog();
        // The body is request serialized by Gson; the refresh path sends the same object again.
        OkHttpUtils.postString().url(ApiHelper.Pelvelor_GetDevicesNew2).content(new Gson().
                toJson(request)).build().execute(new Mycallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                BaseToast.toast(JurisdictionActivity.this,"网络链接超时");
                dialog.removenetDialog();
            }
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                Log.i("下拉数据",response);
                // Sets sqflag to true whenever a response reaches this point, before any parsing;
                // the refresh path never sets it.
                SharedPreferencesUtil.saveData(JurisdictionActivity.this,"sqflag",true);
                dialog.removenetDialog();
                ulisttwo = JsonUtil.getMainProjects("Info",response);
                ulist= JsonUtil.getMainUser("Info",response);
                // Each table is emptied before it is refilled, so afterwards the three tables hold
                // only what this response contained.
                dbManager.deleteTable();
                dbManagerfour.deleteTable();
                dbManagerfive.deleteTable();
                dbManagerfour.add(ulisttwo);
                dbManager.add(ulist);
                dbManagerfive.add(JsonUtil.getMainladder("Info",response));

                // Keys run from 0 to size minus 1 in ulist order, matching each name's index in
                // groupData; for example, users A and B give groupData [A, B] and childData {0:
                // [child of A], 1: [child of B]}.
                childData=new HashMap<>();
                int n=0;
                for(User user:ulist){
                  List<User>userslist=new ArrayList<>();
                    // The single child copies mac, start time, end time and project name;
                    // deviceName is used only as the group title.
                    User child=new User(user.deviceMac,user.StartTime,user.EndTime,user.ProjectName);
                    Log.i("这是项目名",user.ProjectName+"onResponse: ");
                    groupData.add(user.deviceName);
                    userslist.add(child);
                    childData.put(n,userslist);
                    n=n+1;
                }
                if(ulist.size()==0){
                    noqx_id.setVisibility(View.VISIBLE);
                }else {
                    noqx_id.setVisibility(View.GONE);
                }

                // Ladder data is read back from the table instead of being taken from the parse,
                // so the adapter sees exactly what was stored.
                listladder=dbManagerfive.query();
           // 创建适配器
              adapter = new MyBaseExpandableListAdapter(JurisdictionActivity.this, groupData, childData,listladder);
           //设置适配器
            wuyelistview_id.setAdapter(adapter);
            }
        });
    }
    private void netWork(){

        // Each pull repeats startState's request without the loading dialog; finishRefreshing
        // stops the refresh indicator on both outcomes.
        pull.setOnRefreshListener(new RefreshableView.PullToRefreshListener() {
            @Override
            public void onRefresh() {
                OkHttpUtils.postString().url(ApiHelper.Pelvelor_GetDevicesNew2).content(new Gson().
                        toJson(request)).build().execute(new Mycallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        pull.finishRefreshing();
                        BaseToast.toast(JurisdictionActivity.this,"网络链接超时");
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        super.onResponse(response, id);
                        Log.i("下拉数据",response);
                        // The lists are emptied first so new groups are not appended to the
                        // previous response's groups; groupData is the same object the old adapter
                        // still holds.
                        ulisttwo.clear();
                        ulist.clear();
                        groupData.clear();
                        // childData is still null if the user pulls before the first response has
                        // arrived.
                        if(childData!=null){
                            childData.clear();
                        }
                        ulisttwo = JsonUtil.getMainProjects("Info",response);
                        ulist= JsonUtil.getMainUser("Info",response);
                        dbManager.deleteTable();
                        dbManagerfour.deleteTable();
                        dbManagerfour.add(ulisttwo);
                        dbManagerfive.deleteTable();
                        dbManagerfive.add(JsonUtil.getMainladder("Info",response));
                        dbManager.add(ulist);
                        childData=new HashMap<>();
                        int n=0;
                        for(User user:ulist){
                            List<User>userslist=new ArrayList<>();
                                User child=new User(user.deviceMac,user.StartTime,user.EndTime,user.ProjectName);
                                groupData.add(user.deviceName);
                                userslist.add(child);
                            childData.put(n,userslist);
                               n=n+1;
                           }
                        if(ulist.size()==0){
                            noqx_id.setVisibility(View.VISIBLE);
                        }else {
                            noqx_id.setVisibility(View.GONE);
                        }

                        listladder=dbManagerfive.query();
                        // 创建适配器
                        adapter = new MyBaseExpandableListAdapter(JurisdictionActivity.this, groupData, childData,listladder);

                        //设置适配器
                        wuyelistview_id.setAdapter(adapter);
                        // Called only after the new adapter is in place, so the refresh indicator
                        // ends once the list is up to date.
                        pull.finishRefreshing();

                    }
                });
            }
        }, 1);
    }
    @Override
    public void onClick(View view) {
        // Only the back area is handled; any other click does nothing.
        if(view.getId()==R.id.backrelative_id){
         finish();
        }
    }
}
