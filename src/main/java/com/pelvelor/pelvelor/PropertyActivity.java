/*
 * Shows a property screen with three text-view tabs that switch fragments in one container. onView
 * wires the tab and back clicks and opens tab 0. Each tab click changes the header background and
 * calls setTabSelection. setTabSelection hides every fragment created so far and resets all tabs
 * to BLACK. It then colours the chosen tab GREEN and either adds that tab's fragment on first use
 * or shows the existing one, all in one transaction. Fragments are created lazily and kept, so
 * returning to a tab reuses its instance.
 */
package com.pelvelor.pelvelor;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.adapter.PropertyAdapter;
import com.base.Basecfragmentactivity;
import com.quarevex.PropertyFagmentone;
import com.quarevex.PropertyFagmentthree;
import com.quarevex.PropertyFagmenttwo;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：物业页面启动
 */
public class PropertyActivity extends Basecfragmentactivity{

    //右侧图片
    @BindView(R.id.rightimage_id)
    ImageView rightimage_id;
    //标题文字
    @BindView(R.id.textback_id)
    TextView textback_id;
    //物业外标题布局
    @BindView(R.id.propertyrelative_id)
    RelativeLayout propertyrelative_id;
    //返回
    @BindView(R.id.backrelative_id)
    public RelativeLayout backrelative_id;
    //物业一数值
    @BindView(R.id.wuyeonetext_id)
    TextView wuyeonetext_id;
    //物业二数值
    @BindView(R.id.wuyetwotext_id)
    TextView wuyetwotext_id;
    //物业三数值
    @BindView(R.id.wuyethreetext_id)
    TextView wuyethreetext_id;
    //状态布局
    @BindView(R.id.customcolor_id)
    RelativeLayout customcolor_id;
    //fragment管理器
    private FragmentManager fm;
    //三个Fragment对象
    private PropertyFagmentone propertyFragmentone;
    private PropertyFagmenttwo propertyFagmenttwo;
    private PropertyFagmentthree propertyFagmentthree;
    private PropertyAdapter adapter;
    private List list = new ArrayList();
    public Handler handler = new Handler();
    //定义Fragment的颜色改变颜色
    private int BLACK = Color.parseColor("#414358");
    /**
     * Colour of the selected tab; BLACK is the colour every tab is reset to before the choice.
     */
    private int GREEN = Color.parseColor("#78b04c");

    @Override
    protected int viewId() {
        return R.layout.property;
    }

    @Override
    protected int tintColor() {
        // The cast assumes the status-bar layout's background is a ColorDrawable; any other
        // drawable throws ClassCastException.
        ColorDrawable drawable = (ColorDrawable) customcolor_id.getBackground();
        return drawable.getColor();
    }

    @Override
    protected void onView() {
        fm = getFragmentManager();
        textback_id.setText("物业");
        rightimage_id.setVisibility(View.GONE);
        wuyeonetext_id.setOnClickListener(this);
        wuyetwotext_id.setOnClickListener(this);
        wuyethreetext_id.setOnClickListener(this);
        backrelative_id.setOnClickListener(this);
        //显示第一个Fragment
        setTabSelection(0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wuyeonetext_id:
                // The header background is set only here, so tab 0 opened from onView keeps the
                // layout's own background.
                propertyrelative_id.setBackgroundResource(R.drawable.wuyeone);
                setTabSelection(0);
                break;
            case R.id.wuyetwotext_id:
                propertyrelative_id.setBackgroundResource(R.drawable.wuyetwo);
                setTabSelection(1);
                break;
            case R.id.wuyethreetext_id:
                propertyrelative_id.setBackgroundResource(R.drawable.wuyethree);
                setTabSelection(2);
                break;
            case R.id.backrelative_id://返回
                finish();
                break;
        }
    }

    /**
     * An index other than 0, 1 or 2 hides every fragment and leaves every tab BLACK, committing a
     * transaction that shows nothing.
     */
    private void setTabSelection(int index) {
        FragmentTransaction transaction = fm.beginTransaction();
        // 清除掉所有的选中状态。
        hideFragments(transaction);
        // Colours are reset before the switch, so only the chosen tab ends up GREEN.
        clear();
        switch (index) {
            case 0:
                wuyeonetext_id.setTextColor(GREEN);
                // On first use, for example pressing tab 0 when nothing exists yet, a new fragment
                // is added to R.id.fragments. Later presses only show it again.
                if (propertyFragmentone == null) {
                    // 如果PropertyFagmentone为空，则创建一个并添加到界面上
                    propertyFragmentone = new PropertyFagmentone();
                    transaction.add(R.id.fragments, propertyFragmentone);
                } else {
                    // 如果PropertyFagmentone不为空，则直接将它显示出来
                    transaction.show(propertyFragmentone);
                }
                break;
            case 1:
                wuyetwotext_id.setTextColor(GREEN);
                if (propertyFagmenttwo == null) {
                    // 如果PropertyFagmenttwo为空，则创建一个并添加到界面上
                    propertyFagmenttwo = new PropertyFagmenttwo();
                    transaction.add(R.id.fragments, propertyFagmenttwo);
                } else {
                    // 如果PropertyFagmenttwo不为空，则直接将它显示出来
                    transaction.show(propertyFagmenttwo);
                }
                break;
            case 2:
                wuyethreetext_id.setTextColor(GREEN);
                if (propertyFagmentthree == null) {
                    // 如果PropertyFagmentthree为空，则创建一个并添加到界面上
                    propertyFagmentthree = new PropertyFagmentthree();
                    transaction.add(R.id.fragments, propertyFagmentthree);
                } else {
                    // 如果PropertyFagmentthree不为空，则直接将它显示出来
                    transaction.show(propertyFagmentthree);
                }
                break;
        }
        // One commit applies the hides together with the add or show, so after it runs only the
        // chosen tab's fragment is visible.
        transaction.commit();
    }

    private void clear() {
        wuyeonetext_id.setTextColor(BLACK);
        wuyetwotext_id.setTextColor(BLACK);
        wuyethreetext_id.setTextColor(BLACK);

    }

    /**
     * Null checks skip tabs never opened, since only created fragments were added to the manager.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (propertyFragmentone != null) {
            transaction.hide(propertyFragmentone);
        }
        if (propertyFagmenttwo != null) {
            transaction.hide(propertyFagmenttwo);
        }
        if (propertyFagmentthree != null) {
            transaction.hide(propertyFagmentthree);
        }

    }
}
