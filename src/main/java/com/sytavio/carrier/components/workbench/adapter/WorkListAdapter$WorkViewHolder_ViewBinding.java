/*
 * Binds the twelve row views of a work-list holder by id and releases them again. The constructor
 * looks up each id in the inflated row, checks the view's type and stores it in the matching
 * holder field; unbind nulls those fields and the stored target. Each binding is meant to be
 * unbound once: the target reference doubles as the guard that makes a second unbind throw.
 */
package com.sytavio.carrier.components.workbench.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytavio.carrier.R;

public class WorkListAdapter$WorkViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder being filled; it is null after unbind, which is how unbind detects a repeated call.
     */
    private WorkListAdapter.WorkViewHolder target;

    @UiThread
    public WorkListAdapter$WorkViewHolder_ViewBinding(WorkListAdapter.WorkViewHolder target, View source) {
        this.target = target;

        // Each lookup fails with an exception naming the field if the row layout lacks the id or
        // the view has another type, so the layout and the holder must change together.
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvDriverInfo = Utils.findRequiredViewAsType(source, R.id.driver_info, "field 'tvDriverInfo'", TextView.class);
        target.tvCarNum = Utils.findRequiredViewAsType(source, R.id.car_num, "field 'tvCarNum'", TextView.class);
        target.tvCarType = Utils.findRequiredViewAsType(source, R.id.car_type, "field 'tvCarType'", TextView.class);
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
        target.mStartPointIv = Utils.findRequiredViewAsType(source, R.id.iv_start_point, "field 'mStartPointIv'", ImageView.class);
        target.tvStartLocation = Utils.findRequiredViewAsType(source, R.id.tv_start_location, "field 'tvStartLocation'", TextView.class);
        target.mEndPointIv = Utils.findRequiredViewAsType(source, R.id.iv_end_point, "field 'mEndPointIv'", ImageView.class);
        target.tvEndLocation = Utils.findRequiredViewAsType(source, R.id.tv_end_location, "field 'tvEndLocation'", TextView.class);
        target.mMoreTv = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'mMoreTv'", TextView.class);
        target.layoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'layoutContent'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WorkListAdapter.WorkViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping these view references lets the row's views be collected while the holder object
        // itself is still referenced.
        target.tvStatus = null;
        target.tvTime = null;
        target.tvDriverInfo = null;
        target.tvCarNum = null;
        target.tvCarType = null;
        target.tvMoney = null;
        target.mStartPointIv = null;
        target.tvStartLocation = null;
        target.mEndPointIv = null;
        target.tvEndLocation = null;
        target.mMoreTv = null;
        target.layoutContent = null;
    }
}
