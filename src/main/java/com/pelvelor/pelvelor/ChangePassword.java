/*
 * Password-change screen: the user enters the current password and then the new one twice, and
 * each field has its own show/hide toggle. The current password is compared on the device with the
 * value read in startState. Only if it matches, and both new entries are equal and non-empty, is a
 * JSON body with token, phone, old and new password posted to the set-password endpoint. On Result
 * "100" the new password is saved to the "pelvelor" preferences and the screen closes. A mismatch
 * of the new entries shows the checkpassword dialog, whose button closes it again.
 */
package com.pelvelor.pelvelor;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.base.BaseDialog;
import com.base.BaseToast;
import com.base.BasecSwipeBackactivity;
import com.google.gson.Gson;
import com.util.ApiHelper;
import com.util.ClearEditText;
import com.util.GetSharred;
import com.util.Mycallback;
import com.util.Userone;
import com.zhy.http.okhttp.OkHttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePassword extends BasecSwipeBackactivity {
    @BindView(R.id.textback_id)
    TextView textback_id;
    @BindView(R.id.backrelative_id)
    RelativeLayout backrelative_id;
    @BindView(R.id.customcolor_id)
    RelativeLayout customcolor_id;
    @BindView(R.id.rightimage_id)
    ImageView rightimage_id;
    @BindView(R.id.originalpassword)
    ClearEditText originalpassword;
    @BindView(R.id.newPasswordone_id)
    ClearEditText newPasswordone_id;
    /**
     * Holds the first new-password entry. NewPassword holds the confirmation, and that is the
     * value actually sent and saved.
     */
    private String newpasswordone;
    @BindView(R.id.newPassword_id)
    ClearEditText newPassword_id;
    @BindView(R.id.changebutton_id)
    Button changebutton_id;
    @BindView(R.id.checkeyere_id)
    RelativeLayout checkeyere_id;
    @BindView(R.id.checkeyeretwo_id)
    RelativeLayout checkeyeretwo_id;
    @BindView(R.id.checkeyerethree_id)
    RelativeLayout checkeyerethree_id;
    @BindView(R.id.checkeyeone_id)
    ImageView checkeyeone_id;
    @BindView(R.id.checkeyetwo_id)
    ImageView checkeyetwo_id;
    @BindView(R.id.checkeyethree_id)
    ImageView checkeyethree_id;
    /**
     * Each flag is true while its field hides the text, so the first tap on a toggle reveals it.
     */
    private boolean checkone = true;
    private boolean checktwo = true;
    private boolean checkthree = true;
    /**
     * Token, Callphone and Password are read from stored settings in startState and reused for
     * every change attempt.
     */
    private String Token;
    private String Callphone;
    private String Password;
    private String NewPassword;

    /**
     * This button lives in the inflated checkpassword layout rather than the activity layout, so
     * it is looked up by hand in onView instead of being bound.
     */
    Button checkbutton_id;
    private BaseDialog viewDialog;

    @Override
    protected int viewId() {
        return R.layout.changepassword;
    }

    @Override
    protected int tintColor() {
        // Requires customcolor_id to have a plain color background; any other drawable makes this
        // cast throw.
        ColorDrawable background = (ColorDrawable) customcolor_id.getBackground();
        return background.getColor();
    }

    @Override
    protected void onView() {
        View inflate = getLayoutInflater().inflate(R.layout.checkpassword, null);
        checkbutton_id = inflate.findViewById(R.id.checkbutton_id);
        // The dialog and checkbutton_id must exist before startState runs, because startState
        // attaches a listener to that button.
        viewDialog = new BaseDialog(this, inflate);
        startState();
        Log.i(Callphone + "这是原手机号", "onView: ");
    }

    private void startState() {
        backrelative_id.setOnClickListener(this);
        changebutton_id.setOnClickListener(this);
        checkbutton_id.setOnClickListener(this);
        checkeyere_id.setOnClickListener(this);
        checkeyeretwo_id.setOnClickListener(this);
        checkeyerethree_id.setOnClickListener(this);
        rightimage_id.setVisibility(View.GONE);
        textback_id.setText("修改密码");
        // Password is the stored current password. The first field is compared against it, and it
        // is also the old password sent to the server.
        Token = GetSharred.getToken(ChangePassword.this);
        Callphone = GetSharred.getPnumber(ChangePassword.this);
        Password = GetSharred.getSnumber(ChangePassword.this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backrelative_id:
                finish();
                break;
            case R.id.changebutton_id:
                // The current password is checked on the device before any request. A mismatch
                // only shows a toast and sends nothing.
                if (Password.equals(originalpassword.getText().toString())) {
                    newpasswordone = newPasswordone_id.getText().toString();
                    NewPassword = newPassword_id.getText().toString();
                    // Example: "abc" and "abd" differ, and "" with "" fails the empty checks, so
                    // both open the dialog; only "abc" with "abc" proceeds.
                    if (!newpasswordone.equals(NewPassword) || newpasswordone.equals("") || NewPassword.equals("")) {
                        viewDialog.loadViewdialog();
                    } else {
                        // Sends the stored Password rather than the text typed in
                        // originalpassword; the two are equal at this point.
                        Userone userone = new Userone(Token, Callphone, Password, NewPassword);
                        OkHttpUtils.postString().url(ApiHelper.Pelvelor_SetPassword)
                                .content(new Gson().toJson(userone))
                                .build()
                                .execute(new Mycallback() {
                                    @Override
                                    public void onResponse(String response, int id) {
                                        super.onResponse(response, id);
                                        try {
                                            JSONObject jsonObject = new JSONObject(response);
                                            String result = jsonObject.getString("Result");
                                            Log.i("密码设置返回的数据" + result, "onResponse: ");
                                            // Only Result "100" is acted on. Other result codes
                                            // leave the screen open without a message from this
                                            // handler.
                                            if (result.equals("100")) {
                                                // Writes the new password under "secretnumber" in
                                                // the "pelvelor" preferences. commit writes
                                                // synchronously before the screen closes.
                                                SharedPreferences sharedPreferences = getSharedPreferences("pelvelor", Context.MODE_PRIVATE);
                                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                                editor.putString("secretnumber", NewPassword);
                                                editor.commit();
                                                BaseToast.toast(ChangePassword.this, "新密码设置成功");
                                                finish();
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                    }

                } else {
                    BaseToast.toast(this, "原密码输入不正确,请重新输入");
                }
                break;
            case R.id.checkbutton_id:
                // Dismisses the mismatch dialog so the user can correct the new-password fields.
                viewDialog.removeviewDialog();
                break;
            case R.id.checkeyere_id:
                checkOne();
                break;
            case R.id.checkeyeretwo_id:
                checkTwo();
                break;
            case R.id.checkeyerethree_id:
                checkThree();
                break;


        }
    }

    /**
     * Makes only the focused field's eye toggle visible, so once focus has moved to one of these
     * fields at most one toggle shows at a time.
     */
    private void setFocus() {
        originalpassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    checkeyere_id.setVisibility(View.VISIBLE);
                    checkeyeretwo_id.setVisibility(View.GONE);
                    checkeyerethree_id.setVisibility(View.GONE);
                }
            }
        });
        newPasswordone_id.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    checkeyere_id.setVisibility(View.GONE);
                    checkeyeretwo_id.setVisibility(View.VISIBLE);
                    checkeyerethree_id.setVisibility(View.GONE);
                }
            }
        });
        newPassword_id.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    checkeyere_id.setVisibility(View.GONE);
                    checkeyeretwo_id.setVisibility(View.GONE);
                    checkeyerethree_id.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void checkOne() {
        if (checkone) {
            checkeyeone_id.setImageResource(R.drawable.eyeopen);
            // TYPE_CLASS_TEXT must be combined with the variation flag, because a variation on its
            // own does not select the text class.
            originalpassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
            checkone = false;
        } else {
            checkeyeone_id.setImageResource(R.drawable.eyeclose);
            originalpassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
            checkone = true;
        }
        // keep the cursor at the end after changing the input type
        Editable editable = originalpassword.getText();
        if (editable instanceof Spannable) {
            Spannable spanText = (Spannable) editable;
            Selection.setSelection(spanText, editable.length());
        }
    }

    /**
     * Same toggle as checkOne, applied to the first new-password field and tracked by checktwo.
     */
    private void checkTwo() {
        if (checktwo) {
            checkeyetwo_id.setImageResource(R.drawable.eyeopen);
            newPasswordone_id.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
            checktwo = false;
        } else {
            checkeyetwo_id.setImageResource(R.drawable.eyeclose);
            newPasswordone_id.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
            checktwo = true;
        }
        // As in checkOne, the cursor goes back to the end of the text after the input type
        // changes.
        Editable editable = newPasswordone_id.getText();
        if (editable instanceof Spannable) {
            Spannable spanText = (Spannable) editable;
            Selection.setSelection(spanText, editable.length());
        }
    }

    /**
     * Same toggle for the confirmation field, tracked by checkthree.
     */
    private void checkThree() {
        if (checkthree) {
            checkeyethree_id.setImageResource(R.drawable.eyeopen);
            newPassword_id.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
            checkthree = false;
        } else {
            checkeyethree_id.setImageResource(R.drawable.eyeclose);
            newPassword_id.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
            checkthree = true;
        }
        Editable editable = newPassword_id.getText();
        // The instanceof check guards the cast, so text that is not spannable simply keeps its
        // cursor where it is.
        if (editable instanceof Spannable) {
            Spannable spanText = (Spannable) editable;
            Selection.setSelection(spanText, editable.length());
        }
    }
}
