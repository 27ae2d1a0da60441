/*
 * Connects the three view fields of a BindDriverAdapter row holder to views found by id in the
 * row's layout, and sets them back to null on unbind.
 */
package com.sytavio.carrier.components.transport.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytavio.carrier.R;

public class BindDriverAdapter$BindDriverViewHolder_ViewBinding implements Unbinder {
    private BindDriverAdapter.BindDriverViewHolder target;

    @UiThread
    public BindDriverAdapter$BindDriverViewHolder_ViewBinding(BindDriverAdapter.BindDriverViewHolder target, View source) {
        this.target = target;

        // Each lookup is required: a layout lacking tv_name, tv_bound_car_number or layout, or
        // holding a view of another class there, makes the lookup throw, with the field named in
        // the message.
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvBoundCarNumber = Utils.findRequiredViewAsType(source, R.id.tv_bound_car_number, "field 'tvBoundCarNumber'", TextView.class);
        target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BindDriverAdapter.BindDriverViewHolder target = this.target;
        // Unbind may run only once; a second call finds target already null and throws rather than
        // passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvName = null;
        target.tvBoundCarNumber = null;
        target.layout = null;
    }
}
