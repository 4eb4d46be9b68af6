/*
 * Lets the user set a new password for the phone number passed in by the caller, relabelling and
 * hiding parts of its layout when it starts. onView runs startState, which sets labels, reads the
 * phone number and wires clicks and a touch listener, and every click then arrives in onClick. The
 * confirm button checks that both password fields are filled and equal, then posts the phone
 * number and password as JSON and shows a loading dialog until the reply or an error arrives. Two
 * eye buttons each switch one field between masked and visible text.
 */
package com.pelvelor.pelvelor;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.base.BaseDialog;
import com.base.BaseToast;
import com.base.BasecSwipeBackactivity;
import com.google.gson.Gson;
import com.util.ApiHelper;
import com.util.ClearEditText;
import com.util.FindData;
import com.util.Mycallback;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ResetPassword extends BasecSwipeBackactivity {


    @BindView(R.id.scroolre_id)
    ScrollView scroolre_id;
    @BindView(R.id.checkeyeretwo_id)
    RelativeLayout checkeyeretwo_id;

    @BindView(R.id.checkeyetwo_id)
    ImageView checkeyetwo_id;

    @BindView(R.id.checkeyere_id)
    RelativeLayout checkeyere_id;

    @BindView(R.id.checkeye_id)
    ImageView checkeye_id;

    @BindView(R.id.checkrelative_id)
    RelativeLayout checkrelative_id;


    @BindView(R.id.forgetpassword_id)
    TextView forgetpassword_id;


    @BindView(R.id.getcodelayout_id)
    RelativeLayout getcodelayout;


    @BindView(R.id.relativecode_id)
    RelativeLayout relativecode_id;

    @BindView(R.id.findsec_id)
    TextView resetpassword;


    @BindView(R.id.registerbtn_id)
    Button registerbtn;


    @BindView(R.id.back_id)
    ImageView back;


    @BindView(R.id.numbertext_id)
    TextView numbertext_id;


    @BindView(R.id.secretnumber_id)
    ClearEditText  secretnumber_id;

    @BindView(R.id.codenumber)
    EditText codenumber; //验证码编辑框

    @BindView(R.id.mainrelative_id)
    RelativeLayout mainrelative_id;


    @Override
    protected int tintColor() {
        // Requires mainrelative_id's background to be a ColorDrawable; any other drawable makes
        // this cast throw.
        ColorDrawable background = (ColorDrawable) mainrelative_id.getBackground();
        return background.getColor();
    }



    @BindView(R.id.phonenumber_id)
    TextView phonenumber_id;


    @BindView(R.id.numberreset_id)
    ClearEditText number_id;

    @BindView(R.id.secret_id)
    TextView secret_id;


    @BindView(R.id.linere_id)
    ImageView linere_id;

    /**
     * True while number_id shows masked text; setCheckeye reads it to pick the next state and then
     * flips it.
     */
    private  boolean checkeye=true;

    /**
     * Same flag for secretnumber_id, used by setCheckeyetwo.
     */
    private boolean checkeyetwo=true;


    /**
     * Created in startState just before the click listeners are registered, so clicks wired there
     * find it set when onClick shows and removes the loading dialog.
     */
    private BaseDialog dialog;

    /**
     * Read from the "phoneNumber" intent extra; null when the caller sent none, and it goes into
     * the reset request as it is.
     */
    private  String phoneNumber;


    @Override
    public void onView() {
        startState();

    }

    /**
     * 初始化界面状态
     */
    private  void startState()
    {
         dialog =new BaseDialog(ResetPassword.this);
        phonenumber_id.setText("密码");
        secret_id.setText("确认密码");
        number_id.setVisibility(View.VISIBLE);
        checkrelative_id.setVisibility(View.GONE);
        forgetpassword_id.setVisibility(View.GONE);
        Intent intent  = getIntent();
         phoneNumber  =intent.getStringExtra("phoneNumber");
        Log.i("这是手机号",phoneNumber+"onView: ");
        numbertext_id.setVisibility(View.GONE);
        getcodelayout.setVisibility(View.VISIBLE);
        relativecode_id.setVisibility(View.GONE);
        // getcodelayout, registerbtn and both eye areas send their clicks to this activity's
        // onClick; back gets no listener here.
        getcodelayout.setOnClickListener(this);
        registerbtn.setOnClickListener(this);
        resetpassword.setText("重置密码");
        registerbtn.setText("确认重置");
        checkeyere_id.setOnClickListener(this);
        checkeyeretwo_id.setOnClickListener(this);

        onTouch();
    }

    /**
     * //触摸事件
     */

    private  void onTouch()
    {
        number_id.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning false leaves the touch unconsumed, so the field still handles it as
                // usual; the delayed scroll is only a side effect.
                changeScrollView();
                return false;
            }
        });




    }

    /**
     * scrollview向下滚动
     */
    private  void  changeScrollView()
    {
        // Only a Runnable is posted, which does not pass through handleMessage, so the empty
        // override has no effect.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {

            }
        };
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // ScrollView clamps the target, so asking for y equal to its own height lands on
                // the lowest scroll position.
                scroolre_id.scrollTo(0, scroolre_id.getHeight());  //滚动到底部
            }
        };
        // Runs 300 ms after the touch instead of at once, so the scroll acts on the layout as it
        // stands after the touch has been handled.
        handler.postDelayed(runnable, 300);

    }

    /**
     * onclick事件
     * @param v
     */

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.checkeyere_id:
                setCheckeye();
                break;
            case R.id.checkeyeretwo_id:
                setCheckeyetwo();
                break;
            case R.id.getcodelayout_id:
                // This row is made visible in startState and here only closes the screen.
                ResetPassword.this.finish();

                break;
            case R.id.registerbtn_id:
                String secretnumberstr = secretnumber_id.getText().toString();
                String numberstr = number_id.getText().toString();
                // Either field empty shows the empty-password toast; otherwise the texts must
                // match exactly, so "abc1" against "abc1" sends the request while "abc1" against
                // "abc2" shows the mismatch toast. Nothing is trimmed, so a trailing space counts.
                if (secretnumberstr.equals("")||numberstr.equals(""))
                {
                    BaseToast.toast(ResetPassword.this, "重置密码不能为空");
                }else  if (secretnumberstr.equals(numberstr))
                {
                    // The body is the Gson JSON of FindData built from the phone number and the
                    // confirm field's text.
                    FindData findData = new FindData(phoneNumber,secretnumber_id.getText().toString());
                    // Shown before the request starts; onError and onResponse each remove it, so
                    // either outcome closes it.
                    dialog.loadnetDialog();
                    OkHttpUtils
                            .postString()
                            .url(ApiHelper.Pelvelor_FindPassword)
                            .content(new Gson().toJson(findData))
                            .build()
                            .execute(new Mycallback(){
                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    super.onError(call, e, id);
                                dialog.removenetDialog();
                                    BaseToast.toast(ResetPassword.this, "网络链接超时");
                                }

                                @Override
                                public void onResponse(String response, int id) {
                                    // Only Result "100" shows the success toast and opens
                                    // MainActivity; any other result says the reset failed.
                                    super.onResponse(response, id);
                                    dialog.removenetDialog();
                                    try {
                                        // A reply that is not JSON or has no Result throws
                                        // JSONException, which is only printed: the dialog is
                                        // already gone but no toast appears.
                                        if (new JSONObject(response).getString("Result").equals("100")) {
                                            BaseToast.toast(ResetPassword.this, "密码设置成功");
                                            //进入主界面
                                            Intent intent  = new Intent(ResetPassword.this,MainActivity.class);
                                            // This activity is not finished here.
                                            startActivity(intent);
                                        } else {
                                            BaseToast.toast(ResetPassword.this, "密码设置失败");
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                }
                            });
                }else{
                    BaseToast.toast(ResetPassword.this, "两次密码输入不一致，请检查密码");
                }

                break;

        }

    }


    @Override
    protected int viewId() {
        return R.layout.resetpassword;
    }




    /**
     * 密码输入开启关闭
     */
    private void setCheckeye() {
        if (checkeye) {
            checkeye_id.setImageResource(R.drawable.eyeopen);
            // The first tap finds checkeye true and switches to visible text with the open-eye
            // icon; the next tap restores masking and the closed icon.
            number_id.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);

            checkeye = false;
        } else {
            checkeye_id.setImageResource(R.drawable.eyeclose);
            number_id.setInputType(InputType.TYPE_CLASS_TEXT
                    | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            checkeye = true;
        }
        // 设置操作后输入光标的位置
        Editable  editable= number_id.getText();
        if (editable instanceof Spannable) {
            Spannable sp = (Spannable) editable;
            Selection.setSelection(sp, editable.length());
        }
    }

    /**
     * 确认密码输入开启关闭
     */
    private void setCheckeyetwo() {
        // Mirror of setCheckeye for the confirm field, driven by checkeyetwo and checkeyetwo_id.
        if (checkeyetwo) {
            checkeyetwo_id.setImageResource(R.drawable.eyeopen);
            secretnumber_id.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);

            checkeyetwo = false;
        } else {
            checkeyetwo_id.setImageResource(R.drawable.eyeclose);
            secretnumber_id.setInputType(InputType.TYPE_CLASS_TEXT
                    | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            checkeyetwo = true;
        }
        // 设置操作后输入光标的位置
        Editable  editable= secretnumber_id.getText();
        if (editable instanceof Spannable) {
            Spannable sp = (Spannable) editable;
            Selection.setSelection(sp, editable.length());
        }
    }




}
