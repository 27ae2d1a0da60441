/*
 * Stand-in for com.jcodecraeer:xrecyclerview (not served by any registry), written from the app's
 * callers: LoadMoreLayout implements this and is handed to XRecyclerView.setFootView.
 */
package com.jcodecraeer.xrecyclerview;

import android.view.View;

/**
 * Told by {@link XRecyclerView} when the load-more state of its footer changes. Each call passes
 * the footer view that was registered together with this callback.
 */
public interface CustomFooterViewCallBack {

    /** A load-more request has started. */
    void onLoadingMore(View yourFooterView);

    /** The load-more request finished ({@link XRecyclerView#loadMoreComplete()}). */
    void onLoadMoreComplete(View yourFooterView);

    /** {@link XRecyclerView#setNoMore(boolean)} was called with {@code noMore}. */
    void onSetNoMore(View yourFooterView, boolean noMore);
}
