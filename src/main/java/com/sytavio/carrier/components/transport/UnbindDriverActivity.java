/*
 * Shows the drivers already bound to the car passed in the "data" extra and lets one be unbound
 * after confirmation. The list comes straight from that car object, so there is no paging or
 * refresh. Tapping a row opens a dialog, and confirming sends the unbind request. On success a
 * TransportBase event is posted, a toast is shown, and the activity finishes with the driver and
 * car ids as its result.
 */
package com.sytavio.carrier.components.transport;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.sytavio.carrier.R;
import com.sytavio.carrier.common.bean.BaseBean;
import com.sytavio.carrier.common.utils.RecyclerViewUtils;
import com.sytavio.carrier.common.utils.RxSchedulers;
import com.sytavio.carrier.common.utils.ToastUtils;
import com.sytavio.carrier.common.view.activity.BaseTitleActivity;
import com.sytavio.carrier.common.view.adapter.BaseRecyclerAdapter;
import com.sytavio.carrier.common.widget.CommonDialog;
import com.sytavio.carrier.components.transport.adapter.UnbindDriverAdapter;
import com.sytavio.carrier.components.transport.api.CarApi;
import com.sytavio.carrier.components.transport.base.TransportBase;
import com.sytavio.carrier.components.transport.bean.BoundDriver;
import com.sytavio.carrier.components.transport.bean.CarInfo;
import com.sytavio.carrier.net.ResponseException;
import com.sytavio.carrier.net.ServiceFactory;
import com.sytavio.carrier.net.loading.DialogSubscriber;
import com.sytavio.carrier.net.response.BaseResponse;

import org.greenrobot.eventbus.EventBus;

public class UnbindDriverActivity extends BaseTitleActivity {

    @BindView(R.id.recycler_view)
    protected XRecyclerView mRecyclerView;

    private UnbindDriverAdapter adapter;
    /**
     * Read in onCreate; used for the dialog text, the car id in the result and the initial list.
     */
    private CarInfo carInfo;

    private BaseRecyclerAdapter.OnItemClickListener itemClickListener = new BaseRecyclerAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // The clicked position is looked up through the adapter, and a null row is ignored.
            final BoundDriver driver = (BoundDriver) adapter.getItem(position);
            if (driver != null) {
               showUnbindDialog(driver);
            }
        }
    };

    private void showUnbindDialog(final BoundDriver driver) {
        // The message names the driver and the car number, both filled into the format string.
        String content = getString(R.string.unbound_car_number_remind, driver.getDriverName(), carInfo.getCarNum());
        new CommonDialog.Builder(this)
                .setIcon(R.drawable.ic_dialog_prompt)
                .setMessage(content)
                .setTitle(R.string.prompt)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Uses the car id stored on the bound driver entry, not the one from
                        // carInfo.
                        unbindDriver(driver.getCarId(), driver.getDriverId());
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();

    }

    /**
     * The caller receives the unbound driver id under "data" and the car id under "ext_id", with
     * RESULT_OK.
     */
    private void finishWithResult(String driverId) {
        Intent intent = new Intent();
        intent.putExtra("data", driverId);
        intent.putExtra("ext_id", carInfo.getCarId());
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * A failure only shows the server message; the screen stays open, so another attempt can be
     * made.
     */
    private void unbindDriver(String carId, final String driverId) {
        ServiceFactory.getService(CarApi.class)
                .unbindDriverCar(carId, driverId)
                .compose(RxSchedulers.<BaseResponse<BaseBean>>ioMainSchedulers())
                .as(this.<BaseResponse<BaseBean>>autoDispose())
                .subscribe(new DialogSubscriber<BaseBean>() {
                    @Override
                    protected void onFailure(ResponseException exception) {
                        ToastUtils.showShort(exception.getMsg());
                    }

                    @Override
                    protected void onSuccess(BaseResponse<BaseBean> response) {
                        // Tells listeners such as the driver manage list to reload before this
                        // screen closes.
                        EventBus.getDefault().post(new TransportBase());
                        ToastUtils.showShortRes(R.string.unbind_success);
                        finishWithResult(driverId);
                    }
                });
    }

    private void initView() {
        setTitle(R.string.unbind_drivers);
        setupRecyclerView();
    }

    private void setupRecyclerView() {
        RecyclerViewUtils.setupLinearRecyclerView(this, mRecyclerView);
        adapter = new UnbindDriverAdapter(this);
        adapter.setItemClickListener(itemClickListener);
        mRecyclerView.setAdapter(adapter);
        // The list is fixed by the intent, so both pull-to-refresh and load-more are switched off.
        mRecyclerView.setLoadingMoreEnabled(false);
        mRecyclerView.setPullRefreshEnabled(false);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unbind_driver);
        // Read before the list is filled below; if the extra is absent this is null.
        carInfo = (CarInfo) getIntent().getSerializableExtra("data");
        initView();
        // The adapter exists only after initView, so the bound drivers are added after it.
        adapter.addData(carInfo.getBoundDrivers());
    }
}
