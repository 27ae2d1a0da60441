/*
 * Shows the carrier's drivers as a paged list with a total-count label, as a page inside the
 * transport tab pager. Refresh fetches page 1 and load-more fetches the next page. Each response
 * updates the shared page field, the adapter and the count label. It listens on EventBus for
 * TransportBase events posted after a bind or unbind. If the fragment is not resumed, the reload
 * waits in pendingRefresh until onResume. Registration happens once the recycler is set up and is
 * undone when the view is destroyed.
 */
package com.sytavio.carrier.components.transport;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.sytavio.carrier.R;
import com.sytavio.carrier.common.bean.ListData;
import com.sytavio.carrier.common.bean.Pagination;
import com.sytavio.carrier.common.utils.RecyclerViewUtils;
import com.sytavio.carrier.common.utils.ResourceUtils;
import com.sytavio.carrier.common.utils.RxSchedulers;
import com.sytavio.carrier.common.view.fragment.BaseFragment;
import com.sytavio.carrier.components.transport.adapter.DriverManageAdapter;
import com.sytavio.carrier.components.transport.api.CarApi;
import com.sytavio.carrier.components.transport.base.TransportBase;
import com.sytavio.carrier.components.transport.bean.Driver;
import com.sytavio.carrier.net.ServiceFactory;
import com.sytavio.carrier.net.response.BaseResponse;
import com.sytavio.carrier.net.response.ResponseSubscriber;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DriverManageFragment extends BaseFragment {

    @BindView(R.id.recycler_view)
    protected XRecyclerView mRecyclerView;

    @BindView(R.id.tv_count)
    protected TextView mCountTv;

    /**
     * Built in setupRecyclerView; the response callbacks rely on it being non-null.
     */
    private DriverManageAdapter adapter;
    /**
     * 刷新与加载更多
     */
    private XRecyclerView.LoadingListener loadMoreListener = new XRecyclerView.LoadingListener() {

        @Override
        public void onRefresh() {
            // Refresh always restarts at page 1, which replaces the adapter rows.
            loadDrivers(1);
        }

        @Override
        public void onLoadMore() {
            // Requests the page after the last one applied, and its rows are appended.
            loadDrivers(page + 1);
        }
    };

    /**
     * Last page applied from a response; the load-more listener adds one to it.
     */
    private int page = 1;
    // 不在前台时收到绑定变化，恢复时再刷新
    private boolean pendingRefresh = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_driver_manage;
    }

    /**
     * Delivered on the main thread, so views may be touched here. Refreshing only when added and
     * resumed avoids reloading a list the user cannot see.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bindOrUnbind(TransportBase event) {
        if (isAdded() && isResumed()) {
            // Triggers onRefresh, reloading from page 1.
            mRecyclerView.refresh();
        } else {
            pendingRefresh = true;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupRecyclerView();
        // Starts the first load; the subscriber is registered after this, so mRecyclerView exists
        // before any event can arrive.
        mRecyclerView.refresh();
        // The isRegistered check keeps a repeated onActivityCreated from registering twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here stops events from reaching a fragment whose mRecyclerView is about to
        // be nulled.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        RecyclerViewUtils.finishLoadMore(mRecyclerView);
        // From here until the view is recreated, mRecyclerView is null.
        mRecyclerView = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared first, so any number of missed events leads to a single refresh.
        if (pendingRefresh) {
            pendingRefresh = false;
            mRecyclerView.refresh();
        }
    }

    /**
     * Fetches 20 drivers for the given page; the parameter shadows the field, hence
     * DriverManageFragment.this.page below.
     */
    private void loadDrivers(final int page) {
        ServiceFactory.getService(CarApi.class).getDriverList(
                page, 20)
                .compose(RxSchedulers.<BaseResponse<ListData<Driver>>>ioMainSchedulers())
                .as(this.<BaseResponse<ListData<Driver>>>autoDispose())
                .subscribe(new ResponseSubscriber<ListData<Driver>>() {
                    boolean hasMore = true;
                    boolean loaded = false;

                    @Override
                    protected void onFinish() {
                        // Passes the page, the success flag, the exhausted flag and emptiness to
                        // finishLoading to end the refresh or load-more state.
                        RecyclerViewUtils.finishLoading(mRecyclerView,
                                DriverManageFragment.this.page,
                                loaded,
                                !hasMore,
                                adapter.getItemCount() <= 0);
                    }

                    @Override
                    protected void onSuccess(BaseResponse<ListData<Driver>> response) {
                        loaded = true;
                        ListData<Driver> data = response.getInfo();
                        // Starts null, so a response without data adds no rows and leaves hasMore
                        // false.
                        List<Driver> drivers = null;
                        if (data != null) {
                            Pagination pagination = data.getPagination();
                            // Prefers the server's page number and falls back to the requested
                            // one.
                            DriverManageFragment.this.page = pagination == null ? page : pagination.getPage();
                            // A missing pagination counts as zero, which hides the label; e.g. a
                            // total of 35 makes the label visible with the formatted count.
                            int totalCount = pagination == null ? 0 : pagination.getTotalCount();
                            if (totalCount == 0) {
                                mCountTv.setVisibility(View.GONE);
                            } else {
                                mCountTv.setVisibility(View.VISIBLE);
                                mCountTv.setText(getString(R.string.format_total_driver_count, totalCount));
                            }
                            drivers = data.getList();
                        } else {
                            DriverManageFragment.this.page = page;
                        }

                        // Page 1 replaces the rows; later pages append.
                        if (DriverManageFragment.this.page == 1) {
                            adapter.setData(drivers);
                        } else {
                            adapter.addData(drivers);
                        }

                        // Exactly 20 rows suggests another page; fewer rows or none ends paging.
                        hasMore = drivers != null && drivers.size() == 20;
                    }
                });
    }


    private void setupRecyclerView() {
        RecyclerViewUtils.setupLinearRecyclerView(getActivity(), mRecyclerView);
        RecyclerViewUtils.setFootImageAndText(mRecyclerView, R.drawable.empty_car, R.string.empty_driver_list);
        mRecyclerView.setLoadingListener(loadMoreListener);
        adapter = new DriverManageAdapter(getActivity());
        mRecyclerView.setAdapter(adapter);
        // Adds a vertical divider between rows, drawn with the shared background drawable.
        DividerItemDecoration itemDecoration = new DividerItemDecoration(
                getActivity(), DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ResourceUtils.getDrawable(R.drawable.divider_background_10));
        mRecyclerView.addItemDecoration(itemDecoration);
    }
}
