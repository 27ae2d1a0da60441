/*
 * Wires BillDetailActivity's fourteen text fields and its have_question click handler to the
 * inflated layout, running after the base title binding. Every lookup is required, so a layout
 * that lacks one of these ids fails at bind time rather than on later use.
 */
package com.sytavio.carrier.components.personalcenter.finance;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytavio.carrier.R;
import com.sytavio.carrier.common.view.activity.BaseTitleActivity_ViewBinding;

public class BillDetailActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
    private BillDetailActivity target;
    /**
     * Holds the have_question view that receives the click listener. In this code it is assigned
     * only here.
     */
    private View haveQuestionView;

    @UiThread
    public BillDetailActivity_ViewBinding(final BillDetailActivity target, View source) {
        super(target, source);

        this.target = target;

        target.tvTaskId = Utils.findRequiredViewAsType(source, R.id.tv_task_id, "field 'tvTaskId'", TextView.class);
        target.tvFlowNumber = Utils.findRequiredViewAsType(source, R.id.tv_flow_number, "field 'tvFlowNumber'", TextView.class);
        target.tvStartPoint = Utils.findRequiredViewAsType(source, R.id.tv_start_point, "field 'tvStartPoint'", TextView.class);
        target.tvEndPoint = Utils.findRequiredViewAsType(source, R.id.tv_end_point, "field 'tvEndPoint'", TextView.class);
        target.tvBeginTime = Utils.findRequiredViewAsType(source, R.id.tv_begin_time, "field 'tvBeginTime'", TextView.class);
        target.tvActualArrivalTime = Utils.findRequiredViewAsType(source, R.id.tv_actual_arrival_time, "field 'tvActualArrivalTime'", TextView.class);
        target.tvActualCompleteTime = Utils.findRequiredViewAsType(source, R.id.tv_actual_complete_time, "field 'tvActualCompleteTime'", TextView.class);
        target.tvFee = Utils.findRequiredViewAsType(source, R.id.tv_fee, "field 'tvFee'", TextView.class);
        target.tvFlowStatus = Utils.findRequiredViewAsType(source, R.id.tv_flow_status, "field 'tvFlowStatus'", TextView.class);
        target.tvReceiptStatus = Utils.findRequiredViewAsType(source, R.id.tv_receipt_status, "field 'tvReceiptStatus'", TextView.class);
        target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
        target.tvCarType = Utils.findRequiredViewAsType(source, R.id.tv_car_type, "field 'tvCarType'", TextView.class);
        target.tvCarNumber = Utils.findRequiredViewAsType(source, R.id.tv_car_number, "field 'tvCarNumber'", TextView.class);
        target.tvDriverName = Utils.findRequiredViewAsType(source, R.id.tv_driver_name, "field 'tvDriverName'", TextView.class);

        // The quoted text names the method being bound, for the error raised when the view is
        // missing.
        haveQuestionView = Utils.findRequiredView(source, R.id.have_question, "method 'onClick'");
        // Uses ButterKnife's debouncing listener, which drops rapid repeat clicks. Together with
        // ClickUtils in onClick, each click passes two checks.
        haveQuestionView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                // Passes the clicked view through, so onClick's switch matches R.id.have_question.
                target.onClick(source);
            }
        });
    }
}
