/*
 * Connects ApplyMaterielActivity to its layout after the base binding. The list and money text are
 * assigned. The confirm button is both stored in mConfirmBtn and given a click listener, and the
 * add-car view also gets a listener. Both listeners forward to target.onClick.
 */
package com.sytavio.carrier.components.personalcenter.materiel;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytavio.carrier.R;
import com.sytavio.carrier.common.view.activity.BaseTitleActivity_ViewBinding;

public class ApplyMaterielActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
    private ApplyMaterielActivity target;

    private View confirmView;

    private View addCarView;

    @UiThread
    public ApplyMaterielActivity_ViewBinding(final ApplyMaterielActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mMoneyTv = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'mMoneyTv'", TextView.class);
        // One lookup serves two uses, so its error text names both the field and the method.
        view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'mConfirmBtn' and method 'onClick'");
        // castView checks the found view is a Button before it is stored, because
        // notifyDataChanged calls setEnabled on it.
        target.mConfirmBtn = Utils.castView(view, R.id.btn_confirm, "field 'mConfirmBtn'", Button.class);
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_add_car, "method 'onClick'");
        addCarView = view;
        // Tapping add car reaches target.onClick, which reopens the car chooser.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }
}
