/*
 * Lists the individual entries of one day within a monthly bill, twenty per page, from
 * FinanceApi.getBillFlowList keyed by the bill id and that day's date. The day's OneDayBill and
 * the bill id arrive as the "data" and "bill_id" extras written by start. onCreate reads them
 * before initViews, which fills the header from the day's date and totals. Paging works like the
 * bill list: onRefresh reloads page 1, onLoadMore asks for currentPage + 1, and the response
 * handler replaces or appends. Tapping an entry opens BillDetailActivity with its flow id and flow type.
 */
package com.sytavio.carrier.components.personalcenter.finance;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.sytavio.carrier.R;
import com.sytavio.carrier.common.bean.ListData;
import com.sytavio.carrier.common.bean.Pagination;
import com.sytavio.carrier.common.utils.AppUtils;
import com.sytavio.carrier.common.utils.RecyclerViewUtils;
import com.sytavio.carrier.common.utils.RxSchedulers;
import com.sytavio.carrier.common.view.adapter.BaseRecyclerAdapter;
import com.sytavio.carrier.common.view.activity.BaseTitleActivity;
import com.sytavio.carrier.components.personalcenter.finance.adapter.OneDayBillListAdapter;
import com.sytavio.carrier.components.personalcenter.finance.api.FinanceApi;
import com.sytavio.carrier.components.personalcenter.finance.bean.OneMonthBill;
import com.sytavio.carrier.components.personalcenter.finance.bean.SingleBillItem;
import com.sytavio.carrier.net.response.BaseResponse;
import com.sytavio.carrier.net.response.ResponseSubscriber;
import com.sytavio.carrier.net.ServiceFactory;

import java.util.List;

public class OneDayBillListActivity extends BaseTitleActivity {

    @BindView(R.id.recycler_view)
    protected XRecyclerView mRecyclerView;

    @BindView(R.id.tv_date)
    protected TextView tvDate;

    @BindView(R.id.tv_waiting_for_money)
    protected TextView tvWaitingForMoney;

    @BindView(R.id.tv_freezing_money)
    protected TextView tvFreezingMoney;

    /**
     * The day being shown, read from the "data" extra. Its bill date is sent with every page
     * request, so it must be set before loadBills runs.
     */
    private OneMonthBill.OneDayBill bill;

    /**
     * Id of the monthly bill this day belongs to, read from the "bill_id" extra and sent with
     * every page request.
     */
    private String billId;

    private OneDayBillListAdapter adapter;

    private int currentPage = 1;

    private XRecyclerView.LoadingListener loadingListener = new XRecyclerView.LoadingListener() {
        @Override
        public void onRefresh() {
            loadBills(1);
        }

        @Override
        public void onLoadMore() {
            loadBills(currentPage + 1);
        }
    };

    private BaseRecyclerAdapter.OnItemClickListener itemClickListener = new BaseRecyclerAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            SingleBillItem item = adapter.getItem(position);
            if (item != null) {
                BillDetailActivity.launch(OneDayBillListActivity.this, item.getFlowId(), item.getFlowType());
            }
        }
    };

    /**
     * The extra keys written here must match the ones onCreate reads back. The day object is read
     * with getSerializableExtra and cast to OneDayBill.
     */
    public static void start(Context context, String billId, OneMonthBill.OneDayBill bill) {
        Intent starter = new Intent(context, OneDayBillListActivity.class);
        starter.putExtra("data", bill);
        starter.putExtra("bill_id", billId);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_one_day_bill_list);
        // The extras are read before initViews because initViews reads bill's date and totals at
        // once. refresh() on the recycler view is called last, after the adapter and listener are
        // in place.
        bill = (OneMonthBill.OneDayBill) getIntent().getSerializableExtra("data");
        billId = getIntent().getStringExtra("bill_id");
        initViews();
        mRecyclerView.refresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RecyclerViewUtils.finishLoadMore(mRecyclerView);
        mRecyclerView = null;
    }

    private void initViews() {
        setTitle(R.string.work_bench);
        initRecyclerView();
        String date = bill.getBillDate();
        // Replaces every "-" with ".", so a "yyyy-MM-dd" date shows as "yyyy.MM.dd".
        String dateString = date.replace("-", ".");
        tvDate.setText(dateString);

        // The day's total and frozen amounts are each formatted by
        // AppUtils.formatThousandsSeparator before going into their format strings.
        String money = AppUtils.formatThousandsSeparator(bill.getTotalMoney());
        tvWaitingForMoney.setText(getString(R.string.waiting_for_money_format, money));

        String freezingMoney = AppUtils.formatThousandsSeparator(bill.getTotalFreezeMoney());
        tvFreezingMoney.setText(getString(R.string.freezing_money_format, freezingMoney));
    }

    private void initRecyclerView() {
        RecyclerViewUtils.setupLinearRecyclerView(this, mRecyclerView);
        RecyclerViewUtils.setFootImageAndText(mRecyclerView, R.drawable.empty_account, R.string.empty_bill);
        adapter = new OneDayBillListAdapter(this);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLoadingListener(loadingListener);
        adapter.setItemClickListener(itemClickListener);
    }

    /**
     * Sends billId and the same day's date with every page, so all pages of one screen come from
     * the same day.
     */
    private void loadBills(final int page) {
        ServiceFactory.getService(FinanceApi.class)
                .getBillFlowList(billId, bill.getBillDate(), page, 20)
                .compose(RxSchedulers.ioMainSchedulers())
                .as(this.autoDispose())
                .subscribe(new ResponseSubscriber<ListData<SingleBillItem>>() {

                    // Per-request flags that change only in onSuccess. A request that never
                    // succeeds reports loaded=false and noMore=false to finishLoading.
                    boolean loaded = false;
                    boolean hasMore = true;

                    @Override
                    protected void onFinish() {
                        // Counts the whole adapter, so the empty state reflects all loaded entries
                        // and not just this page.
                        boolean isEmpty = adapter.getItemCount() <= 0;
                        RecyclerViewUtils.finishLoading(mRecyclerView, currentPage, loaded, !hasMore, isEmpty);
                    }

                    @Override
                    protected void onSuccess(BaseResponse<ListData<SingleBillItem>> response) {
                        loaded = true;
                        ListData<SingleBillItem> data = response.getInfo();
                        Pagination pagination = data.getPagination();
                        // Uses the server's page when present and the requested page otherwise. A
                        // result of 1 clears and replaces the adapter's data; any other value
                        // appends to it.
                        currentPage = pagination == null ? page : pagination.getPage();
                        List<SingleBillItem> list = data.getList();
                        if (currentPage == 1) {
                            adapter.setData(list);
                        } else {
                            adapter.addData(list);
                        }
                        // 只有满一页时才可能还有下一页
                        hasMore = list != null && list.size() == 20;
                    }
                });
    }

}
