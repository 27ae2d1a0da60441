/*
 * Connects the nine view fields of a DriverManageAdapter row holder to views looked up by id in
 * the row's layout, and sets every one of them back to null on unbind. The holder's bind methods
 * write straight into these fields, so each one must be filled before any row is shown.
 */
package com.sytavio.carrier.components.transport.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytavio.carrier.R;

public class DriverManageAdapter$DriverViewHolder_ViewBinding implements Unbinder {
    private DriverManageAdapter.DriverViewHolder target;

    @UiThread
    public DriverManageAdapter$DriverViewHolder_ViewBinding(DriverManageAdapter.DriverViewHolder target, View source) {
        this.target = target;

        // Every lookup is required. A row layout that lacks any of these ids, or holds a view of
        // another class under one of them, makes construction throw with the field named in the
        // message.
        target.mAvatarIv = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mAvatarIv'", ImageView.class);
        target.mNameTv = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mNameTv'", TextView.class);
        target.mStatusTv = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mStatusTv'", TextView.class);
        target.mVerifyStatusTv = Utils.findRequiredViewAsType(source, R.id.tv_verify_status, "field 'mVerifyStatusTv'", TextView.class);
        target.mTrainStatusTv = Utils.findRequiredViewAsType(source, R.id.tv_train_status, "field 'mTrainStatusTv'", TextView.class);
        target.mMobileTv = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'mMobileTv'", TextView.class);
        // mDivider is fetched as a plain View without a class check, since the holder only toggles
        // its visibility.
        target.mDivider = Utils.findRequiredView(source, R.id.divider, "field 'mDivider'");
        target.mCarInfoTv = Utils.findRequiredViewAsType(source, R.id.tv_car_info, "field 'mCarInfoTv'", TextView.class);
        target.mCarNumberTv = Utils.findRequiredViewAsType(source, R.id.tv_car_number, "field 'mCarNumberTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DriverManageAdapter.DriverViewHolder target = this.target;
        // A second unbind finds target already null and throws instead of clearing nothing
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAvatarIv = null;
        target.mNameTv = null;
        target.mStatusTv = null;
        target.mVerifyStatusTv = null;
        target.mTrainStatusTv = null;
        target.mMobileTv = null;
        target.mDivider = null;
        target.mCarInfoTv = null;
        target.mCarNumberTv = null;
    }
}
