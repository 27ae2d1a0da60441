/*
 * Wires an ApplyMaterielAdapter.HeaderViewHolder to its item view. The constructor looks up the
 * car-number text view and puts a debounced click listener on the delete view, and that listener
 * forwards to the holder's onClick. unbind releases both. A second unbind throws because target is
 * already null.
 */
package com.sytavio.carrier.components.personalcenter.materiel.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytavio.carrier.R;

public class ApplyMaterielAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private ApplyMaterielAdapter.HeaderViewHolder target;

  /**
   * Kept so that unbind can detach the listener from the same view that received it.
   */
  private View deleteView;

  @UiThread
  public ApplyMaterielAdapter$HeaderViewHolder_ViewBinding(
      final ApplyMaterielAdapter.HeaderViewHolder target, View source) {
    this.target = target;

    View view;
    target.mCarNumTv = Utils.findRequiredViewAsType(source, R.id.tv_car_num, "field 'mCarNumTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_delete, "method 'onClick'");
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyMaterielAdapter.HeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCarNumTv = null;

    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
