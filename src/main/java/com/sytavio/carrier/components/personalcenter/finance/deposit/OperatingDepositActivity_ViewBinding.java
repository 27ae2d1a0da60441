/*
 * Connects OperatingDepositActivity to its layout after the base binding. The money text and the
 * pay and paid layouts are assigned to the activity fields that showDepositInfo and payResult
 * toggle. The detail, pay and refund views each get a listener forwarding to target.onClick. Those
 * three views are kept in fields.
 */
package com.sytavio.carrier.components.personalcenter.finance.deposit;

import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytavio.carrier.R;
import com.sytavio.carrier.common.view.activity.BaseTitleActivity_ViewBinding;

public class OperatingDepositActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
    private OperatingDepositActivity target;

    private View viewDetailView;

    private View payView;

    private View refundDepositView;

    @UiThread
    public OperatingDepositActivity_ViewBinding(final OperatingDepositActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.mMoneyTv = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'mMoneyTv'", TextView.class);
        // Both layouts must be present, since the activity switches visibility between them
        // without checking for null.
        target.mPayLayout = Utils.findRequiredViewAsType(source, R.id.layout_pay, "field 'mPayLayout'", ViewGroup.class);
        target.mPaidLayout = Utils.findRequiredViewAsType(source, R.id.layout_paid, "field 'mPaidLayout'", ViewGroup.class);
        view = Utils.findRequiredView(source, R.id.tv_view_detail, "method 'onClick'");
        viewDetailView = view;
        // All three listeners share target.onClick; the view id decides whether the detail dialog,
        // the payment or the refund dialog follows.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The pay button leads to startPayment, which registers on the EventBus before requesting
        // payment data.
        view = Utils.findRequiredView(source, R.id.btn_pay, "method 'onClick'");
        payView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_refund_deposit, "method 'onClick'");
        refundDepositView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }
}
