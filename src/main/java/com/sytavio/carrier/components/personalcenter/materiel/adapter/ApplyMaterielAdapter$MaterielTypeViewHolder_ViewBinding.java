/*
 * Binds a MaterielTypeViewHolder's text views, its two images and its divider from the item view.
 * It also hooks the increase and decrease images to the holder's onClick through debounced
 * listeners. The constructor must run before the holder's bindType reads those fields. unbind
 * nulls every field and detaches both listeners, and it throws if called a second time.
 */
package com.sytavio.carrier.components.personalcenter.materiel.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytavio.carrier.R;

public class ApplyMaterielAdapter$MaterielTypeViewHolder_ViewBinding implements Unbinder {
  private ApplyMaterielAdapter.MaterielTypeViewHolder target;

  /**
   * Held with decreaseView so that unbind can clear exactly the listeners set here.
   */
  private View increaseView;

  private View decreaseView;

  @UiThread
  public ApplyMaterielAdapter$MaterielTypeViewHolder_ViewBinding(
      final ApplyMaterielAdapter.MaterielTypeViewHolder target, View source) {
    this.target = target;

    View view;
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mNameTv'", TextView.class);
    target.mFlagTv = Utils.findRequiredViewAsType(source, R.id.tv_flag, "field 'mFlagTv'", TextView.class);
    target.mPriceTv = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mPriceTv'", TextView.class);
    // One lookup both fills the field and receives the listener, so the description string names
    // both uses in any missing-view error.
    view = Utils.findRequiredView(source, R.id.iv_increase, "field 'mIncreaseIv' and method 'onClick'");
    target.mIncreaseIv = Utils.castView(view, R.id.iv_increase, "field 'mIncreaseIv'", ImageView.class);
    increaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_decrease, "field 'mDecreaseIv' and method 'onClick'");
    target.mDecreaseIv = Utils.castView(view, R.id.iv_decrease, "field 'mDecreaseIv'", ImageView.class);
    decreaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mQuantityTv = Utils.findRequiredViewAsType(source, R.id.tv_quantity, "field 'mQuantityTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.divider, "field 'mDivider'");
    target.mDivider = view;
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyMaterielAdapter.MaterielTypeViewHolder target = this.target;
    // Because target is cleared right after this check, a repeat call stops here and never reaches
    // the view references it already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNameTv = null;
    target.mFlagTv = null;
    target.mPriceTv = null;
    target.mIncreaseIv = null;
    target.mDecreaseIv = null;
    target.mQuantityTv = null;
    target.mDivider = null;

    // Listeners are removed before the references are dropped, so these views no longer call back
    // into a released holder.
    increaseView.setOnClickListener(null);
    increaseView = null;
    decreaseView.setOnClickListener(null);
    decreaseView = null;
  }
}
