/*
 * Shows a paged list of bills from FinanceApi.getBillList, twenty per request, in an XRecyclerView
 * backed by MyBillListAdapter. The loading listener turns its two callbacks into loadBills calls:
 * one for page 1 and one for the page after currentPage. loadBills replaces the adapter's data for
 * page 1 and appends it for later pages. currentPage is shared by the listener and the response
 * handler, so each next-page request builds on the page the last response reported. Tapping a bill
 * opens OneMonthBillListActivity with a title built from the bill's start and end dates.
 */
package com.sytavio.carrier.components.personalcenter.finance;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.sytavio.carrier.R;
import com.sytavio.carrier.common.bean.ListData;
import com.sytavio.carrier.common.bean.Pagination;
import com.sytavio.carrier.common.utils.RecyclerViewUtils;
import com.sytavio.carrier.common.utils.RxSchedulers;
import com.sytavio.carrier.common.view.adapter.BaseRecyclerAdapter;
import com.sytavio.carrier.common.view.activity.BaseTitleActivity;
import com.sytavio.carrier.components.personalcenter.finance.adapter.MyBillListAdapter;
import com.sytavio.carrier.components.personalcenter.finance.api.FinanceApi;
import com.sytavio.carrier.components.personalcenter.finance.bean.Bill;
import com.sytavio.carrier.net.response.BaseResponse;
import com.sytavio.carrier.net.response.ResponseSubscriber;
import com.sytavio.carrier.net.ServiceFactory;

import java.util.List;

public class MyBillListActivity extends BaseTitleActivity {

    /**
     * Assigned by MyBillListActivity_ViewBinding and set to null in onDestroy, so it holds the
     * view only between those two points.
     */
    @BindView(R.id.recycler_view)
    protected XRecyclerView mRecyclerView;

    private MyBillListAdapter adapter;

    /**
     * Holds the page number from the last successful response, or the requested page when the
     * response has no pagination. It starts at 1, and onLoadMore reads it to ask for currentPage + 1.
     */
    private int currentPage = 1;

    /**
     * onRefresh always reloads from page 1. onLoadMore asks for the page after currentPage, so
     * after a page 3 response the next onLoadMore requests page 4.
     */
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
            Bill bill = adapter.getItem(position);
            if (bill != null) {
                String begin = bill.getBeginDate();
                String end = bill.getEndDate();
                // Takes characters 5–6 and 8–9 of each date, so a "yyyy-MM-dd..." value becomes
                // "MM.dd". A null or shorter-than-10 value becomes an empty string, which still
                // goes into the bill_from_to title.
                String startDate = begin != null && begin.length() >= 10 ? begin.substring(5, 7) + "." + begin.substring(8, 10) : "";
                String endDate = end != null && end.length() >= 10 ? end.substring(5, 7) + "." + end.substring(8, 10) : "";
                String title = getString(R.string.bill_from_to, startDate, endDate);
                OneMonthBillListActivity.start(MyBillListActivity.this, bill, title);
            }
        }
    };

    public static void start(Context context) {
        Intent starter = new Intent(context, MyBillListActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_bill_list);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // finishLoadMore is called while the field still holds the view, before it is cleared on
        // the next line.
        RecyclerViewUtils.finishLoadMore(mRecyclerView);
        mRecyclerView = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mRecyclerView.refresh();
    }

    private void initViews() {
        setTitle(R.string.my_bill_list);
        initRecyclerView();
    }

    private void initRecyclerView() {
        RecyclerViewUtils.setupLinearRecyclerView(this, mRecyclerView);
        RecyclerViewUtils.setFootImageAndText(mRecyclerView, R.drawable.empty_account, R.string.empty_bill);
        mRecyclerView.setLoadingListener(loadingListener);
        adapter = new MyBillListAdapter(this);
        adapter.setItemClickListener(itemClickListener);
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Requests one page of 20 bills. The response handler chooses between replacing and appending
     * by the page number it ends up with, not by the page argument alone.
     */
    private void loadBills(final int page) {
        ServiceFactory.getService(FinanceApi.class)
                .getBillList(page, 20)
                .compose(RxSchedulers.ioMainSchedulers())
                .as(this.autoDispose())
                .subscribe(new ResponseSubscriber<ListData<Bill>>() {

                    // These flags belong to this one request and change only in onSuccess. If
                    // onFinish runs without a prior onSuccess, finishLoading gets loaded=false and
                    // noMore=false.
                    boolean loaded = false;
                    boolean hasMore = true;

                    @Override
                    protected void onFinish() {
                        // Emptiness is judged from the adapter's whole item count, not from the
                        // page just received, so an empty later page on a non-empty list is not
                        // reported as empty.
                        boolean isEmpty = adapter.getItemCount() <= 0;
                        RecyclerViewUtils.finishLoading(mRecyclerView, page, loaded, !hasMore, isEmpty);
                    }

                    @Override
                    protected void onSuccess(BaseResponse<ListData<Bill>> response) {
                        loaded = true;
                        ListData<Bill> data = response.getInfo();
                        Pagination pagination = data.getPagination();
                        // The server's page number wins; loadBills(3) with no pagination sets
                        // currentPage to 3. A value of 1 here means replace rather than append.
                        currentPage = pagination == null ? page : pagination.getPage();
                        List<Bill> list = data.getList();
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
