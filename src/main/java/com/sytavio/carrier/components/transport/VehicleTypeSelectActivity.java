/*
 * Lets the user change a car's residential city and pick one value for each attribute of its car
 * type, then submits the changes. onCreate reads the CarInfo from the "data" extra, seeds
 * selectedValues with the type's current attributes, fills the labels, and fetches the attribute
 * definitions for the car type id. renderAttributes then builds one CarAttributeView per attribute
 * and preselects the saved values. Each pick replaces the earlier value for the same attribute.
 * The title-right button checks that every attribute has a value, sends the changed fields, and on
 * success returns the selections and the CarInfo with RESULT_OK.
 */
package com.sytavio.carrier.components.transport;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.sytavio.carrier.R;
import com.sytavio.carrier.common.bean.BaseBean;
import com.sytavio.carrier.common.bean.City;
import com.sytavio.carrier.common.bean.ListData;
import com.sytavio.carrier.common.utils.ClickUtils;
import com.sytavio.carrier.common.utils.LogUtils;
import com.sytavio.carrier.common.utils.RxSchedulers;
import com.sytavio.carrier.common.utils.ToastUtils;
import com.sytavio.carrier.common.view.activity.BaseTitleActivity;
import com.sytavio.carrier.components.common.ui.list.SelectListActivity;
import com.sytavio.carrier.components.transport.api.CarApi;
import com.sytavio.carrier.components.transport.attribute.CarAttributeView;
import com.sytavio.carrier.components.transport.bean.CarAttribute;
import com.sytavio.carrier.components.transport.bean.CarAttrsValue;
import com.sytavio.carrier.components.transport.bean.CarInfo;
import com.sytavio.carrier.net.ResponseException;
import com.sytavio.carrier.net.ServiceFactory;
import com.sytavio.carrier.net.loading.DialogSubscriber;
import com.sytavio.carrier.net.response.BaseResponse;
import com.sytavio.carrier.net.response.ResponseSubscriber;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 车型选择页面
 */

public class VehicleTypeSelectActivity extends BaseTitleActivity {
    @BindView(R.id.vehicle_number)
    protected TextView tvVehicleNumber;
    @BindView(R.id.live_city)
    protected TextView tvLiveCity;
    @BindView(R.id.tv_car_type)
    protected TextView tvCarType;
    @BindView(R.id.layout_car_attr)
    protected LinearLayout layoutCarAttr;
    private List<CarAttribute> attributeList;
    /**
     * Holds the latest pick; it is immediately added to selectedValues.
     */
    private CarAttrsValue selectedValue = new CarAttrsValue();
    private List<CarAttrsValue> selectedValues;
    private String cityAdcode;

    private CarInfo carInfo;
    private Map<String, String> requestParams;

    /**
     * Keeps at most one value per attribute id: an entry with the same id is removed before the
     * new one is appended, so [A:1, B:2] plus A:3 becomes [B:2, A:3].
     */
    private void addSelectedValue(CarAttrsValue carAttrsValue) {
        if (selectedValues.size() != 0) {
            for (int i = 0; i < selectedValues.size(); i++) {
                if (selectedValues.get(i).getAttrId() == carAttrsValue.getAttrId()) {
                    selectedValues.remove(i);
                    break;
                }
            }
        }
        selectedValues.add(carAttrsValue);
    }


    /**
     * 车辆信息提交
     */
    private void submit(Map<String, String> map) {
        // On success the activity finishes and returns selectedValues under "extra_selected_attrs"
        // and the CarInfo it received under "data"; on error it only shows the message.
        ServiceFactory.getService(CarApi.class)
                .updateCarInfo(map)
                .compose(RxSchedulers.<BaseResponse<BaseBean>>ioMainSchedulers())
                .as(this.<BaseResponse<BaseBean>>autoDispose())
                .subscribe(new DialogSubscriber<BaseBean>() {
                    @Override
                    protected void onFailure(ResponseException e) {
                        ToastUtils.showShort(e.getMsg());
                    }

                    @Override
                    protected void onSuccess(BaseResponse<BaseBean> response) {
                        ToastUtils.showShortRes(R.string.modify_success);
                        Intent intent = new Intent();
                        intent.putExtra("extra_selected_attrs", (Serializable) selectedValues);
                        intent.putExtra("data", carInfo);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
    }

    /**
     * Adds the key only when newValue is non-empty and differs from oldValue. For example, old "x"
     * and new "x" adds nothing, and new "y" puts "y" under the key.
     */
    private void putIfChanged(Map<String, String> map, String oldValue, String newValue, String key) {
        if (!TextUtils.isEmpty(newValue) && !TextUtils.equals(oldValue, newValue)) {
            map.put(key, newValue);
        }
    }

    private void loadCarAttributes(int carType) {
        ServiceFactory.getService(CarApi.class)
                .getCarAttributeList(carType)
                .compose(RxSchedulers.<BaseResponse<ListData<CarAttribute>>>ioMainSchedulers())
                .as(this.<BaseResponse<ListData<CarAttribute>>>autoDispose())
                .subscribe(new ResponseSubscriber<ListData<CarAttribute>>() {
                    @Override
                    protected void onFailure(ResponseException e) {
                        ToastUtils.showShort(e.getMsg());
                    }

                    @Override
                    protected void onSuccess(BaseResponse<ListData<CarAttribute>> response) {
                        ListData<CarAttribute> info = response.getInfo();
                        // Replaces the attribute list with the server's list and rebuilds the
                        // views from it.
                        attributeList = info.getList();
                        renderAttributes();
                    }
                });
    }

    /**
     * Must run after carInfo and selectedValues are set in onCreate. It replaces null lists with
     * empty ones so later size checks work, and it creates the parameter map that submissions
     * reuse.
     */
    private void initView() {
        setTitle(R.string.vehicle_info);
        setTitleRightText(R.string.ok);
        tvVehicleNumber.setText(carInfo.getCarNum());
        tvCarType.setText(carInfo.getCarTypeInfo().getCarTypeName());
        tvLiveCity.setText(carInfo.getLocateCityName());
        if (attributeList == null) {
            attributeList = new ArrayList<>();
        }

        if (selectedValues == null) {
            selectedValues = new ArrayList<>();
        }
        requestParams = new ArrayMap<>();
    }

    /**
     * Clears the container and adds one view per attribute in server order. For each attribute it
     * checks the first selected value with the same attribute id, marks it and shows its name.
     */
    private void renderAttributes() {
        layoutCarAttr.removeAllViews();
        LogUtils.d("selectedValuesList.size = " + selectedValues.size());
        if (attributeList != null && attributeList.size() > 0) {
            LogUtils.d("carAttributeList.size = " + attributeList.size());
            int len = attributeList.size();
            for (int i = 0; i < len; i++) {
                final CarAttribute attribute = attributeList.get(i);
                final CarAttributeView view = new CarAttributeView(this, attribute);
                layoutCarAttr.addView(view);
                // A pick is recorded in selectedValues and shown as the view's text; nothing is
                // sent until confirmed.
                view.setOnValueSelectedListener(new CarAttributeView.OnValueSelectedListener() {
                    @Override
                    public void onValueSelected(CarAttrsValue value) {
                        selectedValue = value;
                        addSelectedValue(selectedValue);
                        view.setCarAttrValue(value.getValueName());
                    }
                });
                for (int j = 0; j < selectedValues.size(); j++) {
                    CarAttrsValue value = selectedValues.get(j);
                    if (value.getAttrId() == attribute.getAttrId()) {
                        view.setCheckedItemId(value.getValueId());
                        view.setCarAttrValue(value.getValueName());
                        break;
                    }
                }
            }
        }
    }

    /**
     * Request code 2 must match the check in onActivityResult; the chosen City comes back under
     * the "open_city" extra.
     */
    private void openCityPicker() {
        SelectListActivity.Option option = new SelectListActivity.Option();
        option.setTitle(getString(R.string.residential_city));
        option.setType("open_city");
        option.setDefaultId(TextUtils.isEmpty(cityAdcode) ? carInfo.getLocateCityAdcode() : cityAdcode);
        SelectListActivity.start(this, option, 2);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The city is only kept locally here; it is submitted when its adcode differs from the
        // car's.
        if (resultCode == RESULT_OK && requestCode == 2) {
            City city = (City) data.getSerializableExtra("open_city");
            cityAdcode = city.getAdcode();
            tvLiveCity.setText(city.getName());
        }
    }

    @OnClick
    protected void onClick(View v) {
        // Clicks that ClickUtils rejects are dropped.
        if (!ClickUtils.isClickAllowed()) {
            return;
        }

        switch (v.getId()) {
            case R.id.live_city_layout:
                openCityPicker();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onClickTitleRight() {
        // Because addSelectedValue keeps one entry per attribute id, fewer entries than attributes
        // means a value is still missing. For example, with 3 attributes and 2 picked, a toast is
        // shown and no request is made.
        if (selectedValues.size() < attributeList.size()) {
            ToastUtils.showShortRes(R.string.pls_choose_attribute);
            return;
        }
        putIfChanged(requestParams, carInfo.getLocateCityAdcode(),cityAdcode,"city_adcode");
        // With an empty old value, the attributes JSON is added whenever it is non-empty, so it is
        // normally sent on every confirm.
        putIfChanged(requestParams, "", new Gson().toJson(selectedValues),"attributes");
        // car_id is always added; requestParams keeps the keys from an earlier confirm on later
        // taps.
        requestParams.put("car_id", carInfo.getCarId());
        submit(requestParams);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cartype_select);
        carInfo = (CarInfo) getIntent().getSerializableExtra("data");
        // Seeds the selections from the car type's saved attributes; initView replaces a null list
        // with an empty one.
        selectedValues = carInfo.getCarTypeInfo().getAttributes();
        initView();
        // Attribute views appear only after this request succeeds.
        loadCarAttributes(carInfo.getCarTypeInfo().getCarTypeId());
    }
}
