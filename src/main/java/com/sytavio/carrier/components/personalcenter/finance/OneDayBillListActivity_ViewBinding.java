/*
 * Binds OneDayBillListActivity's recycler list and its three header text views (date, waiting-for
 * money, freezing money) by id from source into the activity's fields, after the base binding has
 * run with the same target and source. Each lookup fails with an error naming the field when the
 * view is missing or has another type, so the layout must contain all four ids.
 */
package com.sytavio.carrier.components.personalcenter.finance;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.sytavio.carrier.R;
import com.sytavio.carrier.common.view.activity.BaseTitleActivity_ViewBinding;

public class OneDayBillListActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
    private OneDayBillListActivity target;

    @UiThread
    public OneDayBillListActivity_ViewBinding(OneDayBillListActivity target, View source) {
        super(target, source);

        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", XRecyclerView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
        target.tvWaitingForMoney = Utils.findRequiredViewAsType(source, R.id.tv_waiting_for_money, "field 'tvWaitingForMoney'", TextView.class);
        target.tvFreezingMoney = Utils.findRequiredViewAsType(source, R.id.tv_freezing_money, "field 'tvFreezingMoney'", TextView.class);
    }
}
