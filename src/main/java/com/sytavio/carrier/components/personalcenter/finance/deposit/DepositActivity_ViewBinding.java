/*
 * Connects DepositActivity to its layout. The base binding runs first; then the total-money text
 * view is assigned to the activity field. Both deposit entries get click listeners that forward to
 * target.onClick, which tells them apart by view id. The two entry views are kept in fields after
 * binding.
 */
package com.sytavio.carrier.components.personalcenter.finance.deposit;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytavio.carrier.R;
import com.sytavio.carrier.common.view.activity.BaseTitleActivity_ViewBinding;

public class DepositActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
    private DepositActivity target;

    private View operatingDepositView;

    private View materielDepositView;

    @UiThread
    public DepositActivity_ViewBinding(final DepositActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // The field-name text is only used in the error raised when the view is missing or has the
        // wrong type.
        target.mTotalMoneyTv = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'mTotalMoneyTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_operating_deposit, "method 'onClick'");
        operatingDepositView = view;
        // Both listeners call the same target.onClick; the activity chooses the screen from
        // view.getId().
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_materiel_deposit, "method 'onClick'");
        materielDepositView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }
}
