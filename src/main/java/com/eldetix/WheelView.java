package com.eldetix;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * The one-column picker of com.util.WheelView, five rows high, showing the items of a WheelAdapter.
 * Changed listeners hear every change of the current item, scroll listeners the start and the end
 * of each turn.
 */
public class WheelView extends com.util.WheelView {
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOffset(2);
    }

    /**
     * Keeps the current index where the new adapter has it, else moves it to the last item.
     */
    public void setAdapter(WheelAdapter adapter) {
        List<String> items = new ArrayList<>();
        for (int i = 0; i < adapter.getItemsCount(); i++) {
            items.add(adapter.getItem(i));
        }
        setItems(items, getCurrentItem());
    }

    public int getCurrentItem() {
        return selectedIndex();
    }

    public void setCurrentItem(int index) {
        select(index);
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    @Override
    protected void onSelected(int oldIndex, int newIndex) {
        for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
            listener.onChanged(this, oldIndex, newIndex);
        }
    }

    @Override
    protected void onScrolling(boolean started) {
        for (OnWheelScrollListener listener : scrollingListeners) {
            if (started) {
                listener.onScrollingStarted(this);
            } else {
                listener.onScrollingFinished(this);
            }
        }
    }
}
