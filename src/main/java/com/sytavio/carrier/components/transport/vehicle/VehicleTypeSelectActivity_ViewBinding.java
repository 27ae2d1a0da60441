/*
 * Binds VehicleTypeSelectActivity's drawer, type list, type label and attribute container to its
 * fields after the parent binding, and routes clicks on the type label through a debounced
 * listener to the activity's onClick, which may open the type drawer. Every view is required, so a
 * layout that lacks any of these ids fails when binding instead of leaving a null field.
 */
package com.sytavio.carrier.components.transport.vehicle;

import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytavio.carrier.R;
import com.sytavio.carrier.common.view.activity.BaseTitleActivity_ViewBinding;

public class VehicleTypeSelectActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private VehicleTypeSelectActivity target;

  private View carTypeView;

  @UiThread
  public VehicleTypeSelectActivity_ViewBinding(final VehicleTypeSelectActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    // tv_car_type is both a field and a click target, so it is found once and the same view is
    // reused for the cast and the listener.
    view = Utils.findRequiredView(source, R.id.tv_car_type, "field 'tvCarType' and method 'onClick'");
    target.tvCarType = Utils.castView(view, R.id.tv_car_type, "field 'tvCarType'", TextView.class);
    carTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layoutCarAttr = Utils.findRequiredViewAsType(source, R.id.layout_car_attr, "field 'layoutCarAttr'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    VehicleTypeSelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDrawerLayout = null;
    target.mRecyclerView = null;
    target.tvCarType = null;
    target.layoutCarAttr = null;

    carTypeView.setOnClickListener(null);
    carTypeView = null;

    super.unbind();
  }
}
