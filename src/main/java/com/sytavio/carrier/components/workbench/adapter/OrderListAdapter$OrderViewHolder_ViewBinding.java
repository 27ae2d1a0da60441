/*
 * Butter Knife binding for OrderListAdapter's row holder. The constructor assigns each holder view
 * from its id in the row, and unbind sets them all back to null. A second unbind throws, because
 * target is cleared the first time.
 */
package com.sytavio.carrier.components.workbench.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytavio.carrier.R;

public class OrderListAdapter$OrderViewHolder_ViewBinding implements Unbinder {
  /**
   * Cleared by the first unbind. That null value is what makes a second unbind throw.
   */
  private OrderListAdapter.OrderViewHolder target;

  @UiThread
  public OrderListAdapter$OrderViewHolder_ViewBinding(OrderListAdapter.OrderViewHolder target, View source) {
    this.target = target;

    // A required lookup: a missing id or a view of the wrong class throws at bind time, naming the
    // field.
    target.tvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tvOrderNumber'", TextView.class);
    target.tvOrderType = Utils.findRequiredViewAsType(source, R.id.tv_order_type, "field 'tvOrderType'", TextView.class);
    target.tvUploadTime = Utils.findRequiredViewAsType(source, R.id.tv_upload_time, "field 'tvUploadTime'", TextView.class);
    target.tvStartLocation = Utils.findRequiredViewAsType(source, R.id.tv_start_location, "field 'tvStartLocation'", TextView.class);
    target.tvEndLocation = Utils.findRequiredViewAsType(source, R.id.tv_end_location, "field 'tvEndLocation'", TextView.class);
    target.tvCargoCount = Utils.findRequiredViewAsType(source, R.id.tv_cargo_count, "field 'tvCargoCount'", TextView.class);
    // The load and unload point containers must be RelativeLayouts in the layout, matching the
    // holder's field types.
    target.loadPointLayout = Utils.findRequiredViewAsType(source, R.id.load_point_layout, "field 'loadPointLayout'", RelativeLayout.class);
    target.unloadPointLayout = Utils.findRequiredViewAsType(source, R.id.unload_point_layout, "field 'unloadPointLayout'", RelativeLayout.class);
    target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tvOrderStatus'", TextView.class);
    // Only the presence of this view is required, because the field is a plain View. Its class is
    // not checked.
    target.viewDivider = Utils.findRequiredView(source, R.id.view_divider, "field 'viewDivider'");
  }

  @Override
  public void unbind() {
    OrderListAdapter.OrderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears each view assigned in the constructor.
    target.tvOrderNumber = null;
    target.tvOrderType = null;
    target.tvUploadTime = null;
    target.tvStartLocation = null;
    target.tvEndLocation = null;
    target.tvCargoCount = null;
    target.loadPointLayout = null;
    target.unloadPointLayout = null;
    target.tvOrderStatus = null;
    target.viewDivider = null;
  }
}
