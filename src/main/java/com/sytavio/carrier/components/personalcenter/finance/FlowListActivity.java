/*
 * Shows a paged list of account flows of one type, 20 per page. The type comes from the extra_type
 * extra, defaulting to 1, and picks the title and the empty-list text. The recycler's loading
 * listener drives loadFlows: refresh asks for page 1, and load more asks for the page after the
 * last one loaded. Each response either replaces or extends the adapter's data and updates page.
 * Its onFinish then tells RecyclerViewUtils whether loading succeeded, whether more pages remain
 * and whether the list is empty.
 */
package com.sytavio.carrier.components.personalcenter.finance;

import android.content.Context;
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
import com.sytavio.carrier.components.personalcenter.finance.api.FinanceApi;
import com.sytavio.carrier.components.personalcenter.finance.adapter.FlowListAdapter;
import com.sytavio.carrier.components.personalcenter.finance.bean.Flow;
import com.sytavio.carrier.net.ServiceFactory;
import com.sytavio.carrier.net.response.BaseResponse;
import com.sytavio.carrier.net.response.ResponseSubscriber;

import java.util.List;

public class FlowListActivity extends BaseTitleActivity {
    @BindView(R.id.recycler_view)
    protected XRecyclerView mRecyclerView;
    private FlowListAdapter adapter;
    private FlowListActivity.MyLoadingListener loadingListener = new FlowListActivity.MyLoadingListener();
    /**
     * Page of the last successful load; it starts at 1 and is the number load more adds one to.
     */
    private int page = 1;
    private int flowType;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_list);
        // Type 1 is the account listing; any other value uses the unpaid title and empty text.
        flowType = getIntent().getIntExtra("extra_type", 1);
        setupView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Loading is finished on the recycler before its reference is dropped.
        RecyclerViewUtils.finishLoadMore(mRecyclerView);
        mRecyclerView = null;
    }

    private void setupView() {
        setTitle(flowType == 1 ? R.string.account_detail: R.string.un_drawable_money_flow);
        setupRecyclerView();
        mRecyclerView.refresh();
    }

    private void setupRecyclerView() {
        RecyclerViewUtils.setupLinearRecyclerView(this, mRecyclerView);
        RecyclerViewUtils.setFootImageAndText(mRecyclerView,
                R.drawable.empty_account,
                flowType == 1?
                        R.string.empty_account_list: R.string.empty_account_unpaid_list);
        mRecyclerView.setLoadingListener(loadingListener);
        adapter = new FlowListAdapter(this);
        mRecyclerView.setAdapter(adapter);
    }

    private class MyLoadingListener implements XRecyclerView.LoadingListener {

        @Override
        public void onRefresh() {
            loadFlows(1);
        }

        @Override
        public void onLoadMore() {
            // A failed load leaves page unchanged, so the next load more asks for the same page
            // again.
            loadFlows(page + 1);
        }
    }

    private void loadFlows(final int page) {
        ServiceFactory.getService(FinanceApi.class)
                .getFlowList(flowType, page, 20)
                .compose(RxSchedulers.ioMainSchedulers())
                .as(autoDispose())
                .subscribe(new ResponseSubscriber<ListData<Flow>>() {
                    private boolean loaded = false;
                    private boolean hasMore = true;

                    @Override
                    protected void onSuccess(BaseResponse<ListData<Flow>> response) {
                        loaded = true;
                        ListData<Flow> list = response.getInfo();
                        Pagination pagination = list.getPagination();
                        // The server's page number wins when pagination is present, otherwise the
                        // requested page is kept; the field is updated before choosing between set
                        // and add.
                        FlowListActivity.this.page = (pagination != null ? pagination.getPage() : page);
                        List<Flow> flows = list.getList();
                        // Page 1 replaces the list, and any later page appends to it.
                        if (FlowListActivity.this.page == 1) {
                            adapter.setData(flows);
                        } else {
                            adapter.addData(flows);
                        }
                        // A full page of 20 means more may follow, while 13 items or none end
                        // paging.
                        hasMore = (flows != null && flows.size() == 20);
                    }

                    @Override
                    protected void onFinish() {
                        // loaded stays false on failure; emptiness is judged from the adapter
                        // after any update.
                        RecyclerViewUtils.finishLoading(mRecyclerView, FlowListActivity.this.page, loaded, !hasMore,
                                adapter.getItemCount() <= 0);
                    }
                });
    }

    /**
     * type is passed as extra_type, which onCreate reads with 1 as the default.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, FlowListActivity.class);
        intent.putExtra("extra_type", type);
        context.startActivity(intent);
    }
}
