package com.util;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * An EditText that shows a clear icon at its right end while it has focus and holds text. A tap
 * on the icon empties the field; any other tap is reported to the OnEditClickListener.
 */
public class ClearEditText extends EditText {
    private Drawable mClearDrawable;
    private OnEditClickListener mListener;

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // A drawableRight given in the layout is used as the icon, else the platform's clear icon.
        mClearDrawable = getCompoundDrawables()[2];
        if (mClearDrawable == null) {
            mClearDrawable = context.getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel, null);
        }
        int size = getLineHeight();
        mClearDrawable.setBounds(0, 0, size, size);
        setClearIconVisible(false);
    }

    public void setOnEditClickListener(OnEditClickListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (getCompoundDrawables()[2] != null && event.getX() > getWidth() - getTotalPaddingRight()) {
                setText("");
            } else if (mListener != null) {
                mListener.on_edit_click();
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Overridden rather than listened to, so callers' own focus listeners and text watchers stay
     * free to use.
     */
    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        setClearIconVisible(focused && length() > 0);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        setClearIconVisible(hasFocus() && text.length() > 0);
    }

    private void setClearIconVisible(boolean visible) {
        // TextView's constructor sets text before this class has its icon.
        if (mClearDrawable == null) {
            return;
        }
        Drawable[] d = getCompoundDrawables();
        if ((d[2] != null) != visible) {
            setCompoundDrawables(d[0], d[1], visible ? mClearDrawable : null, d[3]);
        }
    }

    public interface OnEditClickListener {
        void on_edit_click();
    }
}
