package com.xlistview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelvelor.pelvelor.R;

/**
 * Wraps a list given as its child in the layout. Pulling down while the list is at its top and
 * releasing past the header's height calls onRefresh; pulling up while it is at its end calls
 * onLoadMore. The listener ends each with refreshFinish or loadmoreFinish: 0 succeeded, 1 failed.
 */
public class PullToRefreshLayout extends FrameLayout {
    public static final int SUCCEED = 0;
    public static final int FAIL = 1;
    private static final int IDLE = 0, REFRESHING = 1, LOADING = 2, DONE = 3;
    private final TextView head;
    private final TextView foot;
    /**
     * Height of the header and footer: how far a pull must go to start a refresh or a load.
     */
    private final int trigger;
    private final int touchSlop;
    /**
     * Pull-up loading; RefreshableView turns it off.
     */
    protected boolean loadMore = true;
    private OnRefreshListener listener;
    private int state = IDLE;
    /**
     * How far the content is moved down (above 0, header showing) or up (below 0, footer showing).
     */
    private float offset;
    private float downY, lastY;
    private boolean dragging, pullDown;
    private ValueAnimator animator;

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        trigger = (int) (60 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        head = indicator(context, Gravity.TOP, R.string.ptr_pull_refresh);
        foot = indicator(context, Gravity.BOTTOM, R.string.ptr_pull_load);
        applyOffset();
    }

    private TextView indicator(Context context, int gravity, int text) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.GRAY);
        view.setText(text);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, trigger, gravity));
        return view;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void refreshFinish(int refreshResult) {
        finish(true, refreshResult == SUCCEED ? R.string.ptr_refresh_succeed : R.string.ptr_refresh_fail);
    }

    public void loadmoreFinish(int loadResult) {
        finish(false, loadResult == SUCCEED ? R.string.ptr_load_succeed : R.string.ptr_load_fail);
    }

    /**
     * Shows the result for a moment, then slides the indicator away.
     */
    protected void finish(boolean atHead, int text) {
        (atHead ? head : foot).setText(text);
        state = DONE;
        postDelayed(new Runnable() {
            @Override
            public void run() {
                state = IDLE;
                animateTo(0);
            }
        }, 800);
    }

    private boolean contentCanScroll(int direction) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != head && child != foot && child.getVisibility() == VISIBLE && child.canScrollVertically(direction)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - lastY;
                lastY = ev.getY();
                if (state != IDLE) {
                    break;
                }
                if (!dragging && Math.abs(ev.getY() - downY) > touchSlop) {
                    pullDown = ev.getY() > downY;
                    dragging = pullDown ? !contentCanScroll(-1) : loadMore && !contentCanScroll(1);
                    if (dragging) {
                        if (animator != null) {
                            animator.cancel();
                        }
                        // The list stops tracking this gesture while the layout moves it.
                        resend(ev, MotionEvent.ACTION_CANCEL);
                        dy = pullDown ? Math.max(dy, 1) : Math.min(dy, -1);
                    }
                }
                if (dragging) {
                    offset += dy / 2;
                    if (pullDown ? offset <= 0 : offset >= 0) {
                        // Pushed back to the start: the list takes the gesture again.
                        offset = 0;
                        dragging = false;
                        resend(ev, MotionEvent.ACTION_DOWN);
                        downY = ev.getY();
                    }
                    head.setText(offset >= trigger ? R.string.ptr_release_refresh : R.string.ptr_pull_refresh);
                    foot.setText(-offset >= trigger ? R.string.ptr_release_load : R.string.ptr_pull_load);
                    applyOffset();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    release();
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void resend(MotionEvent ev, int action) {
        MotionEvent copy = MotionEvent.obtain(ev);
        copy.setAction(action);
        super.dispatchTouchEvent(copy);
        copy.recycle();
    }

    private void release() {
        if (listener != null && offset >= trigger) {
            state = REFRESHING;
            head.setText(R.string.ptr_refreshing);
            animateTo(trigger);
            listener.onRefresh(this);
        } else if (listener != null && -offset >= trigger) {
            state = LOADING;
            foot.setText(R.string.ptr_loading);
            animateTo(-trigger);
            listener.onLoadMore(this);
        } else {
            animateTo(0);
        }
    }

    private void animateTo(float target) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(offset, target).setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                offset = (Float) animation.getAnimatedValue();
                applyOffset();
            }
        });
        animator.start();
    }

    /**
     * The header sits just above the moved content and the footer just below it; both are
     * clipped away at offset 0.
     */
    private void applyOffset() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(offset);
        }
        head.setTranslationY(offset - trigger);
        foot.setTranslationY(offset + trigger);
        if (offset == 0) {
            head.setText(R.string.ptr_pull_refresh);
            foot.setText(R.string.ptr_pull_load);
        }
    }

    public interface OnRefreshListener {
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }
}
