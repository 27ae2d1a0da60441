/*
 * Lets the user pick a vehicle type from a side drawer and then one value for each of that type's
 * attributes, and returns the choices to the caller. onCreate reads the starting type id, name,
 * editability and any earlier selections from the intent, sets up the views, and then loads the
 * type list from CarApi. When the list arrives, the matching type's attributes are drawn either
 * fresh or restored from the earlier selections. Picking a type in the drawer resets the attribute
 * choices, and the title's right button checks that every attribute has a value before putting the
 * list, id and name into the result intent.
 */
package com.sytavio.carrier.components.transport.vehicle;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sytavio.carrier.R;
import com.sytavio.carrier.common.bean.ListData;
import com.sytavio.carrier.common.utils.ClickUtils;
import com.sytavio.carrier.common.utils.LogUtils;
import com.sytavio.carrier.common.utils.RxSchedulers;
import com.sytavio.carrier.common.utils.ToastUtils;
import com.sytavio.carrier.common.view.activity.BaseTitleActivity;
import com.sytavio.carrier.common.view.adapter.BaseRecyclerAdapter;
import com.sytavio.carrier.components.transport.adapter.VehicleTypeSelectAdapter;
import com.sytavio.carrier.components.transport.api.CarApi;
import com.sytavio.carrier.components.transport.bean.CarAttribute;
import com.sytavio.carrier.components.transport.bean.CarAttrsValue;
import com.sytavio.carrier.components.transport.bean.CarType;
import com.sytavio.carrier.components.transport.attribute.CarAttributeView;
import com.sytavio.carrier.net.ServiceFactory;
import com.sytavio.carrier.net.response.BaseResponse;
import com.sytavio.carrier.net.response.ResponseSubscriber;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 车型选择
 */

public class VehicleTypeSelectActivity extends BaseTitleActivity {
    @BindView(R.id.drawer_layout)
    protected DrawerLayout mDrawerLayout;

    @BindView(R.id.recycler_view)
    protected RecyclerView mRecyclerView;

    @BindView(R.id.tv_car_type)
    protected TextView tvCarType;

    @BindView(R.id.layout_car_attr)
    protected LinearLayout layoutCarAttr;

    private VehicleTypeSelectAdapter typeAdapter;

    private List<CarType> carTypes;
    private CarType selectedCarType; //选择车型
    private List<CarAttribute> carAttributes;
    /**
     * Holds one chosen value per attribute, keyed by attrId through updateSelectedValue. Its size
     * is compared with carAttributes in onClickTitleRight.
     */
    private List<CarAttrsValue> selectedValues;
    private boolean modifiable;
    /**
     * Type id from the caller, 0 when absent; loadCarTypes matches it against the loaded list to
     * set selectedCarType.
     */
    private int carTypeId;
    private String carTypeName;

    /**
     * A drawer pick makes the tapped type current and clears earlier choices, because they belong
     * to the previous type's attributes.
     */
    private BaseRecyclerAdapter.OnItemClickListener typeSelectListener = new BaseRecyclerAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View rootView, int position) {
            mDrawerLayout.closeDrawer(mRecyclerView);

            //获取车型信息
            selectedCarType = (CarType) typeAdapter.getItem(position);
            tvCarType.setText(selectedCarType.getCarTypeName()); //显示
            carAttributes = selectedCarType.getAttributes(); //获取车辆属性信息
            selectedValues.clear(); //清除选择的属性
            showCarAttributes(); //显示属性信息
        }
    };

    /**
     * Replaces the entry with the same attrId, or appends one, so the list never holds two values
     * for one attribute. Example: [attr 1→A, attr 2→B] plus attr 2→C removes B at index 1 and
     * appends C, giving [A, C].
     */
    private void updateSelectedValue(CarAttrsValue selectedValue) {
        if (this.selectedValues.size() != 0) {
            for (int i = 0; i < this.selectedValues.size(); ++i) {
                if ((this.selectedValues.get(i)).getAttrId() == selectedValue.getAttrId()) {
                    this.selectedValues.remove(i);
                    break;
                }
            }
        }

        this.selectedValues.add(selectedValue);
    }

    /**
     * Last value picked in any attribute view, shared by every listener; its valueId becomes the
     * checked item of each newly built view.
     */
    private CarAttrsValue selectedValue = new CarAttrsValue();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle_type_select);

        //获取传递的参数
        Intent intent = getIntent();
        modifiable = intent.getBooleanExtra("extra_vehicle_modify", true); //默认可修改
        carTypeId = intent.getIntExtra("extra_vehicle_id", 0);
        carTypeName = intent.getStringExtra("extra_vehicle_name");
        // May be null when the caller passed no selections; initViews replaces null with an empty
        // list before anything reads it.
        selectedValues = (List<CarAttrsValue>) intent.getSerializableExtra("data");
        LogUtils.d("onCreate---" + modifiable + ":" + carTypeId + ":" + carTypeName);
        // Must run before loadCarTypes, because the network callback calls
        // selectedValues.isEmpty() and relies on the lists that initViews fills in.
        initViews();
        //加载车型列表
        loadCarTypes();
    }

    private void initViews() {
        setTitle(R.string.vehicle_info);
        if (modifiable) {
            setTitleRightText(R.string.ok); //确定
        }

        // Locked closed so it can't be swiped open; it opens only through showCarTypeDrawer, which
        // onClick calls only when modifiable.
        mDrawerLayout.setDrawerLockMode(android.support.v4.widget.DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        typeAdapter = new VehicleTypeSelectAdapter(this);
        typeAdapter.setItemClickListener(typeSelectListener);
        mRecyclerView.setAdapter(typeAdapter);

        // Shows the caller's name at once, while selectedCarType stays null until the load matches
        // the id or the user picks a type.
        tvCarType.setText(carTypeName);
        if (carTypes == null) {
            carTypes = new ArrayList<>();
        }
        if (carAttributes == null) {
            carAttributes = new ArrayList<>();
        }
        if (selectedValues == null) {
            selectedValues = new ArrayList<>();
        }
    }

    /**
     * 显示车型列表
     */
    private void showCarTypeDrawer() {
        typeAdapter.setData(carTypes);
        mDrawerLayout.openDrawer(mRecyclerView);
    }

    /**
     * Rebuilds the attribute area from scratch, one view per attribute in list order.
     * removeAllViews prevents duplicates when a new type is picked. Each listener records the pick
     * and shows its name on that same view.
     */
    private void showCarAttributes() {
        layoutCarAttr.removeAllViews();
        if (carAttributes != null && carAttributes.size() > 0) {
            for (int i = 0, size = carAttributes.size(); i < size; i++) {
                final CarAttributeView attributeView = new CarAttributeView(this, carAttributes.get(i));
                attributeView.setCheckedItemId(selectedValue.getValueId());
                attributeView.setOnValueSelectedListener(new CarAttributeView.OnValueSelectedListener() {
                    @Override
                    public void onValueSelected(CarAttrsValue carAttrsValue) {
                        selectedValue = carAttrsValue;
                        updateSelectedValue(selectedValue);
                        attributeView.setCarAttrValue(selectedValue.getValueName()); //显示名称
                    }
                });
                layoutCarAttr.addView(attributeView);
            }
        }
    }

    /**
     * Draws only attributes that have a saved value. For each attribute it scans selectedValues
     * for a matching attrId, builds a view, applies modifiable, shows the saved name, and stops at
     * the first match. Example: attributes [1, 2, 3] with saved values [attr 3, attr 1] give views
     * for 1 and then 3, in attribute order, and none for 2.
     */
    private void restoreCarAttributes() {
        layoutCarAttr.removeAllViews();
        LogUtils.d("selectedValuesList.size = " + selectedValues.size());
        if (carAttributes != null && carAttributes.size() > 0) {
            LogUtils.d("carAttributeList.size = " + carAttributes.size());
            for (int i = 0, carAttributesSize = carAttributes.size(); i < carAttributesSize; i++) {
                CarAttribute carAttribute = carAttributes.get(i);
                for (int j = 0; j < selectedValues.size(); j++) {
                    CarAttrsValue carSelectedvalue = selectedValues.get(j);
                    if (carSelectedvalue.getAttrId() == carAttribute.getAttrId()) {
                        final CarAttributeView attributeView = new CarAttributeView(this, carAttribute);
                        attributeView.setCheckedItemId(carSelectedvalue.getValueId());
                        attributeView.setOnValueSelectedListener(new CarAttributeView.OnValueSelectedListener() {
                            @Override
                            public void onValueSelected(CarAttrsValue carAttrsValue) {
                                selectedValue = carAttrsValue;
                                updateSelectedValue(selectedValue);
                                attributeView.setCarAttrValue(selectedValue.getValueName()); //显示名称
                            }
                        });

                        attributeView.setCanModify(modifiable);
                        layoutCarAttr.addView(attributeView);
                        attributeView.setCarAttrValue(carSelectedvalue.getValueName()); //显示名称
                        break;
                    }
                }
            }
        }
    }

    /**
     * 获取车型数据
     */
    private void loadCarTypes() {
        ServiceFactory.getService(CarApi.class).getCarTypeList()
                .compose(RxSchedulers.ioMainSchedulers())
                .as(autoDispose())
                .subscribe(new ResponseSubscriber<ListData<CarType>>() {
                    @Override
                    protected void onSuccess(BaseResponse<ListData<CarType>> response) {
                        // Replaces the placeholder list. If no entry matches carTypeId (for
                        // example 0 when the caller passed none), selectedCarType stays null and
                        // carAttributes keeps its earlier value.
                        carTypes = response.getInfo().getList();
                        for (int i = 0; i < carTypes.size(); i++) {
                            if (carTypeId == carTypes.get(i).getCarTypeId()) {
                                selectedCarType = carTypes.get(i);
                                carAttributes = carTypes.get(i).getAttributes();
                                break;
                            }
                        }

                        //加载属性列表
                        if (selectedValues.isEmpty()) {
                            showCarAttributes();
                        } else {
                            restoreCarAttributes();
                        }
                    }
                });
    }

    @OnClick
    protected void onClick(View view) {
        if (!ClickUtils.isClickAllowed()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_car_type: //选择车型
                if (modifiable) {
                    showCarTypeDrawer(); //打开车型选择
                }
                break;
            default:
                break;
        }
    }

    //属性选择完毕后，点击确定按钮处理
    @Override
    protected void onClickTitleRight() {
        if (selectedCarType == null) {
            ToastUtils.showShortRes(R.string.hint_vehicle_type); //请选择车型
        } else {
            LogUtils.d("selectedValuesList.size = " + selectedValues.size());
            // Counts answered attributes by list size: with 3 attributes and 2 values the prompt
            // shows, and with 3 values the result is returned. This relies on updateSelectedValue
            // keeping one entry per attrId.
            if (selectedValues.size() < carAttributes.size()) {
                ToastUtils.showShortRes(R.string.pls_choose_attribute); //请选择车属性
            } else {
                Intent intent = new Intent();
                // Uses the same keys that onCreate reads, so this result can be passed back into
                // the screen to restore it.
                intent.putExtra("data", (Serializable) selectedValues);
                intent.putExtra("extra_vehicle_id", selectedCarType.getCarTypeId());
                intent.putExtra("extra_vehicle_name", selectedCarType.getCarTypeName());
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }
}
