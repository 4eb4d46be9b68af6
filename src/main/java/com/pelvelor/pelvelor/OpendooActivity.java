/*
 * Shows door-opening records from two sources: server events in wuyelistview_id and rows from a
 * local database in listviewlocal. onView creates the loading dialog and DBManagertwo, then
 * netWork sends the first server request and registers the pull listener, and sqliteData fills the
 * local list. The server data lives in the shared field list, which the first load and a refresh
 * replace and a load-more extends, with lastPage tracking the page for load-more. After each
 * change to either list, its height is recomputed with Utility.setListViewHeightBasedOnChildren.
 */
package com.pelvelor.pelvelor;

import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.adapter.OpenLocalAdapter;
import com.adapter.OpendoorAdapter;
import com.base.BaseDialog;
import com.base.BaseToast;
import com.base.BasecSwipeBackactivity;
import com.data.DownopenUser;
import com.data.UserOpen;
import com.google.gson.Gson;
import com.util.ApiHelper;
import com.util.DBManagertwo;
import com.util.DateUtil;
import com.util.GetSharred;
import com.util.JsonUtil;
import com.util.Mycallback;
import com.util.Record;
import com.util.Userwuyetwo;
import com.util.Utility;
import com.xlistview.PullToRefreshLayout;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;

public class OpendooActivity extends BasecSwipeBackactivity {

    @BindView(R.id.bszn_listview)
    PullToRefreshLayout pull;
    @BindView(R.id.title)
    RelativeLayout title;
    @BindView(R.id.backrelative_id)
    RelativeLayout backrelative_id;
    @BindView(R.id.textback_id)
    TextView textback_id;
    @BindView(R.id.wuyelistview_id)
    ListView wuyelistview_id;
    @BindView(R.id.listviewlocal)
    ListView listviewlocal;
    @BindView(R.id.rightimage_id)
    ImageView rightimage_id;
    @BindView(R.id.nopro_id)
    TextView nopro_id;
    @BindView(R.id.customcolor_id)
    RelativeLayout customcolor_id;
    /**
     * Loading dialog shown by netWork and hidden in both of its callbacks.
     */
    private BaseDialog dialog;
    private Userwuyetwo request;
    /**
     * token is read in netWork and reused by the refresh and load-more requests, which can only
     * happen after netWork has registered the pull listener.
     */
    private String token;
    /**
     * Written by netWork and onRefresh, but only onRefresh sends it.
     */
    private String pageNumber;
    /**
     * Number of the last server page requested. It starts at 1, is set back to 1 by a successful
     * refresh, and goes up by one on each load-more that does not fail.
     */
    private int lastPage = 1;
    /**
     * Parsed server events shown by adapter; replaced on first load and refresh, grown on
     * load-more.
     */
    private List<DownopenUser> list = new ArrayList<>();
    private List<Record> record = new ArrayList<>();
    private OpendoorAdapter adapter;
    private DBManagertwo dbManagertwo;
    private OpenLocalAdapter localadapter;
    /**
     * Local rows from dbManagertwo, kept in reversed query order.
     */
    private List<UserOpen> localRecords;

    @Override
    protected int viewId() {
        return R.layout.opendoorlistview;
    }

    @Override
    protected void onView() {
        dialog = new BaseDialog(OpendooActivity.this);
        title.setVisibility(View.VISIBLE);//添加头
        Log.i("这是" + record.size(), "onView: ");
        backrelative_id.setOnClickListener(this);//返回
        textback_id.setText("开门记录");//头
        nopro_id.setText("还没有开门记录");
        wuyelistview_id.setDividerHeight(0);
        dbManagertwo = new DBManagertwo(this);
        // netWork only starts an asynchronous request, so sqliteData fills the local list without
        // waiting for the server answer.
        netWork();
        sqliteData();

    }

    private void sqliteData() {
        // reverse works in place on the list dbManagertwo returned; a new adapter is built on
        // every call, so calling this again after a refresh shows a fresh query.
        localRecords = dbManagertwo.query();//先查询
        Collections.reverse(localRecords);
        localadapter = new OpenLocalAdapter(OpendooActivity.this, localRecords);
        listviewlocal.setAdapter(localadapter);
        Utility.setListViewHeightBasedOnChildren(listviewlocal);
    }

    /**
     * 网络
     */
    private void netWork() {
        //加载网络dialog
        dialog.loadnetDialog();
        // With lastPage at its starting 1, pageNumber is set to "2".
        pageNumber = (lastPage + 1) + "";
        token = GetSharred.getToken(OpendooActivity.this);
        // The first request is built with the literal "1" and "10", the same values a refresh
        // sends, and lastPage stays 1, so the first load-more asks for page 2.
        request = new Userwuyetwo(token, "1", "10");
        OkHttpUtils.postString().url(ApiHelper.Pelvelor_GetEvents).content(new Gson().toJson(request)).build().execute(new Mycallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On failure a toast is shown and the loading dialog is hidden; list, adapter and
                // lastPage stay as they were, so adapter may remain null.
                super.onError(call, e, id);
                BaseToast.toast(OpendooActivity.this, "网络链接超时");
                dialog.removenetDialog();
            }

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                dialog.removenetDialog();//隐藏
                // Unlike refresh and load-more, this first result keeps the order JsonUtil.getOpen
                // returns.
                list = JsonUtil.getOpen("Evet", response);
                if (list.size() == 0) {
                    nopro_id.setVisibility(View.VISIBLE);
                } else {
                    nopro_id.setVisibility(View.GONE);
                }
                Log.i(list.size() + "这是fragment中listsize问题", "onResponse: ");
                // The adapter is built once; on later calls the existing one is notified.
                if (adapter == null) {
                    adapter = new OpendoorAdapter(OpendooActivity.this, list);
                    wuyelistview_id.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
                Utility.setListViewHeightBasedOnChildren(wuyelistview_id);
            }
        });
        //下拉刷新与加载更多
        pull.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
                //下拉刷新
                pageNumber = "1";
                // A refresh asks for page "1" and on success resets lastPage to 1. Example: after
                // two load-mores lastPage is 3; a successful refresh sets it to 1, and the next
                // load-more requests 2.
                request = new Userwuyetwo(token, pageNumber, "10");
                Log.i("这是传递json数据" + new Gson().toJson(request), "onRefresh: ");
                OkHttpUtils.postString().url(ApiHelper.Pelvelor_GetEvents).content(new Gson().toJson(request)).build().execute(new Mycallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        // On failure list, adapter and lastPage are left unchanged.
                        pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        super.onResponse(response, id);
                        lastPage = 1;
                        list = JsonUtil.getOpen("Evet", response);
                        //页面为空的判断
                        if (list.size() != 0) {
                            nopro_id.setVisibility(View.GONE);
                        } else {
                            nopro_id.setVisibility(View.VISIBLE);
                        }
                        //反序集合
                        list = DateUtil.invertOrderList(list);
                        // A new adapter is set each time rather than notified, so the list view
                        // shows exactly this refresh's list; the local records are reloaded as
                        // well.
                        adapter = new OpendoorAdapter(OpendooActivity.this, list);
                        wuyelistview_id.setAdapter(adapter);
                        pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                        Utility.setListViewHeightBasedOnChildren(wuyelistview_id);
                        sqliteData();
                    }
                });
            }

            @Override
            public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
                //加载更多
                lastPage = lastPage + 1;
                // Example: lastPage 1 becomes 2 and page "2" is requested; if that fails, onError
                // takes it back to 1.
                request = new Userwuyetwo(token, lastPage + "", "10");
                OkHttpUtils.postString().url(ApiHelper.Pelvelor_GetEvents).content(new Gson().toJson(request)).build().execute(new Mycallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        // Taken back, so the next load-more asks for the same page again.
                        lastPage = lastPage - 1;
                        pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.FAIL);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        super.onResponse(response, id);
                        Log.i("这是list数据", list.size() + "onResponse: ");
                        List<DownopenUser> nextPage = JsonUtil.getOpen("Evet", response);
                        // The new page is appended to the shared list, then the whole list, old
                        // and new rows together, goes through DateUtil.invertOrderList, whose
                        // result replaces list.
                        list.addAll(nextPage);
                        //反序集合
                        list = DateUtil.invertOrderList(list);
                        // The adapter is still null when the first load failed.
                        if (adapter == null) {
                            adapter = new OpendoorAdapter(OpendooActivity.this, list);
                            wuyelistview_id.setAdapter(adapter);
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                        pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                        Utility.setListViewHeightBasedOnChildren(wuyelistview_id);
                    }
                });
            }
        });
    }


    @Override
    public void onClick(View v) {
        // Only the back header is handled; it closes the screen.
        switch (v.getId()) {
            case R.id.backrelative_id:
                finish();
                break;
        }
    }

    /**
     * 获取自定义的颜色
     */
    @Override
    protected int tintColor() {
        // The tint comes from customcolor_id's background, which must be a ColorDrawable or the
        // cast throws ClassCastException.
        ColorDrawable drawable = (ColorDrawable) customcolor_id.getBackground();
        return drawable.getColor();
    }
}
