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
 * item.
 */
public class WheelView extends View {
    private final List<String> items = new ArrayList<>();
    private int offset = 1;
    /**
     * Pixels scrolled: item i is in the middle row when scrollPos is i * itemHeight.
     */
    private int scrollPos;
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
        items.clear();
        items.addAll(list);
        scroller.forceFinished(true);
        scrollPos = 0;
        invalidate();
    }

    /**
     * The item in the middle row, or "" when there are no items.
     */
    public String getSeletedItem() {
        return items.isEmpty() ? "" : items.get(selectedIndex());
    }

    private int selectedIndex() {
        int i = Math.round((float) scrollPos / itemHeight);
        return Math.max(0, Math.min(items.size() - 1, i));
    }

    private int maxScroll() {
        return Math.max(0, items.size() - 1) * itemHeight;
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
        int selected = selectedIndex();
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
                scrollPos = Math.max(0, Math.min(maxScroll(), scrollPos + (int) (lastY - event.getY())));
                lastY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocity.computeCurrentVelocity(1000);
                int vy = (int) velocity.getYVelocity();
                velocity.recycle();
                velocity = null;
                if (Math.abs(vy) > 300) {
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
            scrollPos = scroller.getCurrY();
            if (scroller.isFinished()) {
                settle();
            }
            postInvalidateOnAnimation();
        }
    }

    /**
     * Scrolls to the item nearest the middle row.
     */
    private void settle() {
        int target = selectedIndex() * itemHeight;
        if (target != scrollPos) {
            scroller.startScroll(0, scrollPos, 0, target - scrollPos, 200);
        }
        invalidate();
    }
}
