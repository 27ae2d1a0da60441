/*
 * Lets the user pick cars, request materiel for them and see the total deposit of the chosen
 * quantities. start fetches the car list and passes it in the intent, and onCreate reads it back
 * and immediately opens a bottom dialog for choosing cars. Confirmed cars trigger a request for
 * their materiel types. Each car's type list goes into selectedMaterials, and the cars themselves
 * go into the adapter. The adapter calls back through adapterListener to read types by car and
 * position, drop a car and recompute the total; confirm hands selectedMaterials to
 * MaterielPayActivity.
 */
package com.sytavio.carrier.components.personalcenter.materiel;

import android.annotation.SuppressLint;
import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sytavio.carrier.R;
import com.sytavio.carrier.common.bean.ListData;
import com.sytavio.carrier.common.utils.MoneyUtils;
import com.sytavio.carrier.common.utils.ClickUtils;
import com.sytavio.carrier.common.utils.RxSchedulers;
import com.sytavio.carrier.common.view.activity.BaseTitleActivity;
import com.sytavio.carrier.common.widget.BottomDialog;
import com.sytavio.carrier.components.personalcenter.materiel.adapter.ApplyMaterielAdapter;
import com.sytavio.carrier.components.personalcenter.materiel.adapter.ApplyMaterielChooseCarListAdapter;
import com.sytavio.carrier.components.personalcenter.materiel.api.MaterielApi;
import com.sytavio.carrier.components.personalcenter.materiel.bean.MaterielType;
import com.sytavio.carrier.components.transport.api.CarApi;
import com.sytavio.carrier.components.transport.bean.CarInfo;
import com.sytavio.carrier.net.ServiceFactory;
import com.sytavio.carrier.net.loading.DialogSubscriber;
import com.sytavio.carrier.net.response.BaseResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 申请物料
 */
public class ApplyMaterielActivity extends BaseTitleActivity {

    ///////////////////////////////////////////////////////////////////////////
    // Properties
    ///////////////////////////////////////////////////////////////////////////
    @BindView(R.id.tv_money) protected TextView mMoneyTv;
    @BindView(R.id.recycler_view) protected RecyclerView mRecyclerView;
    @BindView(R.id.btn_confirm) protected Button mConfirmBtn;

    /**
     * The full car list from the intent, offered again every time the chooser dialog opens.
     */
    private List<CarInfo> cars;
    private ApplyMaterielAdapter adapter;
    /**
     * The adapter's only view of the selection; all four callbacks read or change
     * selectedMaterials and columnCount, which the activity holds.
     */
    private ApplyMaterielAdapter.ApplyListener adapterListener
            = new ApplyMaterielAdapter.ApplyListener() {
        @Override
        public int getTypeCount() {
            // Each car row is treated as having this many types; it stays 0 until the first
            // non-empty type response arrives.
            return columnCount;
        }

        /**
         * Get MaterielType by car ID and position.
         *
         * @param carId id
         * @param position 第几项
         * @return MaterielType
         */
        @Override
        public MaterielType getMaterielType(String carId, int position) {
            // Returns null when the car has no list or the position is past its end, e.g. position
            // 3 on a list of 3 items.
            List<MaterielType> list = selectedMaterials.get(carId);
            if ((null != list) && (list.size() > position)) {
                return list.get(position);
            } else {
                return null;
            }
        }

        @Override
        public void removeCar(String carId) {
            // Dropping the entry means the car's types no longer count toward the total and are
            // not passed on at confirm.
            selectedMaterials.remove(carId);
        }

        @Override
        public void notifyDataChanged() {
            // Sums deposit times quantity over every type of every car. Two cars with one type
            // each at deposit 50 and quantities 2 and 3 give 100 + 150 = 250.
            long deposit = 0;
            for (Map.Entry<String, List<MaterielType>> entry : selectedMaterials.entrySet()) {
                List<MaterielType> list = entry.getValue();
                for (MaterielType type : list) {
                    // Types with zero or negative quantity are skipped, so they add nothing.
                    if (type.getQuantity() > 0) {
                        deposit += type.getDeposit() * type.getQuantity();
                    }
                }
            }

            // Confirm is enabled only for a total above zero, so it cannot start a payment with
            // nothing chosen.
            mConfirmBtn.setEnabled(deposit > 0);
            mMoneyTv.setText(MoneyUtils.format(deposit));
        }
    };

    /**
     * 选中的物料数据
     * 键：车辆ID，值：车辆所分配到得 物料类型集合
     */
    private Map<String, List<MaterielType>> selectedMaterials = new HashMap<>();

    /**
     * Set once, from the first non-empty type response, and never recomputed.
     */
    private int columnCount = 0;

    ///////////////////////////////////////////////////////////////////////////
    // Life cycles
    ///////////////////////////////////////////////////////////////////////////

    /**
     * Load the car list, then start this activity with it.
     *
     * @param context from
     */
    public static void start(Context context) {
        // The car list is fetched before the activity exists, and the two arguments are passed as
        // they stand. The context must be a LifecycleOwner because of the cast for
        // autoDisposeOnDestroy. It is also the context of the DialogSubscriber.
        ServiceFactory.getService(CarApi.class).getCarList(1, 32767)
                .compose(RxSchedulers.ioMainSchedulers())
                .as(RxSchedulers.autoDisposeOnDestroy((LifecycleOwner) context))
                .subscribe(new DialogSubscriber<ListData<CarInfo>>(context){
                    @Override
                    protected void onSuccess(BaseResponse<ListData<CarInfo>> response) {
                        ListData<CarInfo> listData = response.getInfo();
                        // With no list data the activity is never started.
                        if (null == listData) {return;}

                        Intent intent = new Intent(context, ApplyMaterielActivity.class);
                        // The list travels as a Serializable extra under "data", the key onCreate
                        // reads; the cast fails unless the returned list is Serializable.
                        intent.putExtra("data", (Serializable) listData.getList());
                        context.startActivity(intent);
                    }
                });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_materiel);
        // Unchecked cast of the extra written by start; getSerializableExtra gives null when the
        // key is absent.
        cars = (List<CarInfo>) getIntent().getSerializableExtra("data");

        initViews();
    }

    ///////////////////////////////////////////////////////////////////////////
    // Initialize
    ///////////////////////////////////////////////////////////////////////////
    private void initViews() {
        setTitle(R.string.apply_for_materiel);

        initRecyclerView();
        // Order matters: initRecyclerView must run first, because the chooser reads
        // adapter.getCars().
        showChooseCarDialog();
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mRecyclerView.setHasFixedSize(true);

        adapter = new ApplyMaterielAdapter(this, adapterListener);
        mRecyclerView.setAdapter(adapter);
    }

    private void showChooseCarDialog() {
        @SuppressLint("InflateParams") final View view = getLayoutInflater()
                .inflate(R.layout.dialog_apply_materiel_choose_cars, null);
        final BottomDialog dialog = new BottomDialog(this);

        // Receives both the full car list and adapter.getCars(), the cars already added.
        final ApplyMaterielChooseCarListAdapter carAdapter
                = new ApplyMaterielChooseCarListAdapter(this, cars, adapter.getCars());

        RecyclerView recyclerView = view.findViewById(R.id.choose_car_recycler);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setAdapter(carAdapter);

        view.findViewById(R.id.tv_apply_materiel_choose_car_confirm)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The dialog closes whether or not anything was picked; an empty selection
                        // is ignored by addCars.
                        addCars(carAdapter.getSelectedCars());
                        dialog.dismiss();
                    }
                });

        dialog.addContent(view);
        dialog.setCancelOnTouchOutside(true);
        dialog.show();
    }

    ///////////////////////////////////////////////////////////////////////////
    // Network
    ///////////////////////////////////////////////////////////////////////////
    private void addCars(final List<CarInfo> carList) {
        // A null or empty selection returns before any request.
        if (null == carList|| carList.isEmpty()) {return;}

        List<String> ids = new ArrayList<>();
        for (CarInfo car : carList) {
            ids.add(car.getCarId());
        }

        ServiceFactory.getService(MaterielApi.class).getTypeList(ids)
                .compose(RxSchedulers.ioMainSchedulers())
                .as(autoDispose())
                .subscribe(new DialogSubscriber<Map<String, List<MaterielType>>>(this) {
                    @Override
                    protected void onSuccess(BaseResponse<Map<String, List<MaterielType>>> response) {

                        Map<String, List<MaterielType>> materialMap = response.getInfo();

                        // A missing or empty map adds nothing, so the chosen cars are not added to
                        // the adapter either.
                        if (null == materialMap || materialMap.isEmpty()) {return;}

                        // Only the first non-empty response sets the count. getMaterielType later
                        // reads by position up to it for every car, so each car's list is expected
                        // to have the same length.
                        if (columnCount == 0) {
                            // 从集合中任取一项，得到总列数
                            Map.Entry<String, List<MaterielType>> entry
                                    = materialMap.entrySet().iterator().next();
                            columnCount = entry.getValue().size();
                        }

                        // putAll replaces the list of a car already in the map, so choosing that
                        // car again swaps in the newly returned type objects.
                        selectedMaterials.putAll(materialMap);
                        // Cars reach the adapter only after their types are stored, so the
                        // adapter's callbacks find a list for each of them.
                        adapter.addCars(carList);
                    }
                });
    }

    ///////////////////////////////////////////////////////////////////////////
    // Callbacks
    ///////////////////////////////////////////////////////////////////////////
    @OnClick
    protected void onClick(View view) {
        if (!ClickUtils.isClickAllowed()) {return;}
        switch (view.getId()) {
            case R.id.tv_add_car:
                showChooseCarDialog();
                break;
            case R.id.btn_confirm:
                // Passes the whole map, including cars whose quantities are all zero.
                MaterielPayActivity.start(this, selectedMaterials);
                break;
        }
    }
}
