/*
 * Lists drivers page by page so that one can be picked and bound to the car passed in the
 * launching intent. Pull-to-refresh reloads page 1 and scrolling loads the next page, both through
 * loadDrivers, which keeps the page counter and the adapter in step. Picking a driver in the
 * adapter sends the bind request. On success a TransportBase event is posted so other screens can
 * reload, and the activity closes with RESULT_OK.
 */
package com.sytavio.carrier.components.transport;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.sytavio.carrier.R;
import com.sytavio.carrier.common.bean.BaseBean;
import com.sytavio.carrier.common.bean.ListData;
import com.sytavio.carrier.common.bean.Pagination;
import com.sytavio.carrier.common.utils.RecyclerViewUtils;
import com.sytavio.carrier.common.utils.RxSchedulers;
import com.sytavio.carrier.common.utils.ToastUtils;
import com.sytavio.carrier.common.view.activity.BaseTitleActivity;
import com.sytavio.carrier.components.transport.adapter.BindDriverAdapter;
import com.sytavio.carrier.components.transport.api.CarApi;
import com.sytavio.carrier.components.transport.base.TransportBase;
import com.sytavio.carrier.components.transport.bean.CarInfo;
import com.sytavio.carrier.components.transport.bean.Driver;
import com.sytavio.carrier.net.ResponseException;
import com.sytavio.carrier.net.ServiceFactory;
import com.sytavio.carrier.net.loading.DialogSubscriber;
import com.sytavio.carrier.net.response.BaseResponse;
import com.sytavio.carrier.net.response.ResponseSubscriber;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class BindDriverActivity extends BaseTitleActivity {
    @BindView(R.id.recycler_view)
    protected XRecyclerView mRecyclerView;

    /**
     * Created in setupRecyclerView, so it is null until initView has run; the loadDrivers
     * callbacks dereference it.
     */
    private BindDriverAdapter driverAdapter;
    /**
     * Read from the "data" extra in onCreate before initView, which needs its car id to build the
     * adapter.
     */
    private CarInfo carInfo;
    /**
     * Last list received from the server, handed to the adapter after each response.
     */
    private List<Driver> drivers;

    /**
     * 刷新与加载更多
     */
    private XRecyclerView.LoadingListener loadMoreListener = new XRecyclerView.LoadingListener() {

        @Override
        public void onRefresh() {
            // A refresh always restarts from page 1, which replaces the adapter contents in
            // onSuccess.
            loadDrivers(1);
        }

        @Override
        public void onLoadMore() {
            // Asks for the page after the last one applied; e.g. once page 2 has loaded this
            // requests 3, and its rows are appended.
            loadDrivers(page + 1);
        }
    };

    /**
     * Sends the bind request for this car and driver; a failure shows the server message as a
     * toast and leaves the screen open.
     */
    private void bindDriver(String carId, final String driverId) {
        ServiceFactory.getService(CarApi.class)
                .bindDriverCar(carId, driverId)
                .compose(RxSchedulers.<BaseResponse<BaseBean>>ioMainSchedulers())
                .as(this.<BaseResponse<BaseBean>>autoDispose())
                .subscribe(new DialogSubscriber<BaseBean>() {
                    @Override
                    protected void onFailure(ResponseException exception) {
                        ToastUtils.showShort(exception.getMsg());
                    }

                    @Override
                    protected void onSuccess(BaseResponse<BaseBean> response) {
                        // Posting TransportBase lets subscribers such as the driver manage list
                        // reload before this activity finishes.
                        EventBus.getDefault().post(new TransportBase());
                        ToastUtils.showShortRes(R.string.bind_success);
                        finishWithResult();
                    }
                });
    }

    /**
     * Last page whose results were applied; starts at 1 and is overwritten in onSuccess, while the
     * requested page travels as the parameter of the same name.
     */
    private int page = 1;

    /**
     * Requests one page of 20 drivers; the parameter shadows the page field, so the code below
     * qualifies the field with BindDriverActivity.this.
     */
    private void loadDrivers(final int page) {
        ServiceFactory.getService(CarApi.class).getDriverList(
                page, 20)
                .compose(RxSchedulers.<BaseResponse<ListData<Driver>>>ioMainSchedulers())
                .as(this.<BaseResponse<ListData<Driver>>>autoDispose())
                .subscribe(new ResponseSubscriber<ListData<Driver>>() {
                    // Per-request flags: hasMore stays true until a response proves otherwise, and
                    // loaded becomes true only in onSuccess, so onFinish can tell a failed load
                    // from an empty one.
                    boolean hasMore = true;
                    boolean loaded = false;

                    @Override
                    protected void onFinish() {
                        // Hands finishLoading the requested page, whether data arrived, whether the
                        // list is exhausted and whether the adapter is empty, so it can settle the
                        // recycler's loading state.
                        RecyclerViewUtils.finishLoading(mRecyclerView,
                                page,
                                loaded,
                                !hasMore,
                                driverAdapter.getItemCount() <= 0);
                    }

                    @Override
                    protected void onSuccess(BaseResponse<ListData<Driver>> response) {
                        loaded = true;
                        ListData<Driver> data = response.getInfo();
                        if (data != null) {
                            Pagination pagination = data.getPagination();
                            // The server's page number wins when pagination is present; otherwise
                            // the requested page is taken as the one returned.
                            if (pagination != null) {
                                BindDriverActivity.this.page = pagination.getPage();
                            } else {
                                BindDriverActivity.this.page = page;
                            }
                            drivers = data.getList();
                        } else {
                            BindDriverActivity.this.page = page;
                            drivers = null;
                        }

                        // Page 1 replaces the list so that a refresh drops stale rows; later pages
                        // append.
                        if (BindDriverActivity.this.page == 1) {
                            driverAdapter.setData(drivers);
                        } else {
                            driverAdapter.addData(drivers);
                        }

                        // A full page of 20 means more may follow; e.g. 20 rows keeps load-more
                        // on, while 13 rows or a null list ends it.
                        hasMore = drivers != null && drivers.size() == 20;
                    }
                });
    }

    private void initView() {
        setTitle(R.string.bind_drivers);
        setupRecyclerView();
        // refresh fires the listener's onRefresh, which loads page 1.
        mRecyclerView.refresh();
    }


    private void setupRecyclerView() {
        RecyclerViewUtils.setupLinearRecyclerView(this, mRecyclerView);
        RecyclerViewUtils.setFootImageAndText(mRecyclerView, R.drawable.empty_car, R.string.empty_driver_list);
        mRecyclerView.setLoadingListener(loadMoreListener);

        // The adapter receives the car id, which is why carInfo must be set before this runs.
        driverAdapter = new BindDriverAdapter(this, carInfo.getCarId());
        mRecyclerView.setAdapter(driverAdapter);
        driverAdapter.setListener(new BindDriverAdapter.OnDriverSelectedListener() {
            @Override
            public void onDriverSelected(Driver driver) {
                // A null selection is ignored rather than sent to the server.
                if (driver != null) {
                    bindDriver(carInfo.getCarId(), driver.getDriverId());
                }
            }
        });
    }

    /**
     * Signals success to the caller with RESULT_OK and closes the screen.
     */
    private void finishWithResult() {
        Intent intent = new Intent();
        intent.putExtra("", "");
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_driver);
        // Must come before initView because setupRecyclerView reads carInfo.
        carInfo = (CarInfo) getIntent().getSerializableExtra("data");
        initView();
        loadDrivers(page);
    }
}
