/*
 * Screen for adding a member to a project. The user types a name and phone number, then picks a
 * project from a wheel list loaded from the local DBManagerfour store, and the details are posted
 * as JSON to the add-family endpoint. getDialog runs first in onView: it fills list and liststr
 * and builds the bottom picker. The picker's confirm button writes the chosen name into
 * selectqx_id, and submitPro later reads that label back to look up the project code. The screen
 * closes only when the server answers with Result "100".
 */
package com.pelvelor.pelvelor;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.base.BaseDialog;
import com.base.BaseToast;
import com.base.BasecSwipeBackactivity;
import com.google.gson.Gson;
import com.util.ApiHelper;
import com.util.ClearEditText;
import com.util.DBManagerfour;
import com.util.GetSharred;
import com.util.MemUsertwo;
import com.util.Mycallback;
import com.util.SharedPreferencesUtil;
import com.util.User;
import com.util.WheelView;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class AddmemberActivity extends BasecSwipeBackactivity {
    /**
     * Projects read from the local store. submitPro searches this list by name, so getDialog must
     * fill it before any submit can run.
     */
    private List<User> list;
    @BindView(R.id.textback_id)
    TextView textback_id;
    @BindView(R.id.backrelative_id)
    RelativeLayout backrelative_id;
    @BindView(R.id.customcolor_id)
    RelativeLayout customcolor_id;
    @BindView(R.id.relativeadd)
    RelativeLayout relativeadd;
    @BindView(R.id.selectqx_id)
    TextView selectqx_id;
    @BindView(R.id.postinvite_id)
    Button postinvite_id;
    @BindView(R.id.nameedit_id)
    ClearEditText nameedit_id;
    @BindView(R.id.phoneedit_id)
    ClearEditText phoneedit_id;
    private String token = "";
    private String phon = "";
    private BaseDialog dialog;
    private WheelView wheelView;
    RelativeLayout notcheck_id;
    RelativeLayout chec_id;
    private BaseDialog viewdialog;
    /**
     * Project names in the same order as list, used as the wheel's items.
     */
    private List<String> liststr = new ArrayList<>();
    private DBManagerfour dbManagerfour;
    /**
     * Starts empty. submitPro fills it from the matched project and will not send the request
     * while it is still empty.
     */
    private String ProjectCode = "";

    @Override
    protected int viewId() {
        return R.layout.addmember;
    }

    @Override
    protected int tintColor() {
        // Casts the header background, so customcolor_id must have a plain color background or
        // this throws ClassCastException.
        ColorDrawable background = (ColorDrawable) customcolor_id.getBackground();
        return background.getColor();
    }

    @Override
    protected void onView() {
        // The picker is built before the text and listeners are set, so list and liststr are ready
        // by the time any click can reach submitPro.
        getDialog();
        intiDatas();
    }

    private void intiDatas() {
        phoneedit_id.setHint("请输入成员手机号");
        nameedit_id.setHint("请输入成员姓名");
        textback_id.setText("添加成员");
        // The token is read once here and sent with every add request from this screen.
        token = GetSharred.getToken(AddmemberActivity.this);
        phon = (String) SharedPreferencesUtil.getData(AddmemberActivity.this, "phonenumber", "");
        backrelative_id.setOnClickListener(this);
        relativeadd.setOnClickListener(this);
        postinvite_id.setOnClickListener(this);
    }

    private void getDialog() {
        dialog = new BaseDialog(this);
        dbManagerfour = new DBManagerfour(this);
        list = dbManagerfour.query();
        for (User user : list) {
            liststr.add(user.ProjectName);
        }
        Log.i("这是liststr", liststr.size() + "getDialog: ");
        View dialogView = getLayoutInflater().inflate(R.layout.addmemdialog, null);
        wheelView = dialogView.findViewById(R.id.wheelview_id);
        notcheck_id = dialogView.findViewById(R.id.notcheck_id);
        chec_id = dialogView.findViewById(R.id.chec_id);
        wheelView.setOffset(1);
        wheelView.setItems(liststr);

        // Wraps the inflated picker layout. The confirm and cancel views inside it send their
        // clicks to this activity's onClick.
        viewdialog = new BaseDialog(this, dialogView, 1);
        notcheck_id.setOnClickListener(this);
        chec_id.setOnClickListener(this);
        Log.i("这是tag", wheelView.getSeletedItem() + "getDialog: ");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backrelative_id:
                finish();
                break;
            case R.id.relativeadd:
                //隐藏键盘
                View localView = getWindow().peekDecorView();
                // peekDecorView can return null before the window has a decor view, so the
                // keyboard is hidden only when one exists.
                if (localView != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(localView.getWindowToken(), 0);
                }
                viewdialog.loadViewBottomdialog();
                break;
            // Cancel closes the picker and leaves the previous selection label untouched.
            case R.id.notcheck_id:
                viewdialog.removeviewBottomDialog();
                break;
            case R.id.chec_id:
                viewdialog.removeviewBottomDialog();
                // submitPro strips the four-character prefix written here with substring(4), so
                // changing this label text means changing that index too.
                selectqx_id.setText("已选择：" + wheelView.getSeletedItem());
                break;
            case R.id.postinvite_id:
                submitPro();
                break;
        }

    }

    private void submitPro() {
        String nameStr = nameedit_id.getText().toString();
        String memberStr = phoneedit_id.getText().toString();
        String selected = selectqx_id.getText().toString();
        // Example: "已选择：ProjectA" becomes "ProjectA", which is then compared with each stored
        // ProjectName.
        String proStr = selected.substring(4, selected.length());
        // There is no break. If two projects share a name, the last one in list wins; if none
        // matches, ProjectCode keeps the value it already held.
        for (User user : list)
            if (user.ProjectName.equals(proStr)) {
                ProjectCode = user.ProjectCode;
            }
        // All three values must be non-empty; the phone number's format is not checked here.
        if (!nameStr.equals("") && !memberStr.equals("") && !ProjectCode.equals("")) {
            MemUsertwo userTwo = new MemUsertwo(token, nameStr, memberStr, ProjectCode);
            // The loading dialog is shown before the request and dismissed in both onError and
            // onResponse.
            dialog.loadnetDialog();
            OkHttpUtils.postString().url(ApiHelper.Pelvelor_AddFamilyNew)
                    .content(new Gson().toJson(userTwo))
                    .build().execute(new Mycallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    super.onError(call, e, id);
                    BaseToast.toast(AddmemberActivity.this, "网络链接超时");
                    dialog.removenetDialog();
                }

                @Override
                public void onResponse(String response, int id) {
                    super.onResponse(response, id);
                    // The dialog is dismissed before parsing, so a JSONException still leaves the
                    // screen usable; the exception is only printed.
                    dialog.removenetDialog();
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String result = jsonObject.getString("Result");
                        // Only Result "100" counts as success and closes the screen. Any other
                        // code shows a retry toast and keeps the entered data.
                        if (result.equals("100")) {
                            finish();
                        } else {
                            BaseToast.defaultToast(AddmemberActivity.this, "添加失败，请重新提交");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            BaseToast.defaultToast(this, "成员资料不正确");
        }

    }

    @Override
    protected void onDestroy() {
        // Only delegates to the base class.
        super.onDestroy();
    }
}
