/*
 * Shows a paged list of notices fetched from Pelvelor_GetNotice, with pull-to-refresh and
 * load-more, and opens PropertyContent for a tapped row. onView creates the loading dialog and
 * calls netWork. netWork sends the first request for page "1" with page size "5", then registers
 * the refresh, load-more and item-click listeners. All request paths share page, list and adapter:
 * the first load and a refresh replace list, load-more appends to it, and onItemClick reads list
 * by row position. The first load shows a blocking dialog, while refresh and load-more report
 * through the pull layout instead.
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

public class PropertyFagmentone extends Basecfragment implements AdapterView.OnItemClickListener {
    @BindView(R.id.wuyelistview_id)
    ListView wuyelistview_id;
    @BindView(R.id.nopro_id)
    TextView nopro_id;
    @BindView(R.id.bszn_listview)
    PullToRefreshLayout pull;
    private BaseDialog dialog;
    private PropertyAdapter adapter; //listview适配器
    private String token; // token
    /**
     * Request body. It is rebuilt before each request from the token, a page string and the page
     * size "5".
     */
    private Userwuyetwo u;
    /**
     * Rows backing the adapter. onItemClick indexes it by the tapped position, so it has to be the
     * same list object the current adapter shows.
     */
    private List<Propertydata> list = new ArrayList<Propertydata>();
    /**
     * Page number last loaded. A successful refresh resets it to 1, and each load-more raises it
     * before sending; a failed request lowers it again.
     */
    private int page = 1;
    /**
     * Page number as a string. netWork sets it to page + 1 and refresh sets it to "1".
     */
    private String n; // 点击刷新所需要的数据
    /**
     * Decoded fields of the last tapped row. Each click overwrites them before they go into the
     * Intent.
     */
    private String strUTF8title = "";//标题
    private String strUTF8content;//文本
    private String strUTF8Publisher = ""; // 发布者

    @Override
    protected void onView() {
        // The dialog must exist before netWork runs, because the first request shows it.
        dialog = new BaseDialog(getActivity());
        wuyelistview_id.setDividerHeight(0);//取消掉默认listView的分割线
        netWork();
    }
    private void netWork() {
        // Evaluated left to right as integer addition and then string concatenation. With page = 1
        // this gives "2", not "11".
        n = page + 1 + "";
        // The token is read once here, and the refresh and load-more requests reuse it.
        token = GetSharred.getToken(getActivity()); // token传递
        // The first load always asks for page "1" with size "5", whatever page and n hold.
        u = new Userwuyetwo(token, "1", "5");   //首次加载（刷新listview）
        dialog.loadnetDialog();
        // 先请求一次
        OkHttpUtils.postString()
                .url(ApiHelper.Pelvelor_GetNotice)
                .content(new Gson().toJson(u))
                .build()
                .execute(new Mycallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        // With page at 1, a failed first load leaves it at 0. The next load-more
                        // raises it to 1 and so requests page "1".
                        page--;
                        BaseToast.toast(getActivity(),"网络链接超时");
                        dialog.removenetDialog();
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        super.onResponse(response, id);
                        dialog.removenetDialog();
                        list = JsonUtil.getPersons("Notices", response); // 解析
                        // An empty result shows the nopro_id text in place of the list.
                        if (list.size() == 0) {
                            nopro_id.setVisibility(View.VISIBLE);
                        } else {
                            nopro_id.setVisibility(View.GONE);
                        }
                        Log.i(list.size()+"这是fragment中listsize问题","onResponse: ");
                        // The adapter is built only if none exists yet. This is the normal case on
                        // the first successful load.
                        if (adapter == null) {
                            adapter = new PropertyAdapter(getActivity(), list);
                            wuyelistview_id.setAdapter(adapter);
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
        // Registered right after the first request is sent. The callbacks share page, token, list and
        // adapter with the first load.
        pull.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
                // Refresh always reloads page 1. page is reset only when the response arrives, so a
                // failed refresh leaves the load-more position as it was.
                n = 1+"";
                // The body asks for page "1" with the same page size, so a refresh returns the
                // same rows as a first load.
                u = new Userwuyetwo(token, n, "5");
                Log.i("这是传递json数据" + new Gson().toJson(u), "onRefresh: ");
                OkHttpUtils.postString()
                        .url(ApiHelper.Pelvelor_GetNotice)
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
                                // Once the refresh succeeds, load-more continues from page 2.
                                page = 1;
                                list = JsonUtil.getPersons("Notices", response); // 解析
                                if (list.size() == 0) {
                                    nopro_id.setVisibility(View.VISIBLE);
                                } else {
                                    nopro_id.setVisibility(View.GONE);
                                }
                                // A new adapter is built over the freshly parsed list, so the
                                // adapter and list keep referring to the same object.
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
                // The page is sent as a string. For example, page 3 gives "3".
                u = new Userwuyetwo(token, page+"", "5");
                OkHttpUtils.postString()
                        .url(ApiHelper.Pelvelor_GetNotice)
                        .content(new Gson().toJson(u))
                        .build()
                        .execute(new Mycallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                super.onError(call, e, id);
                                // The raise in onLoadMore is undone so that the next load-more
                                // retries the same page.
                                page--;
                                pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.FAIL);
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                super.onResponse(response, id);
                                List<Propertydata> pageItems = JsonUtil.getPersons("Notices", response); // 解析
                                // Appends the new page to the list the adapter shows, then
                                // redraws. An empty page adds nothing. After a failed first load
                                // there is no adapter yet, so it is made here.
                                list.addAll(pageItems);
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
        // The same layout is used by PropertyFagmentthree, so both fragments expect the same three
        // view ids.
        return R.layout.wuyelistview;
    }
    @Override
    public void onClick(View v) {
    }
    // listview的点击事件
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Each text field is URL-decoded as UTF-8 before it is passed on. URLDecoder also turns
        // "+" into a space, so "a+b" becomes "a b". The catch exists because decode with a charset
        // name declares UnsupportedEncodingException.
        try {
            strUTF8content = URLDecoder.decode(list.get(position).getContent(), "UTF-8");
            //文本内容

            strUTF8title = URLDecoder.decode(list.get(position).getTitle(), "UTF-8");
            //标题

            strUTF8Publisher = URLDecoder.decode(list.get(position).getPublisher(), "UTF-8");
            //发布者
            Intent intent = new Intent(getActivity(),PropertyContent.class);
            // Extra keys are case-sensitive: "title" is lower case while the other three are
            // capitalised. Any change here must match where the keys are read.
            intent.putExtra("title",strUTF8title);
            // Datetime is passed as stored, without decoding.
            intent.putExtra("Datetime",list.get(position).getDatetime());
            intent.putExtra("Content",strUTF8content);
            Log.i("这是adapter跳转前里面content"+strUTF8content,"getView: ");
            intent.putExtra("Publisher",strUTF8Publisher);
            // Starts the activity from the host activity, so getActivity must be non-null when a
            // row is tapped.
            getActivity().startActivity(intent);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
