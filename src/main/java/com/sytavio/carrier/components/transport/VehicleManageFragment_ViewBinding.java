/*
 * Connects VehicleManageFragment to its inflated layout. It looks up the recycler view and the
 * total-count label by id, assigns them to the fragment's fields, and sends clicks on
 * iv_add_vehicle to addVehicle through a debouncing listener. unbind clears the target and the
 * click listener, so the button no longer calls into the fragment.
 */
package com.sytavio.carrier.components.transport;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.sytavio.carrier.R;

public class VehicleManageFragment_ViewBinding implements Unbinder {
    private VehicleManageFragment target;

    /**
     * Kept so that unbind can detach its click listener.
     */
    private View addVehicleButton;

    @UiThread
    public VehicleManageFragment_ViewBinding(final VehicleManageFragment target, View source) {
        this.target = target;

        // Each required lookup expects its id in the layout; the description string names the
        // field in the error if the view is missing.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", XRecyclerView.class);
        target.tvTotalCount = Utils.findRequiredViewAsType(source, R.id.tv_total_count, "field 'tvTotalCount'", TextView.class);
        addVehicleButton = Utils.findRequiredView(source, R.id.iv_add_vehicle, "method 'addVehicle'");
        addVehicleButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.addVehicle(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // After this, the binding keeps no reference to the fragment or the button.
        target = null;
        addVehicleButton.setOnClickListener(null);
        addVehicleButton = null;
    }
}
