/*
 * Shows a paged list of complaints from Pelvelor_GetComplaints, eight rows per page, with
 * pull-to-refresh and load-more, and opens PropertyContent for a tapped row. onView sets the
 * empty-state text and calls netWork. netWork sends the first request and then registers the
 * refresh, load-more and item-click listeners. The first load and a refresh replace list and build
 * a new adapter over it, load-more appends to list, and onItemClick reads list by position. Every
 * request reads the token afresh from GetSharred.
 */
package com.quarevex;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.pelvelor.pelvelor.PropertyContent;
import com.pelvelor.pelvelor.R;
import com.adapter.PropertyAdapter;
import com.base.BaseDialog;
import com.base.BaseToast;
import com.base.Basecfragment;
import com.google.gson.Gson;
import com.util.ApiHelper;
import com.util.GetSharred;
import com.util.JsonUtil;
import com.util.Mycallback;
import com.util.Propertydata;
import com.util.Userwuyetwo;
import com.xlistview.PullToRefreshLayout;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class PropertyFagmentthree extends Basecfragment implements AdapterView.OnItemClickListener {
    @BindView(R.id.wuyelistview_id)
    public ListView wuyelistview_id;
    @BindView(R.id.bszn_listview)
    public PullToRefreshLayout pull;
    @BindView(R.id.nopro_id)
    TextView nopro_id;
    private BaseDialog dialog;
    private PropertyAdapter adapter; //listview适配器
    /**
     * The rows the current adapter shows. Positions in onItemClick index into this list.
     */
    private List<Propertydata> list = new ArrayList<>();
    /**
     * Page number last loaded. A successful refresh resets it to 1, and each load-more raises it
     * before sending; a failed request lowers it again.
     */
    private int page = 1;
    private String strUTF8title = "";//标题
    private String strUTF8content;//文本
    private String strUTF8Publisher = ""; // 发布者

    @Override
    protected void onView() {
        dialog = new BaseDialog(getActivity());
        wuyelistview_id.setDividerHeight(0);//取消掉默认listView的分割线
        // The default empty-state text is replaced before any request, so it is shown whenever a
        // result is empty.
        nopro_id.setText(R.string.nocom);
        netWork();
    }

    private void netWork() {
        // The loading dialog blocks the screen during the first load only.
        dialog.loadnetDialog();
        // Asks for page "1" with size "8".
        final Userwuyetwo u = new Userwuyetwo(GetSharred.getToken(getActivity()), "1", "8");
        OkHttpUtils.postString()
                .url(ApiHelper.Pelvelor_GetComplaints)
                .content(new Gson().toJson(u))
                .build()
                .execute(new Mycallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        // With page at 1, a failed first load leaves it at 0. The next load-more
                        // raises it to 1 and requests page "1".
                        page--;
                        BaseToast.toast(getActivity(),"网络链接超时");
                        dialog.removenetDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        super.onResponse(response, id);
                        dialog.removenetDialog();
                        // Rows are parsed from the "Complaints" key of the response.
                        list = JsonUtil.getPersons("Complaints", response);
                        if (list.size() == 0) {
                            nopro_id.setVisibility(View.VISIBLE);
                        } else {
                            nopro_id.setVisibility(View.GONE);
                        }
                        // The first load always builds a new adapter over the parsed list, even if
                        // one already exists.
                        adapter = new PropertyAdapter(getActivity(), list);
                        wuyelistview_id.setAdapter(adapter);
                    }
                });
        // Registered right after the first request is sent. The callbacks share page, list and
        // adapter with it.
        pull.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
                // A refresh repeats the first-load request: page "1", size "8".
                final Userwuyetwo u = new Userwuyetwo(GetSharred.getToken(getActivity()), "1", "8");
                OkHttpUtils.postString()
                        .url(ApiHelper.Pelvelor_GetComplaints)
                        .content(new Gson().toJson(u))
                        .build()
                        .execute(new Mycallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                super.onError(call, e, id);
                                pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                super.onResponse(response, id);
                                // page is reset only on success, so a failed refresh leaves the
                                // load-more page unchanged.
                                page = 1;
                                list = JsonUtil.getPersons("Complaints", response); // 解析
                                if (list.size() == 0) {
                                    nopro_id.setVisibility(View.VISIBLE);
                                } else {
                                    nopro_id.setVisibility(View.GONE);
                                }
                                // A new adapter keeps the adapter and list pointing at the same
                                // object after list is replaced.
                                adapter = new PropertyAdapter(getActivity(), list);
                                wuyelistview_id.setAdapter(adapter);
                                pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                            }
                        });
            }

            @Override
            public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
                // Raised before sending and lowered again if the request fails. After a refresh,
                // the first load-more asks for "2".
                page++;
                // The page is sent as a string. For example, page 2 gives "2".
                final Userwuyetwo u = new Userwuyetwo(GetSharred.getToken(getActivity()), page + "", "8");
                OkHttpUtils.postString()
                        .url(ApiHelper.Pelvelor_GetComplaints)
                        .content(new Gson().toJson(u))
                        .build()
                        .execute(new Mycallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                super.onError(call, e, id);
                                // The raise is undone so the next load-more retries the same page.
                                page--;
                                pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.FAIL);
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                super.onResponse(response, id);
                                List<Propertydata> pageItems = JsonUtil.getPersons("Complaints", response); // 解析
                                // An empty page adds nothing, and page keeps its raised value.
                                list.addAll(pageItems);
                                // After a failed first load there is no adapter yet.
                                if (adapter == null) {
                                    adapter = new PropertyAdapter(getActivity(), list);
                                    wuyelistview_id.setAdapter(adapter);
                                } else {
                                    adapter.notifyDataSetChanged();
                                }
                                pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);

                            }
                        });
            }
        });
        // The listener is registered each time netWork runs, and onView calls netWork once.
        wuyelistview_id.setOnItemClickListener(this);
    }

    @Override
    protected int viewId() {
        // The same layout is used by PropertyFagmentone, so both fragments bind the same three
        // ids.
        return R.layout.wuyelistview;
    }

    @Override
    public void onClick(View v) {
    }
    // listview的点击事件
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Title, content and publisher are URL-decoded as UTF-8, which also turns "+" into a
        // space. The catch is required by the checked exception of decode.
        try {
            strUTF8content = URLDecoder.decode(list.get(position).getContent(), "UTF-8");
            //文本内容

            strUTF8title = URLDecoder.decode(list.get(position).getTitle(), "UTF-8");
            //标题

            strUTF8Publisher = URLDecoder.decode(list.get(position).getPublisher(), "UTF-8");
            //发布者
            Intent intent = new Intent(getActivity(),PropertyContent.class);
            // Extra keys are case-sensitive and must match where they are read.
            intent.putExtra("title",strUTF8title);
            // Datetime is passed without decoding.
            intent.putExtra("Datetime",list.get(position).getDatetime());
            intent.putExtra("Content",strUTF8content);
            Log.i("这是adapter跳转前里面content"+strUTF8content,"getView: ");
            intent.putExtra("Publisher",strUTF8Publisher);
            getActivity().startActivity(intent);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
