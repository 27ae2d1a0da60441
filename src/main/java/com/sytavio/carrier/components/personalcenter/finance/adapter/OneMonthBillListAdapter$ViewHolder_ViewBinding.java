/*
 * Binds the date, pending and frozen text views of a month bill row holder and clears them on
 * unbind.
 */
package com.sytavio.carrier.components.personalcenter.finance.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytavio.carrier.R;

public class OneMonthBillListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private OneMonthBillListAdapter.ViewHolder target;

    @UiThread
    public OneMonthBillListAdapter$ViewHolder_ViewBinding(OneMonthBillListAdapter.ViewHolder target, View source) {
        this.target = target;
        // Throws, naming the field, if the row layout lacks the id or the view is not a TextView,
        // so the layout and the holder must keep these three ids in step.
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
        target.tvWaitingForMoney = Utils.findRequiredViewAsType(source, R.id.tv_waiting_for_money, "field 'tvWaitingForMoney'", TextView.class);
        target.tvFreezingMoney = Utils.findRequiredViewAsType(source, R.id.tv_freezing_money, "field 'tvFreezingMoney'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OneMonthBillListAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is nulled before the fields so that a repeated unbind fails fast.
        this.target = null;

        target.tvDate = null;
        target.tvWaitingForMoney = null;
        target.tvFreezingMoney = null;
    }
}
