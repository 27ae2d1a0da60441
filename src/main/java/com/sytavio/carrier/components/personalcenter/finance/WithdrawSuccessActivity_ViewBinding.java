/*
 * Binds the success screen's amount and bank-card text views into `WithdrawSuccessActivity`'s
 * fields after the base title-bar binding runs. It also attaches a debouncing click listener to
 * the complete button that forwards to the activity's `onClick`, which closes the screen.
 */
package com.sytavio.carrier.components.personalcenter.finance;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytavio.carrier.R;
import com.sytavio.carrier.common.view.activity.BaseTitleActivity_ViewBinding;

public class WithdrawSuccessActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
    private WithdrawSuccessActivity target;

    private View btnComplete;

    @UiThread
    public WithdrawSuccessActivity_ViewBinding(WithdrawSuccessActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup throws if the id is missing or the view is not a `TextView`, so layout and
        // fields must stay in sync.
        target.mAmountTv = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'mAmountTv'", TextView.class);
        target.mBankcardTv = Utils.findRequiredViewAsType(source, R.id.tv_bankcard, "field 'mBankcardTv'", TextView.class);
        btnComplete = Utils.findRequiredView(source, R.id.btn_complete, "method 'onClick'");
        // The debounced click passes through `onClick`'s own `ClickUtils` check before finishing
        // the activity.
        btnComplete.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }
}
