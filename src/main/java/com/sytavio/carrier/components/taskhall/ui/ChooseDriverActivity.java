/*
 * Lets the user pick drivers for a Packet from a paged list of cars, then returns the choice to
 * the caller. The start overloads open the screen for a result. onCreate reads the packet, builds
 * the list and calls refresh() on the recycler view. loadListener turns onRefresh into a reload of
 * page 1 and onLoadMore into a request for the page after the last one loaded. loadPage picks the
 * endpoint by the packet's match type, records the page the server reports, and either replaces or
 * appends the adapter's cars. Confirm returns the adapter's selected drivers under "data" with RESULT_OK.
 */
package com.sytavio.carrier.components.taskhall.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.sytavio.carrier.R;
import com.sytavio.carrier.common.bean.ListData;
import com.sytavio.carrier.common.bean.Pagination;
import com.sytavio.carrier.common.utils.ClickUtils;
import com.sytavio.carrier.common.utils.RecyclerViewUtils;
import com.sytavio.carrier.common.utils.RxSchedulers;
import com.sytavio.carrier.common.utils.ToastUtils;
import com.sytavio.carrier.common.view.activity.BaseTitleActivity;
import com.sytavio.carrier.components.taskhall.api.PacketService;
import com.sytavio.carrier.components.taskhall.bean.Packet;
import com.sytavio.carrier.components.taskhall.bean.SelectedDriver;
import com.sytavio.carrier.components.transport.bean.CarInfo;
import com.sytavio.carrier.net.ServiceFactory;
import com.sytavio.carrier.net.response.BaseResponse;
import com.sytavio.carrier.net.response.ResponseSubscriber;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * 司机选择界面
 * 选择派车对应的司机
 */

public class ChooseDriverActivity extends BaseTitleActivity {

    @BindView(R.id.tv_tips)
    protected TextView mTipsTv;

    @BindView(R.id.tv_count)
    protected TextView mCountTv;

    @BindView(R.id.recycler_view)
    protected XRecyclerView mRecyclerView;

    @BindView(R.id.btn_confirm)
    protected Button mConfirmBtn;

    private Packet packet;
    private ChooseDriverNewAdapter adapter;

    /**
     * Both start overloads share this so the "data" key always matches what onCreate reads.
     */
    private static Intent createIntent(Context context, Packet packet) {
        Intent intent = new Intent(context, ChooseDriverActivity.class);
        intent.putExtra("data", packet);
        return intent;
    }

    /**
     * A null activity or packet does nothing. requestCode is what the caller's onActivityResult
     * receives.
     */
    public static void start(Activity context, Packet packet, int requestCode) {
        if (context == null || packet == null) {
            return;
        }
        context.startActivityForResult(createIntent(context, packet), requestCode);
    }

    /**
     * This variant delivers the result to the fragment's onActivityResult instead of the
     * activity's.
     */
    public static void start(Fragment fragment, Packet packet, int requestCode) {
        if (fragment == null || packet == null) {
            return;
        }
        fragment.startActivityForResult(createIntent(fragment.getContext(), packet), requestCode);
    }


    /**
     * onRefresh restarts from page 1 and onLoadMore asks for the page after this.page, so paging
     * always follows the last page a response confirmed.
     */
    private XRecyclerView.LoadingListener loadListener = new XRecyclerView.LoadingListener() {
        @Override
        public void onRefresh() {
            loadPage(1);
        }

        @Override
        public void onLoadMore() {
            loadPage(page + 1);
        }
    };

    /**
     * This is updated only in onSuccess. If a request fails, the next onLoadMore asks for the same
     * page again.
     */
    private int page = 1;


    /**
     * 加载一页数据
     */
    private void loadPage(final int page) {
        // The observable stays null for any match type other than 1000 or 2000. The method then
        // returns without sending a request.
        Observable<BaseResponse<ListData<CarInfo>>> observable = null;
        if (packet.getMatchType() == 1000) {
            // Match type 1000 queries with the dispatch carrier id and 2000 with the grab carrier
            // id. Both use a fixed page size of 99, which the hasMore test depends on.
            observable = ServiceFactory.getService(PacketService.class)
                    .getDispatchCarList(packet.getDispatchCarrierId(), page, 99);
        } else if (packet.getMatchType() == 2000) {
            observable = ServiceFactory.getService(PacketService.class)
                    .getGrabCarList(packet.getGrabCarrierId(), page, 99);
        }
        if (observable == null) {
            return;
        }
        observable
                .compose(RxSchedulers.ioMainSchedulers())
                .as(autoDispose())
                .subscribe(new ResponseSubscriber<ListData<CarInfo>>() {

                    // These flags are new for each request. loaded becomes true only on success,
                    // and hasMore starts true, so a failed request reports not loaded and does not
                    // mark the end of the list.
                    boolean loaded = false;
                    boolean hasMore = true;

                    @Override
                    protected void onSuccess(BaseResponse<ListData<CarInfo>> response) {
                        loaded = true;
                        List<CarInfo> carInfoList = null;

                        ListData<CarInfo> listData = response.getInfo();
                        if (listData != null) {
                            Pagination pagination = listData.getPagination();
                            // The server's page number wins over the requested one; the requested
                            // page is used only when pagination or the whole info is missing. For
                            // example, asking for page 3 and getting pagination page 3 stores 3.
                            ChooseDriverActivity.this.page = pagination == null ? page : pagination.getPage();
                            carInfoList = listData.getList();
                        } else {
                            ChooseDriverActivity.this.page = page;
                        }
                        // Page 1 replaces the adapter's cars and later pages append to them. A
                        // null list is passed through unchanged.
                        if (ChooseDriverActivity.this.page == 1) {
                            adapter.setCars(carInfoList);
                        } else {
                            adapter.addCars(carInfoList);
                        }
                        // Exactly 99 cars means another page may exist, while 42 means this was
                        // the last. A final page of exactly 99 triggers one more request, which
                        // comes back shorter.
                        hasMore = carInfoList != null && carInfoList.size() == 99;
                    }

                    @Override
                    protected void onFinish() {
                        // Only a first-page result changes visibility. The tips line is hidden
                        // along with the confirm button when the list is empty.
                        if (ChooseDriverActivity.this.page == 1) {
                            // 没有车辆，隐藏确认按钮
                            mConfirmBtn.setVisibility(adapter.getItemCount() > 0
                                    ? View.VISIBLE : View.GONE);
                            mTipsTv.setVisibility(adapter.getItemCount() > 0
                                    ? View.VISIBLE : View.GONE);
                        }
                        // This runs after success and failure alike. It reports the current page,
                        // whether data arrived, whether the list is exhausted, and whether it is
                        // empty.
                        RecyclerViewUtils.finishLoading(mRecyclerView,
                                ChooseDriverActivity.this.page,
                                loaded,
                                !hasMore,
                                adapter.getItemCount() <= 0);
                    }
                });
    }


    private void initViews() {
        setTitle(R.string.choose_driver);

        setupRecyclerView();

        // The same needed-driver count fills both placeholders of the format string.
        mTipsTv.setText(getString(R.string.format_choose_driver_count,
                packet.getCurrentNeedDriverCount(), packet.getCurrentNeedDriverCount()));
    }

    private void setupRecyclerView() {
        RecyclerViewUtils.setupLinearRecyclerView(this, mRecyclerView);
        RecyclerViewUtils.setFootImageAndText(mRecyclerView, R.drawable.empty_car, R.string.empty_choose_driver_list);
        mRecyclerView.setLoadingListener(loadListener);
        // The adapter receives the packet's current needed-driver count when it is created.
        adapter = new ChooseDriverNewAdapter(this, packet.getCurrentNeedDriverCount());
        mRecyclerView.setAdapter(adapter);
    }

    @OnClick
    protected void onClick(View view) {
        // The click is ignored when ClickUtils does not allow it.
        if (!ClickUtils.isClickAllowed()) {
            return;
        }

        ArrayList<SelectedDriver> data = adapter.getSelectedDrivers();
        // A null or empty selection shows a toast and keeps the screen open.
        if (data == null || data.size() == 0) {
            ToastUtils.showShortRes(R.string.tips_not_select_driver);
            return;
        }

        Intent intent = new Intent();
        // The caller reads the selected drivers back from the result intent under the "data" key.
        intent.putExtra("data", data);

        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_driver);

        // A missing packet closes the screen before initViews, which dereferences it.
        packet = (Packet) getIntent().getSerializableExtra("data");
        if (packet == null) {
            finish();
            return;
        }

        initViews();
        mRecyclerView.refresh();
    }
}
