/*
 * Runs the forgotten-password flow: the user enters a phone number, requests an SMS verification
 * code, types it and taps the button to continue. On continue, the number is first posted as JSON
 * to the account service, and only when it answers Result "100" is the typed code submitted to
 * SMSSDK. The SMSSDK EventHandler never touches views itself; it posts numbered messages to a
 * Handler, which starts the countdown, shows errors or opens ResetPassword with the number. The
 * Handler must exist before the EventHandler is registered, and onDestroy unregisters the handlers
 * and cancels the timer.
 */
package com.pelvelor.pelvelor;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import cn.alrilia.sdk.CIAService;
import cn.smssdk.EventHandler;
import cn.smssdk.OnSendMessageHandler;
import cn.smssdk.SMSSDK;

import com.base.BaseDialog;
import com.base.BaseToast;
import com.base.BasecSwipeBackactivity;
import com.google.gson.Gson;
import com.util.ApiHelper;
import com.util.ClearEditText;
import com.util.Mycallback;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPassword extends BasecSwipeBackactivity {

    @BindView(R.id.scroolfor_id)
    ScrollView scroolfor_id;
    @BindView(R.id.timebutton_id)
    TextView timebutton_id;
    @BindView(R.id.checkrelative_id)
    RelativeLayout checkrelative_id;
    @BindView(R.id.relativepassword_id)
    RelativeLayout relativepassword;
    @BindView(R.id.relativecode_id)
    RelativeLayout relativecode;
    @BindView(R.id.getcodelayout_id)
    RelativeLayout getcodelayout;
    @BindView(R.id.back_id)
    ImageView back;
    @BindView(R.id.secret_id)
    TextView secret_id;
    @BindView(R.id.forgetpassword_id)
    TextView forgetpassword_id;
    @BindView(R.id.forgetsecretnumber_id)
    ClearEditText forgetsecretnumber_id;
    @BindView(R.id.number_id)
    EditText number_id;
    @BindView(R.id.registerbtn_id)
    Button registerbtn;
    @BindView(R.id.mainrelative_id)
    RelativeLayout mainrelative_id;
    /**
     * Captured from the number field when continue is tapped, so the number submitted with the
     * code and passed to ResetPassword is the one the server checked.
     */
    private String phoneNumber;//电话号码
    private LinearLayout checklinear_id;
    private Button checksec_id;
    /**
     * Resend countdown; started only by message 3, after SMSSDK reports that the code was sent.
     */
    private TimeCount time;
    private TextView dtext_id;
    private TextView belowtext_id;
    /**
     * Built once in getDialog and shown when the server does not answer "100" for the number.
     */
    private BaseDialog viewDialog;//弹出对话框
    /**
     * Error text from the last failed SMSSDK event, written in afterEvent and read by the Handler
     * when it handles message 5.
     */
    String des;//获取验证码返回信息
    @Override
    protected int viewId() {
        return R.layout.forgerpass;
    }

/**
 * The root layout's background must be a ColorDrawable or this cast throws; its color is returned
 * as the tint.
 */
@Override
protected int tintColor() {
    ColorDrawable drawable = (ColorDrawable) mainrelative_id.getBackground();
    return drawable.getColor();
}
    protected static final String SmsKey = "YOUR_SMS_APP_KEY";
    protected static final String SmsSecret = "YOUR_SMS_APP_SECRET";
    /**
     * Assigned in onView; the SMSSDK callback reaches the UI only through messages sent to it.
     */
    Handler handler;

    @Override

    public void onView() {
        // startState runs first so the dialogs, timer and click listeners exist before any SMS
        // callback can be handled.
        startState();
        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                // The codes come from code(): 2 code verified, 3 code sent, 4 country list
                // returned, 5 failure with its text in des; nothing in this class sends 1.
                switch (msg.what){
                    case 1:
                        BaseToast.defaultToast(ForgetPassword.this,"回调完成");
                        break;
                    case 2:

                        // Message 2 means the typed code was verified, so the flow continues with
                        // the number checked in checkPhone.
                        Intent it = new Intent(ForgetPassword.this, ResetPassword.class);
                        it.putExtra("phoneNumber",phoneNumber);
                        startActivity(it);
                        break;
                    case 3:
                        // The countdown starts only after the send is confirmed, so a failed
                        // request leaves the button clickable.
                        time.start();
                        BaseToast.defaultToast(ForgetPassword.this,"验证码已发送，请查收");break;
                    case 4:
                        BaseToast.defaultToast(ForgetPassword.this,"返回支持发送国家验证码");break;
                    case 5:
                        // Replaces the "已发送..." label set in getCode so the user can request
                        // again.
                        timebutton_id.setText("重新获取");
                        BaseToast.defaultToast(ForgetPassword.this,des);break;
                }
            }
        };
        // Registered after handler is assigned, because afterEvent calls handler directly and
        // would fail while it is still null.
        code();
        onTouch();
    }


    private void onTouch() {
        number_id.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                changeScrollView();
                // Returning false leaves the event unconsumed, so the EditText still gets its
                // normal focus and cursor handling.
                return false;
            }
        });
    }
    /**
     * 改变scrollview到最下面
     */
    private void changeScrollView() {
        // Its handleMessage does nothing; it is used only to post the delayed Runnable.
        Handler mHandler = new Handler() {
            public void handleMessage(Message msg) {

            }
        };
        // Waits 300 ms so the layout can change after the touch; ScrollView clamps scrollTo to its
        // content, so scrolling to its own height lands at the bottom.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                scroolfor_id.scrollTo(0, scroolfor_id.getHeight());
            }
        }, 300);
    }

    /**
     * Builds the "number not assigned" dialog once: it sets the texts, shows only checksec_id, and
     * hides checklinear_id.
     */
    private void getDialog() {
        //手机号码未分配时的提示对话框
        View mainview = getLayoutInflater().inflate(R.layout.check, null);
        checklinear_id = mainview.findViewById(R.id.checklinear_id);
        checksec_id = mainview.findViewById(R.id.checksec_id);
        dtext_id = mainview.findViewById(R.id.dtext_id);
        belowtext_id = mainview.findViewById(R.id.belowtext_id);
        dtext_id.setText("手机号在系统中未分配");
        belowtext_id.setText("无法设置密码");
        checksec_id.setText("确定");
        checksec_id.setVisibility(View.VISIBLE);
        checklinear_id.setVisibility(View.GONE);
        //对话框
        viewDialog = new BaseDialog(ForgetPassword.this, mainview);
        // The activity is the listener, so this button is handled by the checksec_id case in
        // onClick, which closes the dialog.
        checksec_id.setOnClickListener(this);
    }
    private BaseDialog dialog;
    public String phone;
    private void startState() {
        getDialog();
        // Separate dialog used only as the network progress indicator in checkPhone.
        dialog = new BaseDialog(this);
        // 60000 ms total with 1000 ms ticks gives a 60-second lockout before a new code can be
        // requested.
        time = new TimeCount(60000, 1000);//构造CountDownTimer对象
        timeBtn();
        // Prefills the number the caller passed under "phone"; when the extra is absent,
        // setText(null) leaves the field empty.
        phone = getIntent().getStringExtra("phone");
        number_id.setText(phone);
        timebutton_id.setVisibility(View.VISIBLE);//倒计时
        checkrelative_id.setVisibility(View.GONE);
        forgetsecretnumber_id.setVisibility(View.VISIBLE);
        relativecode.setVisibility(View.GONE);
        getcodelayout.setVisibility(View.VISIBLE);
        // In this screen getcodelayout is the back control; onClick finishes the activity for it.
        getcodelayout.setOnClickListener(this);
        secret_id.setText("验证码");
        forgetpassword_id.setVisibility(View.GONE);
        registerbtn.setText("下一步");
        registerbtn.setOnClickListener(this);
        timebutton_id.setOnClickListener(this);
    }

    private void timeBtn() {
        timebutton_id.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 销毁接口
        CIAService.cancelVerification();
        SMSSDK.unregisterAllEventHandler();
        time.cancel();
    }

    private void getCode(){
        timebutton_id.setText("已发送...");
        // The country code is fixed to "86"; the outcome arrives later in afterEvent as
        // EVENT_GET_VERIFICATION_CODE or as a failure, not from this call.
        SMSSDK.getVerificationCode("86", number_id.getText().toString(), new OnSendMessageHandler() {
            @Override
            public boolean onSendMessage(String country, String phone) {
                return false;
            }
        });
    }

    /*注册短信验证码回调*/
    private void code(){
        EventHandler eh=new EventHandler(){
            @Override
            public void afterEvent(int event, int result, Object data) {
                // Each branch only posts a message or sets des; all view changes happen in
                // handleMessage on the Handler's thread.
                if (result == SMSSDK.RESULT_COMPLETE){ // 操作成功
                    switch (event){
                        case SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE: // 校验验证码返回
                            handler.sendEmptyMessage(2);
                            break;
                        case SMSSDK.EVENT_GET_VERIFICATION_CODE: // 获取验证码返回
                            handler.sendEmptyMessage(3);
                            break;
                        case 1: //返回支持发送的国家
                            handler.sendEmptyMessage(4);
                            break;
                    }
                } else {
                    // On failure data is cast to Throwable, and its message is parsed as JSON with
                    // an optional detail field.
                    Throwable throwable = (Throwable) data;
                    throwable.printStackTrace();
                    Log.i("异常", "afterEvent: ");
                    // Default text, kept when the message is not JSON or has no detail; e.g. a
                    // message {"status":1,"detail":"abc"} sets des to abc and posts 5, while a
                    // non-JSON message lands in the catch and posts 5 with this default.
                    ForgetPassword.this.des = "验证码请求失败";
                    try {
                        JSONObject object = new JSONObject(throwable.getMessage());
                        ForgetPassword.this.des = object.optString("detail", ForgetPassword.this.des);
                        Log.i("这是返回错误", object.optInt("status")+"afterEvent: ");
                        // If detail is present but empty, no message is posted and the button
                        // label stays as it was.
                        if (!TextUtils.isEmpty(ForgetPassword.this.des)) {
                            handler.sendEmptyMessage(5);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        handler.sendEmptyMessage(5);
                    }

                }
            }
        };
        SMSSDK.registerEventHandler(eh); //注册短信回调
    }

    /**
     * An inner class so it can drive timebutton_id directly: each tick locks the button and
     * onFinish unlocks it.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInter) {
            super(millisInFuture, countDownInter);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            timebutton_id.setText("重新获取");
            timebutton_id.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            timebutton_id.setClickable(false);
            // Integer division floors the seconds, e.g. 59400 ms remaining shows "已发送(59秒)".
            timebutton_id.setText("已发送(" + millisUntilFinished / 1000 + "秒" + ")");
        }
    }

    /**
     * Reads the number from number_id now, but reads the typed code only after the server answers.
     */
    public void checkPhone() {
        dialog.loadnetDialog();
        phoneNumber = number_id.getText().toString();
        Map<String, String> params = new HashMap<>();
        // Sent as the JSON body {"Callphone": number}.
        params.put("Callphone", phoneNumber);
        String toJson = new Gson().toJson(params);
        OkHttpUtils.postString().url(ApiHelper.Pelvelor_SetAccounts)
                .content(toJson)
                .build()
                .execute(new Mycallback(){
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        // On a network error only the toast and the progress dialog change;
                        // nothing is submitted to SMSSDK.
                        BaseToast.toast(ForgetPassword.this,"网络链接超时");
                        dialog.removenetDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        super.onResponse(response, id);
                        dialog.removenetDialog();
                        try {
                            JSONObject object = new JSONObject(response);
                            String Result = object.getString("Result");
                            // Only "100" lets the flow continue to code verification; any other
                            // Result stops the countdown, resets the label and shows the
                            // not-assigned dialog.
                            if (Result.equals("100")) {
                                SMSSDK.submitVerificationCode("86",phoneNumber, forgetsecretnumber_id.getText().toString()); //向短信平台提交用户输入的验证码
                            } else {
                                time.cancel();
                                timebutton_id.setText("重新获取");
                                viewDialog.loadViewdialog();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.registerbtn_id://下一步
                checkPhone();
                break;
            case R.id.getcodelayout_id://返回
                finish();
                break;
            case R.id.timebutton_id://获取验证码
                getCode();
                break;
            case R.id.checksec_id://关闭
                viewDialog.removeviewDialog();
                break;
        }
    }

}
