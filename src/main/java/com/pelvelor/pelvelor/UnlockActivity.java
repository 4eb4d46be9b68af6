/*
 * Unlock screen for a gesture pattern. The drawn pattern is compared with the one stored under
 * "setlockpassword". A match opens MainFragmenactivity and closes this screen. Each mismatch adds
 * to a failure count, and the fifth failure closes the screen. isPassword reads mPasswordStr, so
 * getStringPassword must have run first, or equals throws on null.
 */
package com.pelvelor.pelvelor;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import com.base.BaseLockPatternView;
import com.base.BasecSwipeBackactivity;
import com.util.SharedPreferencesUtil;

public class UnlockActivity  extends BasecSwipeBackactivity {
     @BindView(R.id.lockView)   public BaseLockPatternView mLockPatternView;
     private String mPasswordStr;
     /**
      * Counts failed attempts for this activity instance only, and nothing here resets it.
      */
     private int failures = 0;

    @Override
    protected int viewId() {
        return R.layout.activity_lock;
    }

    @Override
    protected int tintColor() {
        // Returns 0 as the tint colour.
        return 0;
    }

    @Override
    protected void onView() {
        mLockPatternView.setLockListener(new BaseLockPatternView.OnLockListener() {
            // The stored pattern is read once, when the listener is made. It defaults to "" when
            // nothing was saved.
            String password = (String) SharedPreferencesUtil.getData(UnlockActivity.this, "setlockpassword", "");



            @Override
            public void getStringPassword(String stringPassword) {
                    mPasswordStr= stringPassword;

            }
            @Override
            public boolean isPassword() {

                if (mPasswordStr.equals(password)){
                    Toast.makeText(UnlockActivity.this,"密码正确",Toast.LENGTH_SHORT).show();
                    Intent intent =new Intent(UnlockActivity.this, MainFragmenactivity.class);
                    startActivity(intent);
                    finish();
                    return true;
                }else {
                    failures++;
                    // After three failures the toast says 2 chances remain; on the fifth the
                    // screen closes instead of showing a message about the chances left.
                    if(failures>=5){
                        Toast.makeText(UnlockActivity.this,"密码错误",Toast.LENGTH_SHORT).show();
                        finish();


                    }else {
                        Toast.makeText(UnlockActivity.this, "密码不正确,你还有" + (5-failures) + "次机会!!", Toast.LENGTH_SHORT).show();
                    }
                    return false;
                }

            }
        });
    }

    /**
     * Empty, because onView registers no click targets.
     */
    @Override
    public void onClick(View view) {

    }
}
