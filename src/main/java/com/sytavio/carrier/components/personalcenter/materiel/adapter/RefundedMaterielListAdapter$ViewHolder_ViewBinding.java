/*
 * Connects one RefundedMaterielListAdapter row holder to its item layout. The constructor finds
 * six required views by id and stores them in the holder's fields. It routes clicks on the status
 * text and on the red info icon to the holder's onClick, and it loads three colors and three
 * format strings from the row's resources. unbind clears the holder's view fields and detaches
 * both click listeners, and a second unbind throws.
 */
package com.sytavio.carrier.components.personalcenter.materiel.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytavio.carrier.R;

public class RefundedMaterielListAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder being filled; unbind sets it to null, which is how a repeated unbind is detected.
     */
    private RefundedMaterielListAdapter.ViewHolder target;
    /**
     * Kept apart from the holder so unbind can still detach this view's listener after the
     * holder's field has been set to null.
     */
    private View refundedMaterielStatusView;
    private View redInfoView;

    @UiThread
    public RefundedMaterielListAdapter$ViewHolder_ViewBinding(final RefundedMaterielListAdapter.ViewHolder target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from the layout, and the description string
        // names the field and method in that error message.
        view = Utils.findRequiredView(source, R.id.tv_refunded_materiel_status, "field 'mRefundedMaterialStatus' and method 'onClick'");
        target.mRefundedMaterialStatus = Utils.castView(view, R.id.tv_refunded_materiel_status, "field 'mRefundedMaterialStatus'", TextView.class);
        refundedMaterielStatusView = view;
        // The debouncing listener drops extra clicks that come before the current one is handled,
        // then hands the view to the holder, whose onClick reads the view's tag.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mBindCarTv = Utils.findRequiredViewAsType(source, R.id.tv_bind_car, "field 'mBindCarTv'", TextView.class);
        target.mMaterielAndDepositTv = Utils.findRequiredViewAsType(source, R.id.tv_materiel_and_deposit, "field 'mMaterielAndDepositTv'", TextView.class);
        target.mApplyTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_apply_time, "field 'mApplyTimeTv'", TextView.class);
        target.mConfirmTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_confirm_time, "field 'mConfirmTimeTv'", TextView.class);
        // Same lookup as the status view: the icon is both cast into a field and given a click
        // listener.
        view = Utils.findRequiredView(source, R.id.iv_red_info, "field 'mRedInfoIv' and method 'onClick'");
        target.mRedInfoIv = Utils.castView(view, R.id.iv_red_info, "field 'mRedInfoIv'", ImageView.class);
        redInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        // Colors and strings are resolved once per holder from the row view's context, so each
        // later bind reuses these values.
        Context context = source.getContext();
        Resources res = context.getResources();
        target.mColorConfirming = ContextCompat.getColor(context, R.color.orange_confirming);
        target.mColorDebited = ContextCompat.getColor(context, R.color.red1);
        target.mColorRefunded = ContextCompat.getColor(context, R.color.gray_99);
        target.mRefundedMaterialDescription = res.getString(R.string.refunded_materiel_and_deposit);
        target.mApplyTime = res.getString(R.string.apply_time);
        target.mConfirmTime = res.getString(R.string.confirm_time);
    }

    @CallSuper
    @Override
    public void unbind() {
        RefundedMaterielListAdapter.ViewHolder target = this.target;
        // A null target means unbind has already run; throwing here stops a repeated call from
        // reaching the listener fields below, which are null by then.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRefundedMaterialStatus = null;
        target.mBindCarTv = null;
        target.mMaterielAndDepositTv = null;
        target.mApplyTimeTv = null;
        target.mConfirmTimeTv = null;
        target.mRedInfoIv = null;


        // Removing the listeners drops the views' references to the anonymous listeners, which in
        // turn hold the holder.
        refundedMaterielStatusView.setOnClickListener(null);
        refundedMaterielStatusView = null;
        redInfoView.setOnClickListener(null);
        redInfoView = null;
    }
}
