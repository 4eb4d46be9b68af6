/*
 * Shows one property notice whose title, time, publisher and content arrive as string extras of
 * the starting intent. onView hides the title bar's right image and title text, wires the back
 * layout, and copies the four extras into their text views. onClick closes the screen when the
 * back layout is tapped.
 */
package com.pelvelor.pelvelor;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.base.BasecSwipeBackactivity;

/**
 * 功能：物业内容
 */
public class PropertyContent extends BasecSwipeBackactivity{

    //标题图片
    @BindView(R.id.rightimage_id)
    ImageView rightimage_id;
    //返回
    @BindView(R.id.backrelative_id)
    RelativeLayout backrelative_id;
    //标题文字
    @BindView(R.id.textback_id)
    TextView textback_id;
    //标题
    @BindView(R.id.titlet_id)
    TextView titlet_id;
    //时间
    @BindView(R.id.timet_id)
    TextView timet_id;
    //发布商
    @BindView(R.id.Publisher)
    TextView Publisher;
    //内容
    @BindView(R.id.contentt_id)
    TextView contentt_id;
    //状态栏布局
    @BindView(R.id.customcolor_id)
    RelativeLayout customcolor_id;


    @Override
    protected int viewId() {
        return R.layout.propertycontent;
    }

    @Override
    protected int tintColor() {
        // The cast assumes the status-bar layout's background is a ColorDrawable; any other
        // drawable throws ClassCastException.
        ColorDrawable drawable= (ColorDrawable)customcolor_id.getBackground();
        return drawable.getColor();
    }

    @Override
    protected void onView() {
        rightimage_id.setVisibility(View.GONE);
        backrelative_id.setOnClickListener(this);
        textback_id.setVisibility(View.GONE);
        //取出数值
        Intent intent=getIntent();
        titlet_id.setText(intent.getStringExtra("title"));
        timet_id.setText(intent.getStringExtra("Datetime"));
        Publisher.setText(intent.getStringExtra("Publisher"));
        contentt_id.setText(intent.getStringExtra("Content"));
    }

    @Override
    public void onClick(View v) {
        // Only the back layout has this listener, so it is the only case handled.
        switch (v.getId()){
            case R.id.backrelative_id:
                finish();
                break;
        }
    }
}
