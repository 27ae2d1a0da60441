/*
 * Fills a TaskViewHolder's bound fields. It looks up each task-row view in the item view by id and
 * checks its type, then reads eight format and label strings from the view's resources. A required
 * lookup throws an exception naming the field when an id is missing or has another type, so every
 * layout used with this holder must carry all these ids. The history-row binding calls this
 * constructor before adding its own fields.
 */
package com.sytavio.carrier.components.taskhall.ui;

import android.content.res.Resources;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytavio.carrier.R;

public class TaskListAdapter$TaskViewHolder_ViewBinding implements Unbinder {
    private TaskListAdapter.TaskViewHolder target;
    
    /**
     * Must run after the item view is inflated. It assigns the target's fields directly from
     * another class, which is why those fields are not private.
     */
    @UiThread
    public TaskListAdapter$TaskViewHolder_ViewBinding(TaskListAdapter.TaskViewHolder target, View source) {
        this.target = target;
    
        // Each call gets the view by id, casts it to the given class and names the field in the
        // error if either step fails.
        target.mTaskIdTv = Utils.findRequiredViewAsType(source, R.id.tv_task_id, "field 'mTaskIdTv'", TextView.class);
        target.mStartTv = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'mStartTv'", TextView.class);
        target.mEndTv = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'mEndTv'", TextView.class);
        target.mMultiTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_multi_time, "field 'mMultiTimeTv'", TextView.class);
        target.mLineNameTv = Utils.findRequiredViewAsType(source, R.id.tv_line_name, "field 'mLineNameTv'", TextView.class);
        target.mTotalMileageTv = Utils.findRequiredViewAsType(source, R.id.tv_total_mileage, "field 'mTotalMileageTv'", TextView.class);
        target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTimeTv'", TextView.class);
        target.mCarTv = Utils.findRequiredViewAsType(source, R.id.tv_car, "field 'mCarTv'", TextView.class);
        target.mActionTv = Utils.findRequiredViewAsType(source, R.id.tv_action, "field 'mActionTv'", TextView.class);
        target.mDeadlineTv = Utils.findRequiredViewAsType(source, R.id.tv_deadline, "field 'mDeadlineTv'", TextView.class);
        target.mPriceLayout = Utils.findRequiredViewAsType(source, R.id.layout_price, "field 'mPriceLayout'", ViewGroup.class);
        target.mBillingRulesTv = Utils.findRequiredViewAsType(source, R.id.tv_billing_rules, "field 'mBillingRulesTv'", TextView.class);
        target.mPriceTv = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mPriceTv'", TextView.class);
        target.mTaskTypeIv = Utils.findRequiredViewAsType(source, R.id.iv_task_type, "field 'mTaskTypeIv'", ImageView.class);
        target.layoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'layoutContent'", ConstraintLayout.class);
        // The divider is kept as a plain View, so it is looked up without a type check.
        target.dividerHorizontal = Utils.findRequiredView(source, R.id.divider_horizontal, "field 'dividerHorizontal'");

        // Read once per holder, so each format string is ready before any bind runs.
        Resources res = source.getContext().getResources();
        target.mTaskIdFormat = res.getString(R.string.format_task_id);
        target.mLineNameFormat = res.getString(R.string.format_line_name);
        target.mMileageAndTimeFormat = res.getString(R.string.format_mileage_and_time);
        target.mBeginTimeFormat = res.getString(R.string.format_begin_time);
        target.mCarRequiresFormat = res.getString(R.string.format_car_requires);
        target.mTotal = res.getString(R.string.total);
        target.mConfirmFormat = res.getString(R.string.format_confirm_before);
        target.mTimeFlagFormat = res.getString(R.string.format_multi_time_flag);
    }
    
    /**
     * Releases nothing; the target's fields keep their views after this call.
     */
    @Override
    public void unbind() {
    
    }
}
