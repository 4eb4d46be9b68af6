/*
 * Sets a gesture pattern in two steps. The first drawn pattern is held; the second must match it,
 * and then it is stored in shared preferences under "setlockpassword" and the screen closes. A
 * mismatch shows a toast and starts over at the first step, and the clear button also returns to
 * the first step. onView sets the title, hides the right-hand view, routes the back row to onClick
 * and attaches the pattern listener.
 */
package com.pelvelor.pelvelor;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.base.BaseLockPatternView;
import com.base.BasecSwipeBackactivity;
import com.util.SharedPreferencesUtil;

/**
 * 设置手势密码
 */


public class SetLockActivity  extends BasecSwipeBackactivity  {
    /**
     * The pattern from the first draw, which the second draw is compared against.
     */
    private String mPassword;
    /**
     * True while waiting for the first draw, false while waiting for the confirming draw.
     */
    private boolean isFirst = true;
    @BindView(R.id.lockView_id)  BaseLockPatternView mLockPatternView;
    @BindView(R.id.backrelative_id)             public RelativeLayout backrelative_id;
    @BindView(R.id.textback_id)                 public TextView textback_id;
    @BindView(R.id.rightimage_id)               public TextView rightimage_id;
    @BindView(R.id.btn_password_clear)          public Button   mClearBtn;
    @BindView(R.id.customcolor_id)              RelativeLayout customcolor_id;
    @Override
    protected int viewId() {
        return R.layout.activity_set_lock;
    }
    @Override
    protected int tintColor() {
        // The tint is the background colour of customcolor_id, so that background must be a
        // ColorDrawable or the cast fails.
        return ((ColorDrawable) customcolor_id.getBackground()).getColor();
    }

    private void initEvents() {
        mLockPatternView.setLockListener(new BaseLockPatternView.OnLockListener() {
            @Override
            public void getStringPassword(String password) {
                if (isFirst) {
                    mPassword = password;
                    isFirst = false;
                    // The drawn points are cleared for the confirming draw, and the clear button
                    // lets the user start over.
                    mLockPatternView.resetPoint();
                    mClearBtn.setVisibility(View.VISIBLE);
                } else {
                    // A pattern such as "0125" drawn twice is saved. Any difference returns to the
                    // first step with the held pattern emptied.
                    if (password.equals(mPassword)) {

                        setPasswordToPreference(password);
                        finish();
                    } else {
                        Toast.makeText(SetLockActivity.this, "两次密码不一致，请重新设置", Toast.LENGTH_SHORT).show();
                        mPassword = "";
                        isFirst = true;
                        mLockPatternView.resetPoint();
                        mClearBtn.setVisibility(View.GONE);
                    }
                }

            }



            @Override
            public boolean isPassword() {
                // This screen does not check against a stored pattern, so it always answers false.
                return false;
            }
        });


        mClearBtn.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                // Clearing only resets the two-step state and hides the button. The next draw is
                // then taken as a new first pattern.
                mPassword="";
                isFirst=true;
                mClearBtn.setVisibility(View.GONE);
            }
        });

    }

    private void setPasswordToPreference(String password) {
        // The pattern string is stored as is under the same key that UnlockActivity reads back.
        SharedPreferencesUtil.saveData(SetLockActivity.this, "setlockpassword", password);
        }

    @Override
    protected void onView() {
        textback_id.setText("手势密码");
        backrelative_id.setOnClickListener(this);
        rightimage_id.setVisibility(View.GONE);
        initEvents();
    }

    @Override
    public void onClick(View view) {
        // Only the back row is handled, and it closes the screen without saving.
        switch (view.getId()) {
            case R.id.backrelative_id:
                finish();
                break;
            default:
                break;
        }
    }
}
