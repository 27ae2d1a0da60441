/*
 * Binds and clears the eight views of a vehicle row for VehicleListAdapter.VehicleViewHolder in
 * Butterknife's Unbinder style. The constructor looks up each id in the row's root view and
 * assigns the view to the matching holder field. unbind nulls those same fields once.
 */
package com.sytavio.carrier.components.transport.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytavio.carrier.R;
import com.sytavio.carrier.common.widget.GridViewInScroll;

public class VehicleListAdapter$VehicleViewHolder_ViewBinding implements Unbinder {
    private VehicleListAdapter.VehicleViewHolder target;

    @UiThread
    public VehicleListAdapter$VehicleViewHolder_ViewBinding(VehicleListAdapter.VehicleViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout or the view is not of
        // the given class. The quoted field name is used in that error message.
        target.tvCarType = Utils.findRequiredViewAsType(source, R.id.tv_car_type, "field 'tvCarType'", TextView.class);
        target.mStatusTv = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mStatusTv'", TextView.class);
        target.tvCarNum = Utils.findRequiredViewAsType(source, R.id.tv_car_num, "field 'tvCarNum'", TextView.class);
        target.tvUnbindDriver = Utils.findRequiredViewAsType(source, R.id.tv_unbind_driver, "field 'tvUnbindDriver'", TextView.class);
        target.tvBindDriver = Utils.findRequiredViewAsType(source, R.id.tv_bind_driver, "field 'tvBindDriver'", TextView.class);
        target.mRemoveVehicleTv = Utils.findRequiredViewAsType(source, R.id.tv_remove_vehicle, "field 'mRemoveVehicleTv'", TextView.class);
        target.driversGrid = Utils.findRequiredViewAsType(source, R.id.drivers_grid, "field 'driversGrid'", GridViewInScroll.class);
        target.tvNoDriver = Utils.findRequiredViewAsType(source, R.id.tv_no_driver, "field 'tvNoDriver'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VehicleListAdapter.VehicleViewHolder target = this.target;
        // A second unbind call throws instead of passing silently, because the first call already
        // cleared target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // These are the same fields the constructor sets; a field added to one list must also be
        // added to the other.
        target.tvCarType = null;
        target.mStatusTv = null;
        target.tvCarNum = null;
        target.tvUnbindDriver = null;
        target.tvBindDriver = null;
        target.mRemoveVehicleTv = null;
        target.driversGrid = null;
        target.tvNoDriver = null;
    }
}
