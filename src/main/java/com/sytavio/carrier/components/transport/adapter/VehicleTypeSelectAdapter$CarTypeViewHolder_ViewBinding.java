/*
 * Binds and clears the single type-name view of VehicleTypeSelectAdapter.CarTypeViewHolder as a
 * Butterknife Unbinder. The constructor finds tv_car_type in the row, and a one-time unbind nulls
 * it.
 */
package com.sytavio.carrier.components.transport.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytavio.carrier.R;

public class VehicleTypeSelectAdapter$CarTypeViewHolder_ViewBinding implements Unbinder {
    private VehicleTypeSelectAdapter.CarTypeViewHolder target;

    @UiThread
    public VehicleTypeSelectAdapter$CarTypeViewHolder_ViewBinding(VehicleTypeSelectAdapter.CarTypeViewHolder target, View source) {
        this.target = target;

        // Throws if tv_car_type is absent from the row or is not a TextView.
        target.mCarTypeTv = Utils.findRequiredViewAsType(source, R.id.tv_car_type, "field 'mCarTypeTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VehicleTypeSelectAdapter.CarTypeViewHolder target = this.target;
        // A repeated unbind throws, because the first call cleared target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mCarTypeTv = null;
    }
}
