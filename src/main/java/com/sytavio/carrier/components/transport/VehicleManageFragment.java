/*
 * Shows the carrier's vehicles in a pull-to-refresh list and handles the per-vehicle actions that
 * VehicleListAdapter reports through its Listener: bind a driver, unbind a driver and remove the
 * vehicle. loadPage fetches a page through CarApi and either replaces or appends the adapter data,
 * depending on the page number the server reports back. currentPage is shared by the loading
 * listener, that response handler and RecyclerViewUtils.finishLoading. setupRecyclerView, called
 * from onActivityCreated, creates the adapter, so it must run before any load, and onResume is
 * what starts loading. Results from BindDriverActivity reload page 1, while results from
 * UnbindDriverActivity edit the local list in place.
 */
package com.sytavio.carrier.components.transport;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.sytavio.carrier.R;
import com.sytavio.carrier.common.bean.BaseBean;
import com.sytavio.carrier.common.bean.ListData;
import com.sytavio.carrier.common.bean.Pagination;
import com.sytavio.carrier.common.notice.SuccessNotice;
import com.sytavio.carrier.common.utils.RecyclerViewUtils;
import com.sytavio.carrier.common.utils.ResourceUtils;
import com.sytavio.carrier.common.utils.RxSchedulers;
import com.sytavio.carrier.common.utils.ToastUtils;
import com.sytavio.carrier.common.view.fragment.BaseFragment;
import com.sytavio.carrier.common.view.adapter.BaseRecyclerAdapter;
import com.sytavio.carrier.common.widget.CommonDialog;
import com.sytavio.carrier.components.transport.adapter.VehicleListAdapter;
import com.sytavio.carrier.components.transport.api.CarApi;
import com.sytavio.carrier.components.transport.bean.BoundDriver;
import com.sytavio.carrier.components.transport.bean.CarInfo;
import com.sytavio.carrier.components.transport.vehicle.VehicleInfoActivity;
import com.sytavio.carrier.net.ServiceFactory;
import com.sytavio.carrier.net.loading.DialogSubscriber;
import com.sytavio.carrier.net.response.BaseResponse;
import com.sytavio.carrier.net.response.ResponseSubscriber;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 车辆管理
 */

public class VehicleManageFragment extends BaseFragment implements VehicleListAdapter.Listener {
    /**
     * Request code for BindDriverActivity and VehicleTypeSelectActivity; any RESULT_OK coming back
     * with it reloads page 1.
     */
    private static final int REQUEST_CODE_UPDATE_VEHICLE = 2;
    /**
     * Request code for UnbindDriverActivity; a RESULT_OK carries the driver and vehicle ids, which
     * are removed locally without calling the server.
     */
    private static final int REQUEST_CODE_UNBIND = 3;
    @BindView(R.id.recycler_view)
    protected XRecyclerView mRecyclerView;
    @BindView(R.id.tv_total_count)
    protected TextView tvTotalCount;

    /**
     * List from the latest response; loadPage overwrites it and then hands it to the adapter.
     */
    private List<CarInfo> carList;
    private VehicleListAdapter adapter;
    /**
     * Pull-down always asks for page 1, and pull-up asks for currentPage + 1, so after page 2 has
     * loaded, loading more requests page 3.
     */
    private XRecyclerView.LoadingListener loadingListener = new XRecyclerView.LoadingListener() {
        @Override
        public void onRefresh() {
            loadPage(1);
        }

        @Override
        public void onLoadMore() {
            loadPage(currentPage + 1);
        }
    };
    /**
     * Opens the vehicle detail screen with the CarInfo of the tapped row, looked up through
     * adapter.getItem(position).
     */
    private BaseRecyclerAdapter.OnItemClickListener itemClickListener = new BaseRecyclerAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            CarInfo carInfo = (CarInfo) adapter.getItem(position);
            VehicleInfoActivity.start(getActivity(), carInfo);
        }
    };
    /**
     * Page of the last successful response: the server's pagination page when present, otherwise
     * the requested page. It starts at 1.
     */
    private int currentPage = 1;
    /**
     * Starts true, so the first onResume loads the list; SuccessNotice events set it to true
     * again.
     */
    private boolean needRefresh = true;

    /**
     * Requests the given page with 1000 as the second argument of getCarList. The work runs on the
     * schedulers from ioMainSchedulers and is tied to this fragment through autoDispose.
     */
    private void loadPage(final int page) {
        ServiceFactory.getService(CarApi.class)
                .getCarList(page, 1000)
                .compose(RxSchedulers.<BaseResponse<ListData<CarInfo>>>ioMainSchedulers())
                .as(this.<BaseResponse<ListData<CarInfo>>>autoDispose())
                .subscribe(new ResponseSubscriber<ListData<CarInfo>>() {
                    // Both flags keep their defaults if onSuccess never runs, so a failed call
                    // reports no data and "more pages" to finishLoading.
                    boolean hasMore = true;
                    boolean dataLoaded = false;

                    @Override
                    protected void onFinish() {
                        // The total-count label is visible only while the adapter holds at least
                        // one item.
                        tvTotalCount.setVisibility(adapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
                        // Passes the requested page, whether data arrived, whether paging has ended
                        // and whether the list is empty to RecyclerViewUtils.finishLoading.
                        RecyclerViewUtils.finishLoading(mRecyclerView, page, dataLoaded, !hasMore, adapter.getItemCount() <= 0);
                    }

                    @Override
                    protected void onSuccess(BaseResponse<ListData<CarInfo>> response) {
                        dataLoaded = true;
                        ListData<CarInfo> info = response.getInfo();
                        if (info != null) {
                            Pagination pagination = info.getPagination();
                            if (pagination != null) {
                                tvTotalCount.setText(getString(R.string.have_total_vehicles, pagination.getTotalCount()));
                                // The server's page number overrides the requested one, and it
                                // decides below whether the data replaces or appends.
                                currentPage = pagination.getPage();
                            } else {
                                currentPage = page;
                            }

                            carList = info.getList();
                        } else {
                            currentPage = page;
                            carList = null;
                        }

                        // Page 1 replaces the adapter contents, as on a refresh or first load; any
                        // later page appends. For example, a load-more from page 1 that the server
                        // answers as page 2 is appended.
                        if (currentPage == 1) {
                            adapter.setData(carList);
                        } else {
                            adapter.addData(carList);
                        }

                        // Another page is expected only when a full page of 1000 items came back,
                        // the size loadPage asks for; a null list gives false.
                        hasMore = carList != null && carList.size() == 1000;
                    }
                });

    }

    /**
     * Changes the matching CarInfo's bound-driver list in place and then redraws every row. Every
     * car with that id is scanned, and no request is sent.
     */
    private void removeBoundDriver(String vehicleId, String driverId) {
        int size = adapter.getData().size();
        for (int i = 0; i < size; i++) {
            CarInfo carInfo = (CarInfo) adapter.getData().get(i);
            if (TextUtils.equals(carInfo.getCarId(), vehicleId)) {
                List<BoundDriver> drivers = carInfo.getBoundDrivers();
                for (int j = 0; j < drivers.size(); j++) {
                    BoundDriver boundDriver = drivers.get(j);
                    // Only the first driver with a matching id is removed, so any later duplicates
                    // stay.
                    if (boundDriver.getDriverId().equals(driverId)) {
                        // The loop breaks right after remove, so it never goes on indexing the
                        // list it just shortened.
                        drivers.remove(boundDriver);
                        break;
                    }
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Wires the linear layout, the empty-state footer image and text, the loading listener, the
     * adapter (this fragment as its action listener, plus the item-click listener) and a drawable
     * divider between rows.
     */
    private void setupRecyclerView() {
        RecyclerViewUtils.setupLinearRecyclerView(getActivity(), mRecyclerView);
        RecyclerViewUtils.setFootImageAndText(mRecyclerView, R.drawable.empty_car, R.string.empty_car_List);
        mRecyclerView.setLoadingListener(loadingListener);
        adapter = new VehicleListAdapter(getActivity());
        adapter.setListener(this);
        adapter.setItemClickListener(itemClickListener);
        mRecyclerView.setAdapter(adapter);
        DividerItemDecoration decoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        decoration.setDrawable(ResourceUtils.getDrawable(R.drawable.divider_background_10));
        mRecyclerView.addItemDecoration(decoration);
    }

    /**
     * 删除车辆
     */
    private void deleteVehicle(final CarInfo carInfo) {
        // Asks the server to remove the car. DialogSubscriber is built with the hosting activity.
        ServiceFactory.getService(CarApi.class).removeCar(carInfo.getCarId())
                .compose(RxSchedulers.<BaseResponse<BaseBean>>ioMainSchedulers())
                .as(this.<BaseResponse<BaseBean>>autoDispose())
                .subscribe(new DialogSubscriber<BaseBean>(getActivity()) {
                    @Override
                    protected void onSuccess(BaseResponse<BaseBean> response) {
                        ToastUtils.showShort(response.getMsg());
                        // The row is dropped at once, and page 1 is then reloaded so the list and
                        // total count match the server.
                        adapter.remove(carInfo);
                        loadPage(1);
                    }
                });
    }

    @Override
    public void bindDriver(CarInfo carInfo) {
        // The car is passed under the "data" extra; the result returns with
        // REQUEST_CODE_UPDATE_VEHICLE.
        Intent intent = new Intent(getActivity(), BindDriverActivity.class);
        intent.putExtra("data", carInfo);
        startActivityForResult(intent, REQUEST_CODE_UPDATE_VEHICLE);
    }

    @Override
    public void updateVehicle(CarInfo carInfo) {
        Intent intent = new Intent(getActivity(), VehicleTypeSelectActivity.class);
        intent.putExtra("data", carInfo);
        startActivityForResult(intent, REQUEST_CODE_UPDATE_VEHICLE);
    }

    @OnClick
    protected void addVehicle(View view) {
        // Starts VehicleInfoActivity with a null CarInfo, unlike item taps, which pass the tapped
        // car.
        VehicleInfoActivity.start(getActivity(), null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_vehicle_manage;
    }

    @Override
    public void unbindDriver(CarInfo carInfo) {
        Intent intent = new Intent(getActivity(), UnbindDriverActivity.class);
        intent.putExtra("data", carInfo);
        startActivityForResult(intent, REQUEST_CODE_UNBIND);
    }

    @Override
    public void removeVehicle(final CarInfo carInfo) {
        // Confirmation dialog showing the car number; only the positive button calls
        // deleteVehicle, and the negative button has no listener.
        new CommonDialog.Builder(getActivity())
                .setIcon(R.drawable.ic_dialog_prompt)
                .setTitle(R.string.remove_vehicle)
                .setMessageGravity(Gravity.CENTER_HORIZONTAL)
                .setMessage(getString(R.string.format_remove_vehicle_msg, carInfo.getCarNum()))
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteVehicle(carInfo);
                    }
                })
                .show();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Setup runs here, after the views are bound and before onResume can call loadPage.
        setupRecyclerView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is ignored for both request codes.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_UPDATE_VEHICLE:
                    loadPage(1);
                    break;
                case REQUEST_CODE_UNBIND:
                    // The driver id comes from the "data" extra and the vehicle id from "ext_id".
                    String driverId = data.getStringExtra("data");
                    String vehicleId = data.getStringExtra("ext_id");
                    removeBoundDriver(vehicleId, driverId);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The isRegistered checks keep EventBus from registering or unregistering this fragment
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from page 1, which resets the list rather than keeping earlier pages; only the
        // first resume and one after a SuccessNotice do so.
        if (needRefresh) {
            needRefresh = false;
            loadPage(1);
        }
    }

    /**
     * Delivered on the main thread; it only sets the flag, and the reload waits for the next
     * onResume.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void vehicleInfoSaved(SuccessNotice notice) {
        needRefresh = true;
    }
}
