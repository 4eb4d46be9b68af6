/*
 * Lets the user pick a start and an end time, shown as "yyyy-MM-dd HH:mm" text, and hands them
 * back to the caller as "starttime" and "endtime" extras. onView fills the defaults, the two time
 * rows open a picker dialog on their text, and leaving through the back row or the back key runs
 * the same three checks before the result is set. A failed check shows a toast and keeps the
 * screen open.
 */
package com.pelvelor.pelvelor;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.base.BaseToast;
import com.base.BasecSwipeBackactivity;
import com.eldetix.DateTimeTwoPickDialog;
import com.util.TestTime;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class SelecttimeActivity extends BasecSwipeBackactivity{
    @BindView(R.id.backrelative_id)
    RelativeLayout backrelative_id;
    @BindView(R.id.rightimage_id)
    ImageView rightimage_id;


    @BindView(R.id.timerelative_id)
    RelativeLayout timerelative_id;

    @BindView(R.id.monthtext_id)
    TextView monthtext_id;

    @BindView(R.id.monthtexttwo_id)
    TextView monthtexttwo_id;

    @BindView(R.id.arriverelative_id)
    RelativeLayout arriverelative_id;

    /**
     * Never reassigned in this class, so setResult always reports RESULT_CANCELED and the caller
     * tells a real choice by the extras it receives.
     */
    private  int resultCode=RESULT_CANCELED;


    @BindView(R.id.customcolor_id)
    RelativeLayout customcolor_id;

    @Override
    protected int tintColor() {
        // Requires customcolor_id's background to be a ColorDrawable, or this cast throws.
        ColorDrawable background = (ColorDrawable) customcolor_id.getBackground();
        return background.getColor();
    }


    @Override
    protected int viewId() {
        return R.layout.timelimit;
    }

    @Override
    protected void onView() {
        // Minutes only; the checks later append ":00" to reach the seconds format they compare in.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        rightimage_id.setVisibility(View.GONE);
        backrelative_id.setOnClickListener(this);
        timerelative_id.setOnClickListener(this);
        arriverelative_id.setOnClickListener(this);
        monthtext_id.setText(simpleDateFormat.format(getTime(getNowMillis())));

        // The end default is the start plus one calendar day, so 09:15 today gives 09:15 tomorrow;
        // Calendar handles month and year rollover.
        Calendar calendar =new GregorianCalendar();
        calendar.setTime(getTime(getNowMillis()));
        calendar.add(Calendar.DAY_OF_MONTH,+1);
        Date endTime = calendar.getTime();
        monthtexttwo_id.setText(simpleDateFormat.format(endTime));

    //默认时间设置，设置当前天和天+1
        Log.i("这是时间"+simpleDateFormat.format(endTime),"onView: ");
    }
    public static long getNowMillis() {
      return   System.currentTimeMillis();
    }

    public static Date getTime(long timeStamp) {
        return new Date(timeStamp);
    }

  private  boolean compare(String timeend)
    {
        // Builds a moment exactly seven days ahead in the same "yyyy-MM-dd HH:mm:ss" form as the
        // end text and lets TestTime.comparedate judge the pair; the callers treat false as the
        // end lying outside the seven-day window.
        SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date  = new Date();
        Calendar calendar =new GregorianCalendar();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH,+7);
        Date endTime = calendar.getTime();
String weekLater = dateTimeFormat.format(endTime);
        if (TestTime.comparedate(weekLater,timeend))
        {
            return  true;
        }else{
            return  false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //判断所选时间是否在当前时间的后面七天，如果所选时间在当前时间的七天之外
        if (keyCode == KeyEvent.KEYCODE_BACK) { //返回键
            SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = new Date();
            String currenttime = dateTimeFormat.format(date);

            // Appending ":00" turns the "HH:mm" text into the seconds format of currenttime and
            // compare, so every string given to comparedate has the same shape.
            String startime = monthtext_id.getText().toString()+":00";
            String endtime = monthtexttwo_id.getText().toString()+":00";
            // Checks run in a fixed order, the seven-day window first, then the end against now,
            // then the start against the end, and only the first failure is reported; onClick
            // repeats this chain, so both must change together.
            if (compare(endtime))
            {
            if (TestTime.comparedate(endtime, currenttime))
            {

                // The result is only set when comparedate on start and end gives false; true shows
                // the start-before-end toast.
                if (!TestTime.comparedate(startime, endtime)) {

                    Intent intent = new Intent();
                    intent.putExtra("starttime", monthtext_id.getText().toString());
                    intent.putExtra("endtime", monthtexttwo_id.getText().toString());

                    // Returning true marks the back key as consumed once the screen finishes with
                    // its result.
                    setResult(resultCode, intent);
                    SelecttimeActivity.this.finish();
                    return true;
                } else {
                    BaseToast.toast(SelecttimeActivity.this, "开始时间要在结束时间之前");
                    return false;

                }
            }else{
                BaseToast.toast(SelecttimeActivity.this, "结束时间必须在当前时间之后");
                return false;
            }
            }else {

                BaseToast.defaultToast(this,"结束时间必须在当前时间7天之内");
                return false;
            }
        }else{

            return super.onKeyDown(keyCode,event);
        }
        //return false  代表事件不在这里处理       return  true  表示事件在这里处理了

    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.backrelative_id:
                //判断所选时间是否在当前时间的后面七天，如果所选时间在当前时间的七天之外
                SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = new Date();
                String currenttime = dateTimeFormat.format(date);
                Log.i("activity finsh","onDestroy: ");


                String startime = monthtext_id.getText().toString()+":00";
                String  endtime = monthtexttwo_id.getText().toString()+":00";

                if (compare(endtime))
                {
                    if (TestTime.comparedate(endtime, currenttime))
                    {

                        if (!TestTime.comparedate(startime, endtime)) {

                            Intent intent = new Intent();
                            intent.putExtra("starttime", monthtext_id.getText().toString());
                            intent.putExtra("endtime", monthtexttwo_id.getText().toString());

                            // Same result as the back-key path, but onClick returns nothing, so a
                            // failed check just leaves the screen showing its toast.
                            setResult(resultCode, intent);
                            SelecttimeActivity.this.finish();
                        } else {
                            BaseToast.toast(SelecttimeActivity.this, "开始时间要在结束时间之前");
                        }
                    }else{
                        BaseToast.toast(SelecttimeActivity.this, "结束时间必须在当前时间之后");
                    }
                }else {
                    BaseToast.defaultToast(this,"结束时间必须在当前时间7天之内");
                }
                break;
            case R.id.timerelative_id:
                // Each picker is seeded with the text currently shown and handed that TextView, so
                // the later checks read whatever text the view holds when the user leaves.
                DateTimeTwoPickDialog startPicker=new DateTimeTwoPickDialog(monthtext_id.getText().toString());
                startPicker.dateTimePicKDialog(SelecttimeActivity.this, monthtext_id,null);
                break;
            case  R.id.arriverelative_id:
                DateTimeTwoPickDialog endPicker=new DateTimeTwoPickDialog(monthtexttwo_id.getText().toString());
                endPicker.dateTimePicKDialog(SelecttimeActivity.this, monthtexttwo_id, null);
                break;

        }
    }
}
