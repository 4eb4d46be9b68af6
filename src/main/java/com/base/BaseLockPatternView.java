/*
 * Draws a square 3x3 grid of circles and turns a finger drag across them into an ordered list of
 * cell indices. onSizeChanged places the nine centres, and onTouchEvent passes finger positions to
 * select, which extends the selection. onDraw paints lines between the selected cells, plus a
 * trailing line to the finger while drawing. When the finger lifts, the digits go to the listener;
 * a rejected pattern is marked as an error and later cleared by the posted clear runnable.
 */
package com.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A 3x3 gesture pad. Cells are numbered 0 to 8 row by row from the top left, and a finished
 * drawing is reported to getStringPassword as its cells in drawing order, e.g. "0148". The view
 * then asks isPassword: true leaves the pattern shown, false shows it in red for a second and
 * clears it.
 */
public class BaseLockPatternView extends View {
    /**
     * Cell indices in the order they were hit; each index appears at most once, because select
     * checks contains before adding.
     */
    private final List<Integer> selected = new ArrayList<>();
    /**
     * Centres of the nine cells by index, filled in onSizeChanged.
     */
    private final float[] cx = new float[9];
    private final float[] cy = new float[9];
    private float radius;
    private float fingerX, fingerY;
    /**
     * drawing is true between a down event and the matching up or cancel; error switches the
     * colour to red until the next reset.
     */
    private boolean drawing, error;
    private OnLockListener lockListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Kept as a single instance so that resetPoint can cancel a pending delayed clear with
     * removeCallbacks.
     */
    private final Runnable clear = new Runnable() {
        @Override
        public void run() {
            resetPoint();
        }
    };

    public BaseLockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setLockListener(OnLockListener lockListener) {
        this.lockListener = lockListener;
    }

    /**
     * Clears the drawn pattern.
     */
    public void resetPoint() {
        // Cancelling the pending clear here stops an earlier rejected pattern from wiping a new
        // drawing one second after it began.
        removeCallbacks(clear);
        selected.clear();
        error = false;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // The height follows the width where the parent allows it, which makes the pad square.
        setMeasuredDimension(width, resolveSize(width, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The grid is centred in the larger side: for w=900 and h=1200, cell is 300, left 0, top
        // 150, centre 4 lands at (450, 600) and radius is 90.
        float cell = Math.min(w, h) / 3f;
        float left = (w - cell * 3) / 2;
        float top = (h - cell * 3) / 2;
        for (int i = 0; i < 9; i++) {
            cx[i] = left + cell * (i % 3 + 0.5f);
            cy[i] = top + cell * (i / 3 + 0.5f);
        }
        radius = cell * 0.3f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int color = error ? Color.parseColor("#f25d5d") : Color.parseColor("#0288ce");
        paint.setColor(color);
        // Lines join consecutive selected cells in drawing order.
        for (int i = 1; i < selected.size(); i++) {
            canvas.drawLine(cx[selected.get(i - 1)], cy[selected.get(i - 1)], cx[selected.get(i)], cy[selected.get(i)], paint);
        }
        if (drawing && !selected.isEmpty()) {
            int last = selected.get(selected.size() - 1);
            canvas.drawLine(cx[last], cy[last], fingerX, fingerY, paint);
        }
        for (int i = 0; i < 9; i++) {
            boolean on = selected.contains(i);
            paint.setColor(on ? color : Color.parseColor("#cccccc"));
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawCircle(cx[i], cy[i], radius, paint);
            if (on) {
                paint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(cx[i], cy[i], radius / 3, paint);
            }
        }
        paint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        fingerX = event.getX();
        fingerY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                resetPoint();
                drawing = true;
                // Keeps a scrolling parent from taking over the drag once a pattern starts.
                getParent().requestDisallowInterceptTouchEvent(true);
                select();
                break;
            case MotionEvent.ACTION_MOVE:
                if (drawing) {
                    select();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // An up or cancel that was not preceded by a down is ignored.
                if (!drawing) {
                    break;
                }
                drawing = false;
                if (!selected.isEmpty() && lockListener != null) {
                    StringBuilder password = new StringBuilder();
                    for (int i : selected) {
                        password.append(i);
                    }
                    lockListener.getStringPassword(password.toString());
                    // isPassword is asked right after getStringPassword, so the listener must have
                    // judged the digits by then.
                    if (!lockListener.isPassword()) {
                        error = true;
                        postDelayed(clear, 1000);
                    }
                }
                break;
        }
        invalidate();
        // Returning true claims the whole gesture, so the move and up events keep arriving.
        return true;
    }

    /**
     * Adds the cell under the finger; a cell passed over between two in a line is added first.
     */
    private void select() {
        for (int i = 0; i < 9; i++) {
            float dx = fingerX - cx[i], dy = fingerY - cy[i];
            if (dx * dx + dy * dy <= radius * radius && !selected.contains(i)) {
                if (!selected.isEmpty()) {
                    int last = selected.get(selected.size() - 1);
                    // A midpoint cell exists when both the columns and the rows of the two cells
                    // share parity: 0 to 8 adds 4, 0 to 2 adds 1, 0 to 6 adds 3, while 0 to 5 adds
                    // nothing.
                    if ((last % 3 + i % 3) % 2 == 0 && (last / 3 + i / 3) % 2 == 0 && !selected.contains((last + i) / 2)) {
                        selected.add((last + i) / 2);
                    }
                }
                selected.add(i);
            }
        }
    }

    public interface OnLockListener {
        void getStringPassword(String password);

        boolean isPassword();
    }
}
