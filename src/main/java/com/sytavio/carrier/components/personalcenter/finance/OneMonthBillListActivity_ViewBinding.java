/*
 * Binds OneMonthBillListActivity's list, money text views, layouts, confirm button and
 * exception-reason text by id from source, after the base binding has run with the same target and
 * source. The confirm button is also wired to the activity's onClick, which is how that handler
 * receives taps. Each lookup fails with an error naming the field when its view is missing, so the
 * layout must define all nine ids.
 */
package com.sytavio.carrier.components.personalcenter.finance;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.sytavio.carrier.R;
import com.sytavio.carrier.common.view.activity.BaseTitleActivity_ViewBinding;

public class OneMonthBillListActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
    private OneMonthBillListActivity target;

    private View confirmView;

    @UiThread
    public OneMonthBillListActivity_ViewBinding(final OneMonthBillListActivity target, View source) {
        super(target, source);

        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", XRecyclerView.class);
        target.tvWaitingForMoney = Utils.findRequiredViewAsType(source, R.id.tv_waiting_for_money, "field 'tvWaitingForMoney'", TextView.class);
        target.tvFreezingMoney = Utils.findRequiredViewAsType(source, R.id.tv_freezing_money, "field 'tvFreezingMoney'", TextView.class);
        target.tvInvoiceMoney = Utils.findRequiredViewAsType(source, R.id.tv_invoice_money, "field 'tvInvoiceMoney'", TextView.class);
        target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", LinearLayout.class);
        target.llInvoiceMoney = Utils.findRequiredViewAsType(source, R.id.ll_invoice_money, "field 'llInvoiceMoney'", LinearLayout.class);

        // One lookup serves both the btnConfirm field and the click listener; the description
        // names both uses, so a missing view reports them together.
        View btnConfirm = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onClick'");
        target.btnConfirm = Utils.castView(btnConfirm, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
        // Keeps the button view the listener is attached to.
        confirmView = btnConfirm;
        // DebouncingOnClickListener drops clicks that follow too soon after the previous one, then
        // forwards the rest to target.onClick.
        confirmView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", LinearLayout.class);
        target.tvExceptionReason = Utils.findRequiredViewAsType(source, R.id.tv_exception_reason, "field 'tvExceptionReason'", TextView.class);
    }

}
