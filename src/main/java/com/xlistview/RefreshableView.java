package com.xlistview;

import android.content.Context;
import android.util.AttributeSet;

import com.pelvelor.pelvelor.R;

/**
 * A pull-down-only PullToRefreshLayout. onRefresh runs on the main thread when the header is
 * released; finishRefreshing may be called from any thread.
 */
public class RefreshableView extends PullToRefreshLayout {

    public RefreshableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadMore = false;
    }

    /**
     * The id tells pull views apart in screens with several; this view keeps no state per id.
     */
    public void setOnRefreshListener(final PullToRefreshListener listener, int id) {
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                listener.onRefresh();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            }
        });
    }

    /**
     * Ends a refresh whatever its outcome, so the header only says it is done.
     */
    public void finishRefreshing() {
        post(new Runnable() {
            @Override
            public void run() {
                finish(true, R.string.ptr_refresh_done);
            }
        });
    }

    public interface PullToRefreshListener {
        void onRefresh();
    }
}
