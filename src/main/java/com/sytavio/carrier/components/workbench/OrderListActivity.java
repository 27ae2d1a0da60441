/*
 * Lists the orders of one waybill page by page, 20 per request. start puts the waybill id into the
 * intent; onCreate reads it back, sets up the list and calls refresh, which requests page 1
 * through the loading listener. Load-more asks for the page after the last resolved one. Each
 * response replaces or appends adapter data, failures show the server's message as a toast, and a
 * RESULT_OK result for request code 1 reloads page 1.
 */
package com.sytavio.carrier.components.workbench;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.sytavio.carrier.R;
import com.sytavio.carrier.common.bean.ListData;
import com.sytavio.carrier.common.bean.Pagination;
import com.sytavio.carrier.common.utils.RecyclerViewUtils;
import com.sytavio.carrier.common.utils.RxSchedulers;
import com.sytavio.carrier.common.utils.ToastUtils;
import com.sytavio.carrier.common.view.activity.BaseTitleActivity;
import com.sytavio.carrier.components.workbench.api.WorkbenchApi;
import com.sytavio.carrier.components.workbench.adapter.OrderListAdapter;
import com.sytavio.carrier.components.workbench.bean.OrderListItem;
import com.sytavio.carrier.net.ResponseException;
import com.sytavio.carrier.net.ServiceFactory;
import com.sytavio.carrier.net.response.BaseResponse;
import com.sytavio.carrier.net.response.ResponseSubscriber;

import java.util.List;

public class OrderListActivity extends BaseTitleActivity {
    @BindView(R.id.recycler_view) protected XRecyclerView mRecyclerView;
    /**
     * Read from the "waybill_id" extra in onCreate; it is null when the activity is started
     * without that extra.
     */
    private String waybillId;
    private List<OrderListItem> items;
    private OrderListAdapter adapter;
    /**
     * Last resolved page; onLoadMore requests currentPage + 1.
     */
    private int currentPage = 1;
    private XRecyclerView.LoadingListener loadingListener = new XRecyclerView.LoadingListener() {
        @Override public void onRefresh() {
            loadOrders(1);
        }
        @Override public void onLoadMore() {
            loadOrders(currentPage + 1);
        }

    };

    /**
     * The extra key here must match the key read in onCreate, or the requests carry a null id.
     */
    public static void start(Activity activity, String waybillId) {
        Intent intent = new Intent(activity, OrderListActivity.class);
        intent.putExtra("waybill_id", waybillId);
        activity.startActivity(intent);
    }

    private void loadOrders(final int page) {
        // Requests one page of 20 orders for the stored waybill id.
        ServiceFactory.getService(WorkbenchApi.class)
                      .getOrders(waybillId, page, 20)
                      .compose(RxSchedulers.ioMainSchedulers())
                      .as(autoDispose())
                      .subscribe(new ResponseSubscriber<ListData<OrderListItem>>() {
                          // hasMore starts true and loaded false, so a failed request ends loading
                          // without marking data as received.
                          boolean hasMore = true;
                          boolean loaded = false;

                          @Override protected void onFinish() {
                              RecyclerViewUtils.finishLoading(
                                      mRecyclerView, page, loaded, !hasMore, adapter.getItemCount() <= 0);
                          }

                          @Override protected void onFailure(ResponseException e) {
                              // Shows the message carried by the exception; the list keeps its
                              // current data.
                              ToastUtils.showShort(e.getMsg());
                          }

                          @Override protected void onSuccess(BaseResponse<ListData<OrderListItem>> response) {
                              loaded = true;
                              ListData<OrderListItem> data = response.getInfo();
                              if (data != null) {
                                  Pagination pagination = data.getPagination();
                                  // The server's page number is used when present and the
                                  // requested page otherwise.
                                  currentPage = pagination == null ? page : pagination.getPage();
                                  items = data.getList();
                              } else {
                                  currentPage = page;
                                  items = null;
                              }
                              // A resolved page of 1 replaces the list; any other page is
                              // appended.
                              if (currentPage == 1) {
                                  adapter.setData(items);
                              } else {
                                  adapter.addData(items);
                              }
                              // A full page of 20 allows another load-more. For example, 13 items
                              // ends paging.
                              hasMore = items != null && items.size() == 20;
                          }
                      });
    }

    /**
     * Uses a vertical linear layout and sets the footer shown when there are no orders.
     */
    private void initViews() {
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        RecyclerViewUtils.setupRecyclerView(this, mRecyclerView, llm);
        RecyclerViewUtils.setFootImageAndText(mRecyclerView, R.drawable.empty_car, R.string.empty_order);
        mRecyclerView.setLoadingListener(loadingListener);
        adapter = new OrderListAdapter(this);
        mRecyclerView.setAdapter(adapter);
    }

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);
        setTitle(R.string.order_list);
        // The id is read before initViews and refresh, so the first request already carries it.
        waybillId = getIntent().getStringExtra("waybill_id");
        initViews();
        mRecyclerView.refresh();
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with request code 1 reloads, and it restarts from page 1.
        if (resultCode == RESULT_OK && requestCode == 1) {
            loadOrders(1);
        }
    }
}
