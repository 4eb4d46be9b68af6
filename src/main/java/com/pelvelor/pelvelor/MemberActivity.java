/*
 * Shows the signed-in user's family members, fetched from Pelvelor_GetFamilyList in pages of 8,
 * with pull-to-refresh and load-more. onView fills the header from shared preferences and calls
 * getDialog. getDialog reads two local databases: one list is handed to the adapters, and the
 * UserType values of the other decide whether the add-member control is shown. Every onResume
 * calls netWork, which loads page 1 through getMember and installs the pull listener. A refresh
 * replaces the list and the adapter, while a load-more appends to the list. A long click opens the
 * delete-confirmation dialog built in getDialog, and its cancel button closes it.
 */
package com.pelvelor.pelvelor;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.adapter.MemberAdapter;
import com.adapter.RadiobtnAdapter;
import com.base.BaseDialog;
import com.base.BaseToast;
import com.base.BasecSwipeBackactivity;
import com.google.gson.Gson;
import com.util.ApiHelper;
import com.util.DBManagerfour;
import com.util.DBManagerthree;
import com.util.GetSharred;
import com.util.JsonUtil;
import com.util.MemUser;
import com.util.Mycallback;
import com.util.SharedPreferencesUtil;
import com.util.User;
import com.util.Userwuyetwo;
import com.xlistview.PullToRefreshLayout;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class MemberActivity extends BasecSwipeBackactivity implements View.OnLongClickListener {
    @BindView(R.id.backrelative_id)
    RelativeLayout backrelative_id;
    @BindView(R.id.memberlistview_id)
    ListView memberlistview_id;
    private MemberAdapter adapter;
    @BindView(R.id.rightimage_id)
    ImageView rightimage_id;
    @BindView(R.id.rightrelative_id)
    RelativeLayout rightrelative_id;
    @BindView(R.id.textback_id)
    TextView textback_id;
    private BaseDialog dialog;
    private List<MemUser> list = new ArrayList<>();
    @BindView(R.id.membphone)
    TextView membphone;
    @BindView(R.id.nameedit)
    TextView nameedit;
    private BaseDialog viewDialog;
    /**
     * Empty until onView reads it through GetSharred; it is sent with every list request and
     * passed to each MemberAdapter.
     */
    private String token = "";
    String phon;
    /**
     * Replaced in getDialog by the rows from DBManagerfour; the same list goes to every
     * MemberAdapter and to the RadiobtnAdapter.
     */
    private List<User> listdb = new ArrayList<>();
    /**
     * Filled once in getDialog with one entry per DBManagerthree row, so duplicates are kept; only
     * membership of "2" is checked.
     */
    private List<String> userTypes = new ArrayList<>();
    private DBManagerfour dbManagerfour;
    private DBManagerthree dbManagerthree;
    private Button checkbutton_id, qxbutton_id;
    private TextView dtext_id, belowtext_id;
    @BindView(R.id.customcolor_id)
    RelativeLayout customcolor_id;
    @BindView(R.id.imageback_id)
    ImageView imageback_id;
    @BindView(R.id.bszn_listview)
    PullToRefreshLayout pull;
    /**
     * page stays 1 for the first load and for pull-refresh. lastPage counts load-more pages from 1,
     * so the first load-more asks for page 2.
     */
    private int page, lastPage = 1;
    /**
     * Shared by getMember, refresh and load-more; each call overwrites it before serialising it to
     * JSON.
     */
    private Userwuyetwo request;
    @Override
    protected int tintColor() {
        // Reads the header colour for the swipe-back tint; the layout must give customcolor_id a
        // plain colour background, or the cast throws ClassCastException.
        return ((ColorDrawable) customcolor_id.getBackground()).getColor();
    }


    @Override
    protected int viewId() {
        return R.layout.member;
    }



    @Override
    protected void onView() {
        // The loading dialog must exist before onResume runs getMember, which shows and hides it.
        dialog = new BaseDialog(this);
        getDialog();
        // Set to 1 before the first request and never changed afterwards.
        page = 1;
            token = GetSharred.getToken(this);
            phon = (String) SharedPreferencesUtil.getData(this, "phonenumber", "");

            membphone.setText(phon);
            nameedit.setText((String) SharedPreferencesUtil.getData(this, "UserName", ""));
            // The add icon opens AddmemberActivity through onClick; it is hidden unless getDialog
            // finds UserType "2".
            rightimage_id.setOnClickListener(this);
            imageback_id.setOnClickListener(this);
        textback_id.setText("成员");

    }
    private void netWork(){
        // Because onResume calls this, every return to the screen reloads page 1 and installs a
        // fresh refresh listener.
        getMember();
        pull.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
                // page is always 1 here, so a refresh asks for the first 8 members and discards
                // any pages added by load-more.
                request = new Userwuyetwo(token,""+page,"8");
                OkHttpUtils.postString().url(ApiHelper.Pelvelor_GetFamilyList).content(new Gson().toJson(request)).build().execute(new Mycallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        super.onResponse(response, id);
                        // Resetting lastPage makes the next load-more ask for page 2 again, to
                        // match the page-1 list that is about to be shown.
                        lastPage = 1;
                        // A new list object is assigned, so a new adapter is built; the old
                        // adapter would still point at the previous list.
                        list = JsonUtil.getMem("Family",response);
                        Log.i(list.size() + "这是list长度", "onResponse: ");
                        adapter = new MemberAdapter(MemberActivity.this, list,listdb,token);
                        memberlistview_id.setAdapter(adapter);
                        pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                    }
                });
            }

            @Override
            public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
                // lastPage is incremented before the request and taken back if it fails, so the
                // next attempt asks for the same page again.
                lastPage++;
                // Example: after the first load, lastPage is 1, so this request is for page 2; if
                // it fails, onError sets lastPage back to 1.
                request = new Userwuyetwo(token,""+lastPage,"8");
                OkHttpUtils.postString().url(ApiHelper.Pelvelor_GetFamilyList).content(new Gson().toJson(request)).build().execute(new Mycallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        lastPage--;
                        pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.FAIL);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        super.onResponse(response, id);
                        List<MemUser> mem = JsonUtil.getMem("Family", response);
                        // Appends to the list field and asks the adapter to redraw. adapter stays
                        // null until getMember or a refresh has succeeded; then it is created here.
                        list.addAll(mem);
                        if (adapter == null) {
                            adapter = new MemberAdapter(MemberActivity.this, list,listdb,token);
                            memberlistview_id.setAdapter(adapter);
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                        pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The add icon, the back image and the dialog's cancel button all send their clicks here.
        switch (v.getId()) {
            case R.id.imageback_id:
                finish();
                break;
            case R.id.rightimage_id:
                // On return from AddmemberActivity, onResume reloads the list, so a newly added
                // member appears.
                startActivity(new Intent(MemberActivity.this,AddmemberActivity.class));
                break;
            case R.id.qxbutton_id:
                viewDialog.removeviewDialog();
                break;

        }
    }
    private void getMember(){
        // The loading dialog is removed on both the error path and the success path.
        dialog.loadnetDialog();
        request = new Userwuyetwo(token,""+page,"8");
        OkHttpUtils.postString().url(ApiHelper.Pelvelor_GetFamilyList).content(new Gson().toJson(request)).build().execute(new Mycallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // On failure, the list and adapter from any earlier load stay on screen.
                BaseToast.toast(MemberActivity.this,"网络链接超时");
                dialog.removenetDialog();
            }

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                dialog.removenetDialog();
                lastPage = 1;
                // Same replacement as in a refresh: the response's "Family" array becomes the new
                // list and gets a new adapter.
                list = JsonUtil.getMem("Family",response);
                Log.i(list.size() + "这是list长度", "onResponse: ");
                adapter = new MemberAdapter(MemberActivity.this, list,listdb,token);
                memberlistview_id.setAdapter(adapter);
            }
        });
    }
    @Override
    protected void onResume() {
        super.onResume();
        netWork();
    }



/**
 * Must run after view binding, because it touches rightimage_id and rightrelative_id. Example:
 * UserType values ["1","2"] show the add icon and its container, while ["1"], or no rows at all,
 * hide both.
 */
private  void getDialog(){
    rightimage_id.setImageResource(R.drawable.pluswrite);
    dbManagerfour = new DBManagerfour(this);
    dbManagerthree = new DBManagerthree(this);
    listdb = dbManagerfour.query();
    List<User> users = dbManagerthree.query();
    for (User user : users
    ) {
        userTypes.add(user.UserType);
    }
    if (userTypes.contains("2")) {
        rightimage_id.setVisibility(View.VISIBLE);
        rightrelative_id.setVisibility(View.VISIBLE);
    } else {
        rightimage_id.setVisibility(View.GONE);
        rightrelative_id.setVisibility(View.GONE);
    }

    RadiobtnAdapter radiobtnAdapter = new RadiobtnAdapter(MemberActivity.this, listdb);
    // Inflated with no parent, so it gets no layout params until BaseDialog adds it.
    View view = getLayoutInflater().inflate(R.layout.check, null);
    checkbutton_id = view.findViewById(R.id.checkbutton_id);
    qxbutton_id = view.findViewById(R.id.qxbutton_id);
    dtext_id = view.findViewById(R.id.dtext_id);
    belowtext_id = view.findViewById(R.id.belowtext_id);
    dtext_id.setText("点击删除");
    belowtext_id.setText("确定删除?");
    // Built once here and reused; onLongClick shows it, and the cancel button removes it through
    // onClick.
    viewDialog = new BaseDialog(MemberActivity.this, view);
    checkbutton_id.setOnClickListener(this);
    qxbutton_id.setOnClickListener(this);
}

    @Override
    public boolean onLongClick(View v) {
        // Returning true consumes the long press, so no ordinary click is also delivered.
        viewDialog.loadViewdialog();
        return true;
    }
}
