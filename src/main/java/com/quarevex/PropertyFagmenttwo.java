/*
 * Shows today's date and a title and content form, checks that both fields are filled in, and
 * posts them. The result is reported by toast. onView builds one reusable message dialog through
 * getDialog, stamps the date and reads the token once. onClick serves both the submit button and
 * the dialog's OK button. The same dialog object shows validation messages and the network loading
 * state.
 */
package com.quarevex;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.pelvelor.pelvelor.R;
import com.base.BaseDialog;
import com.base.BaseToast;
import com.base.Basecfragment;
import com.google.gson.Gson;
import com.util.ApiHelper;
import com.util.ClearEditText;
import com.util.GetSharred;
import com.util.Mycallback;
import com.util.Userwuye;
import com.zhy.http.okhttp.OkHttpUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Complaint form. It posts the title and content, stamped with the current time and a random id,
 * to Pelvelor_SetComplaint.
 */
public class PropertyFagmenttwo extends Basecfragment {
    @BindView(R.id.datet_id)
    TextView datet_id;
    @BindView(R.id.titledit_id)
    ClearEditText titledit_id;
    @BindView(R.id.econtent_id)
    ClearEditText econtent_id;
    @BindView(R.id.tjbutton)
    Button tjbutton;

    /**
     * These three views come from the dialog layout inflated in getDialog, not from the fragment
     * layout, so they are found with findViewById instead of BindView.
     */
    private TextView dtext_id;
    private TextView belowtext_id;
    private Button checkbutton_id;
    /**
     * This one dialog holds both the validation message and the loading indicator.
     */
    private BaseDialog viewDialog;
    private String token;


    @Override
    protected void onView() {
        titledit_id.setHintTextColor(Color.parseColor("#e3e3e3"));
        // getDialog must run before any click, because onClick uses belowtext_id and viewDialog.
        getDialog();
        // 自动获取系统日期
        String s = new SimpleDateFormat("yyyy年MM月dd日").format(new Date());
        datet_id.setText(s);
        // The token is read once and reused for every submit.
        token = GetSharred.getToken(getActivity());  // 获取token
        tjbutton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The dialog's OK button also routes here, because getDialog registers this fragment as
        // its listener.
        switch (v.getId()) {
            case R.id.tjbutton:
                // The time is taken at the moment of the press, with seconds.
                String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());  //获取时间yyyy-MM-dd HH:mm:ss
                UUID uuid = UUID.randomUUID(); //生成随机数
                String etitle = titledit_id.getText().toString();
                String econtent = econtent_id.getText().toString();
                // Content is checked before title, so when both are empty only the content message
                // shows. The check is for exact emptiness, so text made only of spaces passes.
                if (econtent.equals("")) {
                    belowtext_id.setText("提交内容不能为空");
                    viewDialog.loadViewdialog();
                } else if (etitle.equals("")) {
                    belowtext_id.setText("提交标题不能为空");
                    viewDialog.loadViewdialog();
                } else {
                    viewDialog.loadnetDialog();
                    // The id is the random UUID string wrapped between ".{" and "}".
                    Userwuye userwuye = new Userwuye(token, ".{" + uuid.toString() + "}", etitle, econtent, date);
                    OkHttpUtils.postString()
                            .url(ApiHelper.Pelvelor_SetComplaint)
                            .content(new Gson().toJson(userwuye))
                            .build()
                            .execute(new Mycallback() {
                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    super.onError(call, e, id);
                                    BaseToast.toast(getActivity(),"网络链接超时");
                                    viewDialog.removenetDialog();
                                }

                                @Override
                                public void onResponse(String response, int id) {
                                    super.onResponse(response, id);
                                    // The loading dialog closes on any response, before the reply
                                    // is parsed.
                                    viewDialog.removenetDialog();
                                    try {
                                        JSONObject jsonObject = new JSONObject(response);
                                        String Result = jsonObject.getString("Result");
                                        // Only Result "100" counts as success. The fields are
                                        // cleared only then, so a failed submit keeps the typed
                                        // text. A reply that is not JSON or lacks the Result key
                                        // counts as a failure too.
                                        if (Result.equals("100")) {
                                            BaseToast.toast(getActivity(),"提交成功");
                                            titledit_id.setText("");
                                            econtent_id.setText("");
                                        } else {
                                            BaseToast.toast(getActivity(),"提交失败");
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        BaseToast.toast(getActivity(),"提交失败");
                                    }
                                }
                            });
                }
                break;
            // Closes the validation message dialog.
            case R.id.checkbutton_id:
                viewDialog.removeviewDialog();
                break;
        }
    }

    private void getDialog() {
        // The dialog layout is inflated with no parent and handed to BaseDialog.
        View dialogView = getActivity().getLayoutInflater().inflate(R.layout.checkpassword, null);
        checkbutton_id = dialogView.findViewById(R.id.checkbutton_id);
        dtext_id = dialogView.findViewById(R.id.dtext_id);
        belowtext_id = dialogView.findViewById(R.id.belowtext_id);
                // Placeholder text. onClick sets the real message before each show.
                belowtext_id.setText("提交内容不能为空");
        viewDialog = new BaseDialog(getActivity(), dialogView);
        checkbutton_id.setOnClickListener(this);
    }

    @Override
    protected int viewId() {
        // Supplies the layout that holds datet_id, titledit_id, econtent_id and tjbutton.
        return R.layout.propertyfratwo;
    }
}
