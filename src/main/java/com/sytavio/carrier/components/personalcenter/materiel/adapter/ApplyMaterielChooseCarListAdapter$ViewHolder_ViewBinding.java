/*
 * Looks up the car-number text view and the selected-marker image for an
 * ApplyMaterielChooseCarListAdapter.ViewHolder, and unbind clears both fields. Each lookup fails
 * if the view is missing or has the wrong type. A second unbind throws because target is already
 * null.
 */
package com.sytavio.carrier.components.personalcenter.materiel.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytavio.carrier.R;

public class ApplyMaterielChooseCarListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ApplyMaterielChooseCarListAdapter.ViewHolder target;

  @UiThread
  public ApplyMaterielChooseCarListAdapter$ViewHolder_ViewBinding(
      ApplyMaterielChooseCarListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mCarNumberTv = Utils.findRequiredViewAsType(source, R.id.tv_car_num, "field 'mCarNumberTv'", TextView.class);
    target.mSelectedIv = Utils.findRequiredViewAsType(source, R.id.iv_selected, "field 'mSelectedIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyMaterielChooseCarListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCarNumberTv = null;
    target.mSelectedIv = null;
  }
}
