/*
 * Fills the five text views and four format strings of a flow row holder from the row view, and on
 * unbind clears the view fields. The strings are read from the resources of the row view's own
 * context.
 */
package com.sytavio.carrier.components.personalcenter.finance.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytavio.carrier.R;

public class FlowListAdapter$BusinessViewHolder_ViewBinding implements Unbinder {
    private FlowListAdapter.BusinessViewHolder target;

    @UiThread
    public FlowListAdapter$BusinessViewHolder_ViewBinding(FlowListAdapter.BusinessViewHolder target, View source) {
        this.target = target;
        // Each lookup throws, naming the field, when the layout lacks the id or the view is not a
        // TextView.
        target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.mDriverInfoTv = Utils.findRequiredViewAsType(source, R.id.tv_driver_info, "field 'mDriverInfoTv'", TextView.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
        // Format strings are resolved once per holder here, not on each bind.
        Context context = source.getContext();
        Resources res = context.getResources();
        target.mMoneyFormat = res.getString(R.string.money);
        target.mNegativeMoneyFormat = res.getString(R.string.money_negative);
        target.mPositiveMoneyFormat = res.getString(R.string.money_positive);
        target.mDriverInfoFormat = res.getString(R.string.format_name_with_phone);
    }

    @Override
    @CallSuper
    public void unbind() {
        FlowListAdapter.BusinessViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling the stored target first makes any later unbind fail the check above.
        this.target = null;

        target.tvType = null;
        target.tvTime = null;
        target.mDriverInfoTv = null;
        target.tvStatus = null;
        // The four string fields keep their values; only view references are dropped.
        target.tvMoney = null;
    }
}
