/*
 * Binds the four text views of a single bill item row and releases them on unbind; the fields are
 * usable only while the binding holds its target.
 */
package com.sytavio.carrier.components.personalcenter.finance.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytavio.carrier.R;

public class OneDayBillListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private OneDayBillListAdapter.ViewHolder target;

    @UiThread
    public OneDayBillListAdapter$ViewHolder_ViewBinding(OneDayBillListAdapter.ViewHolder target, View source) {
        this.target = target;
        // Each lookup throws, naming the field, if the id is missing from the row layout or the
        // view is not a TextView.
        target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
        target.tvCarNumber = Utils.findRequiredViewAsType(source, R.id.tv_car_number, "field 'tvCarNumber'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OneDayBillListAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target first means a second unbind fails the null check above.
        this.target = null;

        target.tvType = null;
        target.tvMoney = null;
        target.tvStatus = null;
        target.tvCarNumber = null;
    }
}
