/*
 * Wires `WithdrawActivity`'s layout views into its fields and routes three click targets into its
 * single `onClick` method. The constructor first lets the `BaseTitleActivity` binding handle the
 * title bar, then looks up each required view by id. Each clickable view gets a debouncing
 * listener that forwards the clicked view, so the activity's switch on view id picks the action.
 */
package com.sytavio.carrier.components.personalcenter.finance;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytavio.carrier.R;
import com.sytavio.carrier.common.view.activity.BaseTitleActivity_ViewBinding;

public class WithdrawActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
    private WithdrawActivity target;

    /**
     * Keeps references to the clickable views that were given listeners.
     */
    private View btnWithdraw;
    private View withdrawAllView;
    private View withdrawBankLayoutView;

    @UiThread
    public WithdrawActivity_ViewBinding(WithdrawActivity target, View source) {
        super(target, source);

        this.target = target;

        // `findRequiredViewAsType` throws if the id is missing from the layout or the view has a
        // different type. The string names the field in that error.
        target.mBankTv = Utils.findRequiredViewAsType(source, R.id.tv_bank, "field 'mBankTv'", TextView.class);
        target.mSettledMoneyTv = Utils.findRequiredViewAsType(source, R.id.tv_settled_money, "field 'mSettledMoneyTv'", TextView.class);
        target.mMoneyEdit = Utils.findRequiredViewAsType(source, R.id.edit_money, "field 'mMoneyEdit'", EditText.class);
        btnWithdraw = Utils.findRequiredView(source, R.id.btn_withdraw, "method 'onClick'");
        // ButterKnife's `DebouncingOnClickListener` suppresses rapid repeat clicks before they
        // reach `onClick`, which applies its own `ClickUtils` throttle as well.
        btnWithdraw.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // Forwards to the same `onClick`; the activity fills the amount field with the full
        // settled amount.
        withdrawAllView = Utils.findRequiredView(source, R.id.withdraw_all, "method 'onClick'");
        withdrawAllView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // Forwards to the same `onClick`; the activity shows the call-manager dialog.
        withdrawBankLayoutView = Utils.findRequiredView(source, R.id.withdraw_bank_layout, "method 'onClick'");
        withdrawBankLayoutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }
}
