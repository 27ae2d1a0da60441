/*
 * Binds VehicleTypeSelectActivity to its layout. After the base binding handles the title bar, it
 * assigns the vehicle number, city and car-type labels and the attribute container by id.
 * Debounced clicks on live_city_layout go to the activity's onClick, which switches on the view id
 * to open the city picker.
 */
package com.sytavio.carrier.components.transport;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytavio.carrier.R;
import com.sytavio.carrier.common.view.activity.BaseTitleActivity_ViewBinding;

public class VehicleTypeSelectActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
    private VehicleTypeSelectActivity target;

    private View liveCityButton;

    @UiThread
    public VehicleTypeSelectActivity_ViewBinding(final VehicleTypeSelectActivity target, View source) {
        // The base binding runs first, so the title-bar views from BaseTitleActivity are bound
        // before this activity's fields.
        super(target, source);
        this.target = target;

        target.tvVehicleNumber = Utils.findRequiredViewAsType(source, R.id.vehicle_number, "field 'tvVehicleNumber'", TextView.class);
        target.tvLiveCity = Utils.findRequiredViewAsType(source, R.id.live_city, "field 'tvLiveCity'", TextView.class);
        target.tvCarType = Utils.findRequiredViewAsType(source, R.id.tv_car_type, "field 'tvCarType'", TextView.class);
        target.layoutCarAttr = Utils.findRequiredViewAsType(source, R.id.layout_car_attr, "field 'layoutCarAttr'", LinearLayout.class);
        // The description string names onClick as the method that needs this view, which the
        // lookup uses if the id is missing.
        liveCityButton = Utils.findRequiredView(source, R.id.live_city_layout, "method 'onClick'");
        liveCityButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        VehicleTypeSelectActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvVehicleNumber = null;
        target.tvLiveCity = null;
        target.tvCarType = null;
        target.layoutCarAttr = null;

        liveCityButton.setOnClickListener(null);
        liveCityButton = null;

        super.unbind();
    }
}
