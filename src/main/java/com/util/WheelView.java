package com.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.List;

/**
 * A one-column picker of strings. The selected item sits in the middle row, with `offset` rows
 * shown above and below it; dragging or flinging scrolls the column and it settles on the nearest
 * item. Subclasses hear each change of the selected item and the start and end of each turn.
 */
public class WheelView extends View {
    private final List<String> items = new ArrayList<>();
    private int offset = 1;
    /**
     * Pixels scrolled: item i is in the middle row when scrollPos is i * itemHeight.
     */
    private int scrollPos;
    private int selected;
    private boolean scrolling;
    private final int itemHeight;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final OverScroller scroller;
    private VelocityTracker velocity;
    private float lastY;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        itemHeight = (int) (40 * density);
        paint.setTextSize(17 * density);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setStrokeWidth(density);
        scroller = new OverScroller(context);
    }

    public void setOffset(int offset) {
        this.offset = offset;
        requestLayout();
    }

    /**
     * Copies the list and selects its first item.
     */
    public void setItems(List<String> list) {
        setItems(list, 0);
    }

    /**
     * Copies the list and selects item index, or the last one if the list is shorter.
     */
    protected void setItems(List<String> list, int index) {
        items.clear();
        items.addAll(list);
        select(index);
    }

    /**
     * The item in the middle row, or "" when there are no items.
     */
    public String getSeletedItem() {
        return items.isEmpty() ? "" : items.get(selected);
    }

    protected int selectedIndex() {
        return selected;
    }

    protected void select(int index) {
        scroller.forceFinished(true);
        scrollTo(index * itemHeight);
    }

    /**
     * Called when the item in the middle row changes from oldIndex to newIndex.
     */
    protected void onSelected(int oldIndex, int newIndex) {
    }

    /**
     * Called when a turn by touch starts (true) and when it has settled (false).
     */
    protected void onScrolling(boolean started) {
    }

    private int maxScroll() {
        return Math.max(0, items.size() - 1) * itemHeight;
    }

    private void scrollTo(int pos) {
        scrollPos = Math.max(0, Math.min(maxScroll(), pos));
        int index = Math.round((float) scrollPos / itemHeight);
        if (index != selected) {
            int old = selected;
            selected = index;
            onSelected(old, index);
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = itemHeight * (offset * 2 + 1) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centre = getHeight() / 2f;
        float x = getWidth() / 2f;
        paint.setColor(Color.parseColor("#83cde6"));
        canvas.drawLine(0, centre - itemHeight / 2f, getWidth(), centre - itemHeight / 2f, paint);
        canvas.drawLine(0, centre + itemHeight / 2f, getWidth(), centre + itemHeight / 2f, paint);
        float textOffset = (paint.descent() + paint.ascent()) / 2;
        for (int i = 0; i < items.size(); i++) {
            float y = centre + i * itemHeight - scrollPos;
            if (Math.abs(y - centre) > centre + itemHeight) {
                continue;
            }
            paint.setColor(i == selected ? Color.parseColor("#0288ce") : Color.parseColor("#bbbbbb"));
            canvas.drawText(items.get(i), x, y - textOffset, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (velocity == null) {
            velocity = VelocityTracker.obtain();
        }
        velocity.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!scrolling) {
                    scrolling = true;
                    onScrolling(true);
                }
                scrollTo(scrollPos + (int) (lastY - event.getY()));
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocity.computeCurrentVelocity(1000);
                int vy = (int) velocity.getYVelocity();
                velocity.recycle();
                velocity = null;
                if (scrolling && Math.abs(vy) > 300) {
                    scroller.fling(0, scrollPos, 0, -vy, 0, 0, 0, maxScroll());
                    postInvalidateOnAnimation();
                } else {
                    settle();
                }
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrY());
            if (scroller.isFinished()) {
                settle();
            }
            postInvalidateOnAnimation();
        }
    }

    /**
     * Scrolls to the item nearest the middle row; once there, the turn is over.
     */
    private void settle() {
        int target = selected * itemHeight;
        if (target != scrollPos) {
            scroller.startScroll(0, scrollPos, 0, target - scrollPos, 200);
            invalidate();
        } else if (scrolling) {
            scrolling = false;
            onScrolling(false);
        }
    }
}
