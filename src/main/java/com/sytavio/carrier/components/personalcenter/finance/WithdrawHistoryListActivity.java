/*
 * Shows the user's withdrawal history as a paged list in an `XRecyclerView`. Pull-to-refresh
 * requests page 1, and load-more requests the page after the last loaded one, 20 records at a
 * time, via `FinanceApi.getCashierList`. Each response updates the shared `page` field, then
 * either replaces the adapter's data (page 1) or appends to it. A full page of 20 means more may
 * follow. When the request ends, `onFinish` closes the matching refresh or load-more indicator,
 * sets the no-more state, and lets `RecyclerViewUtils` show the empty footer when the adapter has
 * no items.
 */
package com.sytavio.carrier.components.personalcenter.finance;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.sytavio.carrier.R;
import com.sytavio.carrier.common.bean.ListData;
import com.sytavio.carrier.common.bean.Pagination;
import com.sytavio.carrier.common.utils.RecyclerViewUtils;
import com.sytavio.carrier.common.utils.RxSchedulers;
import com.sytavio.carrier.common.view.activity.BaseTitleActivity;
import com.sytavio.carrier.components.personalcenter.finance.adapter.WithdrawHistoryListAdapter;
import com.sytavio.carrier.components.personalcenter.finance.api.FinanceApi;
import com.sytavio.carrier.components.personalcenter.finance.bean.WithdrawHistory;
import com.sytavio.carrier.net.ServiceFactory;
import com.sytavio.carrier.net.response.BaseResponse;
import com.sytavio.carrier.net.response.ResponseSubscriber;

import java.util.List;

/**
 * 提现历史记录
 */
public class WithdrawHistoryListActivity extends BaseTitleActivity {

    @BindView(R.id.recycler_view)
    protected XRecyclerView mRecyclerView;

    private WithdrawHistoryListAdapter adapter;
    /**
     * Both callbacks go through `loadHistory`. Load-more builds on `page`, so it depends on the
     * last successful response having updated that field.
     */
    private XRecyclerView.LoadingListener loadingListener = new XRecyclerView.LoadingListener() {
        @Override
        public void onRefresh() {
            loadHistory(1);
        }

        @Override
        public void onLoadMore() {
            loadHistory(page + 1);
        }
    };

    /**
     * Page number of the most recently loaded response, starting at 1. `onLoadMore` requests `page
     * + 1`, and `onFinish` uses it to decide which indicator to close.
     */
    private int page = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_history_list);
        setTitle(R.string.withdraw_history_list);
        initRecycler();
        // Starts the first load through the refresh path, so the initial fetch and later
        // pull-to-refresh share the same code.
        mRecyclerView.refresh();
    }

    /**
     * A null activity is ignored rather than launching anything.
     */
    public static void start(Activity activity) {
        if (activity == null) {
            return;
        }
        activity.startActivity(new Intent(activity, WithdrawHistoryListActivity.class));
    }

    private void initRecycler() {
        RecyclerViewUtils.setupLinearRecyclerView(this, mRecyclerView);
        // Sets the image and text shown in the footer when the list is empty.
        RecyclerViewUtils.setFootImageAndText(mRecyclerView, R.drawable.empty_account, R.string.empty_withdraw_history);
        mRecyclerView.setLoadingListener(loadingListener);
        adapter = new WithdrawHistoryListAdapter(this);
        mRecyclerView.setAdapter(adapter);
    }

    private void loadHistory(final int requestedPage) {
        // Requests page `requestedPage` with a fixed page size of 20. The size-20 check in `onSuccess` must
        // match this argument.
        ServiceFactory.getService(FinanceApi.class)
                .getCashierList(requestedPage, 20)
                .compose(RxSchedulers.ioMainSchedulers())
                .as(autoDispose())
                .subscribe(new ResponseSubscriber<ListData<WithdrawHistory>>() {

                    // A new subscriber is created per request, so these flags describe only this
                    // call. `loaded` stays false on failure, which leaves the no-more state
                    // untouched in `onFinish`.
                    boolean hasMore = true;
                    boolean loaded = false;

                    @Override
                    protected void onSuccess(BaseResponse<ListData<WithdrawHistory>> response) {
                        // Set before the null check, so a successful response with no info still
                        // counts as loaded and keeps `hasMore` true.
                        loaded = true;
                        ListData<WithdrawHistory> data = response.getInfo();
                        if (data == null) {
                            return;
                        }

                        Pagination pagination = data.getPagination();
                        // Prefers the page number the server reports. Without pagination it falls
                        // back to the requested page, so load-more after page 2 asks for 3.
                        page = (pagination == null) ? requestedPage : pagination.getPage();
                        List<WithdrawHistory> histories = data.getList();
                        // Page 1 replaces the adapter's contents, so a refresh discards previously
                        // appended pages.
                        if (page == 1) {
                            adapter.setData(histories);
                        } else {
                            adapter.addData(histories);
                        }

                        // Exactly 20 items leaves load-more enabled. A shorter list, for example
                        // 7, or a null list marks the end.
                        hasMore = histories != null && histories.size() == 20;
                    }

                    @Override
                    protected void onFinish() {
                        // The requested page picks the indicator, also when the request failed:
                        // page 1 ends the refresh animation; any later page ends load-more.
                        if (requestedPage == 1) {
                            mRecyclerView.refreshComplete();
                        } else {
                            mRecyclerView.loadMoreComplete();
                        }
                        if (loaded) {
                            mRecyclerView.setNoMore(!hasMore);
                        }
                        // Passes whether the adapter is empty so that the empty footer set in
                        // `initRecycler` can be shown or hidden.
                        RecyclerViewUtils.finishLoading(mRecyclerView, requestedPage, loaded, !hasMore, adapter.getItemCount() <= 0);
                    }
                });
    }

}
