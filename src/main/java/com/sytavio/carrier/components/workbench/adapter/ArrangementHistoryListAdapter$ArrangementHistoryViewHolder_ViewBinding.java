/*
 * Butter Knife binding for ArrangementHistoryListAdapter's row holder. The constructor looks up
 * each id in the row view and assigns it to the matching holder field. unbind sets every one of
 * those fields back to null. Nothing here calls a superclass, since the holder's base class has no
 * bindings of its own in this class.
 */
package com.sytavio.carrier.components.workbench.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytavio.carrier.R;

public class ArrangementHistoryListAdapter$ArrangementHistoryViewHolder_ViewBinding implements Unbinder {
  /**
   * Held only until unbind runs. Its null value is how a repeated unbind is detected.
   */
  private ArrangementHistoryListAdapter.ArrangementHistoryViewHolder target;

  @UiThread
  public ArrangementHistoryListAdapter$ArrangementHistoryViewHolder_ViewBinding(
      ArrangementHistoryListAdapter.ArrangementHistoryViewHolder target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of the wrong type throws at bind time and
    // names the field in the message.
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvAbnormalStatus = Utils.findRequiredViewAsType(source, R.id.tv_abnormal_status, "field 'tvAbnormalStatus'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.mStartPointIv = Utils.findRequiredViewAsType(source, R.id.iv_start_point, "field 'mStartPointIv'", ImageView.class);
    target.tvStartLocation = Utils.findRequiredViewAsType(source, R.id.tv_start_location, "field 'tvStartLocation'", TextView.class);
    target.mEndPointIv = Utils.findRequiredViewAsType(source, R.id.iv_end_point, "field 'mEndPointIv'", ImageView.class);
    target.tvEndLocation = Utils.findRequiredViewAsType(source, R.id.tv_end_location, "field 'tvEndLocation'", TextView.class);
    target.mMoreTv = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'mMoreTv'", TextView.class);
    // The ids for the driver, car number, car type and receipt views are named differently from
    // their fields, so a layout change must keep these ids, not the field names.
    target.tvDriverInfo = Utils.findRequiredViewAsType(source, R.id.driver_info, "field 'tvDriverInfo'", TextView.class);
    target.tvCarNum = Utils.findRequiredViewAsType(source, R.id.car_num, "field 'tvCarNum'", TextView.class);
    target.tvCarType = Utils.findRequiredViewAsType(source, R.id.car_type, "field 'tvCarType'", TextView.class);
    target.tvReceiptStatus = Utils.findRequiredViewAsType(source, R.id.receipt_status, "field 'tvReceiptStatus'", TextView.class);
    target.tvReceiptRemind = Utils.findRequiredViewAsType(source, R.id.receipt_remind, "field 'tvReceiptRemind'", TextView.class);
    // The layout must declare these two ids as LinearLayouts. The adapter also casts
    // layoutContent's layout params to RecyclerView.LayoutParams.
    target.layoutReceiptStatus = Utils.findRequiredViewAsType(source, R.id.layout_receipt_status, "field 'layoutReceiptStatus'", LinearLayout.class);
    target.tvCancelReason = Utils.findRequiredViewAsType(source, R.id.tv_cancel_reason, "field 'tvCancelReason'", TextView.class);
    target.layoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'layoutContent'", LinearLayout.class);
    target.tvOrderList = Utils.findRequiredViewAsType(source, R.id.tv_order_list, "field 'tvOrderList'", TextView.class);
  }

  @Override
  public void unbind() {
    ArrangementHistoryListAdapter.ArrangementHistoryViewHolder target = this.target;
    // Calling unbind twice throws instead of clearing nothing quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every view reference taken in the constructor, so the holder keeps no views once it
    // is unbound.
    target.tvTime = null;
    target.tvAbnormalStatus = null;
    target.tvMoney = null;
    target.mStartPointIv = null;
    target.tvStartLocation = null;
    target.mEndPointIv = null;
    target.tvEndLocation = null;
    target.mMoreTv = null;
    target.tvDriverInfo = null;
    target.tvCarNum = null;
    target.tvCarType = null;
    target.tvReceiptStatus = null;
    target.tvReceiptRemind = null;
    target.layoutReceiptStatus = null;
    target.tvCancelReason = null;
    target.layoutContent = null;
    target.tvOrderList = null;
  }
}
