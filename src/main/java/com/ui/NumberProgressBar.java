/*
 * Draws a percentage progress bar as a reached line, a "N%" label and an unreached line across the
 * padded width. setProgress clamps and stores the value, then triggers a redraw. onMeasure makes
 * the view exactly as tall as one line of label text plus vertical padding. onDraw moves the label
 * in proportion to progress and draws each line only when there is room beside the label.
 */
package com.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A horizontal bar out of 100 with the percentage written where the reached part ends: the
 * reached part left of the text, the rest right of it.
 */
public class NumberProgressBar extends View {
    private static final int MAX = 100;
    private int progress;
    private final Paint reachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint unreachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Space kept between the label and each line segment, 3dp.
     */
    private final float gap;

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        gap = 3 * density;
        reachedPaint.setColor(Color.parseColor("#FF408C"));
        reachedPaint.setStrokeWidth(2 * density);
        unreachedPaint.setColor(Color.parseColor("#CCCCCC"));
        unreachedPaint.setStrokeWidth(1 * density);
        textPaint.setColor(Color.parseColor("#FF408C"));
        textPaint.setTextSize(12 * density);
    }

    public int getProgress() {
        return progress;
    }

    /**
     * Values outside 0..100 are clamped.
     */
    public void setProgress(int progress) {
        // For example, 150 becomes 100 and -5 becomes 0, so the label never leaves the bar.
        this.progress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width keeps the parent's default; height is the label's line height, which resolveSize
        // caps at any parent limit.
        int height = (int) (textPaint.descent() - textPaint.ascent()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String text = progress + "%";
        float textWidth = textPaint.measureText(text);
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float centreY = getHeight() / 2f;
        // The label slides over the width left after the label itself. For example, with no
        // padding, a width of 200 and a label 20 wide at 50%, textStart = 180 × 50 / 100 = 90.
        float textStart = left + (right - left - textWidth) * progress / MAX;
        // At 0% the label starts at the left edge, so no reached line is drawn.
        if (textStart - gap > left) {
            canvas.drawLine(left, centreY, textStart - gap, centreY, reachedPaint);
        }
        // Ascent is negative, so subtracting half of descent plus ascent centres the label
        // vertically on centreY.
        canvas.drawText(text, textStart, centreY - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        // At 100% the label ends at the right edge, so no unreached line is drawn.
        if (textStart + textWidth + gap < right) {
            canvas.drawLine(textStart + textWidth + gap, centreY, right, centreY, unreachedPaint);
        }
    }
}
