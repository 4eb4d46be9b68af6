/*
 * Restores two switch states from a per-number preferences file, lets the user change them, and
 * writes them back when the activity is destroyed. The first switch also starts or stops BaseMusic
 * as it changes. onView builds the logout dialog first, then startState reads the stored values
 * and start sends every clickable view to this activity's onClick. onClick opens the other setting
 * screens, flips three image buttons between two drawables and runs the logout flow through the
 * dialog. Switch changes live only in flagone and flagfive until onDestroy commits them.
 */
package com.pelvelor.pelvelor;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.base.BaseDialog;
import com.base.BaseMusic;
import com.base.BasecSwipeBackactivity;
import com.bm.library.Info;
import com.suke.widget.SwitchButton;
import com.util.AppManager;
import com.util.SharedPreferencesUtil;

/**
 * Settings screen. The two SwitchButton states are kept per phone number, in a SharedPreferences
 * file whose name is "pelvelor" followed by the stored number.
 */
public class MysetActivity extends BasecSwipeBackactivity {

    /**
     * Fields marked BindView are set by MysetActivity_ViewBinding; the dialog widgets below have
     * no annotation and are looked up in getDialog instead.
     */
    @BindView(R.id.opentexttwo_id)
    ImageView opentexttwo_id;
    @BindView(R.id.opentextthree_id)
    ImageView opentextthree_id;
    @BindView(R.id.opentextfour_id)
    ImageView opentextfour_id;
    @BindView(R.id.gyrelativeight_id)
    RelativeLayout gyrelativeight_id;
    /**
     * Holds the dialog built in getDialog; the exit, confirm and cancel branches of onClick all
     * use it, so getDialog has to run before any of them can fire.
     */
    private BaseDialog viewDialog;
    private Button checkbutton_id;
    private TextView dtext_id;
    private TextView belowtext_id;
    private Button qxbutton_id;
    @BindView(R.id.exit_id)
    Button exit_id;
    /**
     * flagone mirrors toggleone_id and flagfive mirrors toggletwo_id; flagtwo to flagfour track
     * which drawable each of the three image buttons shows, are reset to true in start and are
     * never saved.
     */
    private boolean flagone;
    private boolean flagtwo;
    private boolean flagthree;
    private boolean flagfour;
    /**
     * Read once in startState and reused by onDestroy, so both open the same preferences file even
     * if the stored number changes in between.
     */
    private String phonenumber;
    @BindView(R.id.phonetext_id)
    TextView phonetext_id;
    @BindView(R.id.backrelative_id)
    RelativeLayout backrelative_id;
    @BindView(R.id.qxrelativeone_id)
    RelativeLayout qxrelativeone_id;
    @BindView(R.id.kmrelativetwo_id)
    RelativeLayout kmrelativetwo_id;
    @BindView(R.id.xgrelativefour_id)
    RelativeLayout xgrelativefour_id;
    @BindView(R.id.textback_id)
    TextView textback_id;//头
    @BindView(R.id.rightimage_id)
    ImageView rightimage_id;//头
    @BindView(R.id.customcolor_id)
    RelativeLayout customcolor_id;//自定颜色
    private Info mRectF;

    @BindView(R.id.toggleone_id)
    SwitchButton toggleone_id;
    @BindView(R.id.toggletwo_id)
    SwitchButton toggletwo_id;
    private boolean flagfive;

    @Override
    protected int viewId() {
        return R.layout.myset;
    }

    @Override
    protected void onView() {
        // getDialog comes first because start registers exit_id, whose click shows viewDialog.
        getDialog();
        startState();
    }

    private void startState() {
        // With no stored number the default "" leaves the file name as just "pelvelor".
        phonenumber = (String) SharedPreferencesUtil.getData(MysetActivity.this, "phonenumber", "");
        SharedPreferences sharedPreferences = getSharedPreferences("pelvelor" + phonenumber, MODE_PRIVATE);
        flagone = sharedPreferences.getBoolean("mysetflag", false);
        Log.i("这是值", flagone + "startState: ");
        flagfive = sharedPreferences.getBoolean("mywififlag", false);
        // Both switches are set before their listeners are attached, so restoring a saved true
        // state does not call BaseMusic.startMusic.
        toggletwo_id.setChecked(flagfive);
        toggleone_id.setChecked(flagone);
        toggleone_id.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // The new state is held in memory only and reaches storage in onDestroy; turning
                // on starts BaseMusic with argument 1, turning off stops it.
                flagone = isChecked;
                Log.i("值", flagone + "onCheckedChanged: ");
                if (flagone) {
                    BaseMusic.startMusic(MysetActivity.this, 1);
                } else {
                    BaseMusic.stopMusic(MysetActivity.this);
                }
            }
        });
        toggletwo_id.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                flagfive = isChecked;
            }
        });
        start();
    }

    private void start() {
        phonetext_id.setText(phonenumber);
        // All three image toggles begin as true, so the first tap on each shows openbtn and the
        // next shows closebtn.
        flagtwo = true;
        flagthree = true;
        flagfour = true;
        // Every view registered here, like the two dialog buttons, goes to onClick, which tells
        // them apart by id.
        backrelative_id.setOnClickListener(this);
        qxrelativeone_id.setOnClickListener(this);
        kmrelativetwo_id.setOnClickListener(this);
        xgrelativefour_id.setOnClickListener(this);
        opentexttwo_id.setOnClickListener(this);
        opentextthree_id.setOnClickListener(this);
        opentextfour_id.setOnClickListener(this);
        gyrelativeight_id.setOnClickListener(this);
        exit_id.setOnClickListener(this);
        textback_id.setText("设置");//设置头
        rightimage_id.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i("这是、mysetflag", flagone + "onDestroy: ");
        // The file name is rebuilt from the phonenumber field read in startState. commit writes
        // synchronously, and these two keys are written nowhere else, so a switch change is stored
        // only when the activity is destroyed.
        SharedPreferences sharedPreferences = getSharedPreferences("pelvelor" + phonenumber, MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putBoolean("mysetflag", flagone);
        edit.putBoolean("mywififlag", flagfive);
        edit.commit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backrelative_id:
                finish();
                break;
            case R.id.checkbutton_id:
                // Confirm in the logout dialog: the dialog is closed, "flagl" is saved as true,
                // this activity finishes, AppManager is asked to finish all activities, and only
                // then is MainActivity started from this activity's context.
                viewDialog.removeviewDialog();
                SharedPreferencesUtil.saveData(MysetActivity.this, "flagl", true);
                Intent intent = new Intent(MysetActivity.this, MainActivity.class);
                finish();
                AppManager.getAppManager().finishAllActivity();
                startActivity(intent);
                break;
            case R.id.qxbutton_id:
                // Cancel only closes the dialog and changes no stored value.
                viewDialog.removeviewDialog();
                break;
            case R.id.exit_id:
                // The logout button only shows the dialog; the logout work happens in the
                // checkbutton_id branch.
                viewDialog.loadViewdialog();
                break;
            case R.id.qxrelativeone_id://权限
                startActivity(new Intent(MysetActivity.this, JurisdictionActivity.class));
                break;
            case R.id.gyrelativeight_id://关于
                startActivity(new Intent(MysetActivity.this, GywebActivity.class));
                break;
            case R.id.xgrelativefour_id://修改
                startActivity(new Intent(MysetActivity.this, ChangePassword.class));
                break;
            case R.id.kmrelativetwo_id://开门
                startActivity(new Intent(MysetActivity.this, OpendooActivity.class));
                break;
            // Each of the three image buttons flips its own flag: true shows openbtn and sets
            // false, false shows closebtn and sets true.
            case R.id.opentexttwo_id:
                if (flagtwo) {
                    opentexttwo_id.setBackgroundResource(R.drawable.openbtn);
                    flagtwo = false;
                } else {
                    opentexttwo_id.setBackgroundResource(R.drawable.closebtn);
                    flagtwo = true;
                }
                break;
            case R.id.opentextthree_id:
                if (flagthree) {
                    opentextthree_id.setBackgroundResource(R.drawable.openbtn);
                    flagthree = false;
                } else {
                    opentextthree_id.setBackgroundResource(R.drawable.closebtn);
                    flagthree = true;
                }
                break;
            case R.id.opentextfour_id:
                if (flagfour) {
                    opentextfour_id.setBackgroundResource(R.drawable.openbtn);
                    flagfour = false;
                } else {
                    opentextfour_id.setBackgroundResource(R.drawable.closebtn);
                    flagfour = true;
                }
                break;
        }
    }

    private void getDialog() {
        // The layout is inflated without a parent, its texts are set to the logout title and
        // question, and it is wrapped in BaseDialog. Its two buttons use this activity as
        // listener, which is why onClick handles checkbutton_id and qxbutton_id.
        View dialogcontent = getLayoutInflater().inflate(R.layout.check, null);
        checkbutton_id = dialogcontent.findViewById(R.id.checkbutton_id);
        qxbutton_id = dialogcontent.findViewById(R.id.qxbutton_id);
        dtext_id = dialogcontent.findViewById(R.id.dtext_id);
        belowtext_id = dialogcontent.findViewById(R.id.belowtext_id);
        //内容
        dtext_id.setText("退出登录");
        belowtext_id.setText("确定退出登录吗?");

        viewDialog = new BaseDialog(MysetActivity.this, dialogcontent);
        checkbutton_id.setOnClickListener(this);
        qxbutton_id.setOnClickListener(this);
    }

    private void startSetLockPattern() {
        Intent intent = new Intent(MysetActivity.this, SetLockActivity.class);
        startActivity(intent);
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
