/*
 * Helpers for XRecyclerView lists that use a LoadMoreLayout footer. Setup installs the layout
 * manager, the progress styles and the footer. The finish methods end a refresh or load-more pass
 * and then update that footer. Each footer helper returns quietly on a null view or when the
 * footer is not a LoadMoreLayout.
 */
package com.sytavio.carrier.common.utils;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.sytavio.carrier.common.widget.LoadMoreLayout;

public class RecyclerViewUtils {

	public static void setupLinearRecyclerView(Context context, XRecyclerView recyclerView) {
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
		linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		setupRecyclerView(context, recyclerView, linearLayoutManager);
	}

	public static void setupRecyclerView(Context context, XRecyclerView recyclerView,
										  RecyclerView.LayoutManager layoutManager) {
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setRefreshProgressStyle(28);
		recyclerView.setLoadingMoreProgressStyle(7);

		LoadMoreLayout loadMoreLayout = new LoadMoreLayout(context);
		// The same LoadMoreLayout instance is passed as both arguments of setFootView.
		recyclerView.setFootView(loadMoreLayout, loadMoreLayout);
	}

	/**
	 * 结束加载更多
	 *
	 * @param recyclerView recyclerView
	 */
	public static void finishLoadMore(XRecyclerView recyclerView) {
		if (recyclerView == null) {
			return;
		}

		// destroy is called before the footer lookup, and the footer is dismissed afterwards.
		recyclerView.destroy();
		View footView = recyclerView.getFootView();
		if (!(footView instanceof LoadMoreLayout)) {
			return;
		}

		((LoadMoreLayout) footView).dismissLoading();
	}

	/**
	 * 设置footer提示
	 *
	 * @param recyclerView recyclerView
	 * @param imgRes       图片资源id
	 * @param stringRes    文字资源id
	 */
	public static void setFootImageAndText(XRecyclerView recyclerView, @DrawableRes int imgRes,
										   @StringRes int stringRes) {
		if (recyclerView == null) {
			return;
		}

		View footView = recyclerView.getFootView();
		if (!(footView instanceof LoadMoreLayout)) {
			return;
		}

		((LoadMoreLayout) footView).setEmptyContent(imgRes, stringRes);
	}

	/**
	 * 结束刷新或加载，并按需设置footer状态
	 */
	public static void finishLoading(XRecyclerView recyclerView, int action,
									 boolean isFoot, boolean noMoreData, boolean isEmptyVisible) {
		if (recyclerView == null) {
			return;
		}

		// An action of 1 ends a pull-to-refresh. Any other value ends a load-more pass.
		if (action == 1) {
			recyclerView.refreshComplete();
		} else {
			recyclerView.loadMoreComplete();
		}

		// With isFoot false, only the loading state ends and the footer is left unchanged.
		if (!isFoot) {
			return;
		}

		// 设置全部载入
		recyclerView.setNoMore(noMoreData);

		// The empty hint needs both flags. For example, noMoreData true with isEmptyVisible false
		// sets the no-more state but skips showEmpty.
		if (!noMoreData || !isEmptyVisible) {
			return;
		}

		View currentFootView = recyclerView.getFootView();
		if (!(currentFootView instanceof LoadMoreLayout)) {
			return;
		}

		((LoadMoreLayout) currentFootView).showEmpty();
	}
}
