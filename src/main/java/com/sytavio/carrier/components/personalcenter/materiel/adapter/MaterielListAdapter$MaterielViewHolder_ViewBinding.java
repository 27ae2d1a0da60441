/*
 * Fills a MaterielListAdapter.MaterielViewHolder from its item view. It locates six views by id,
 * then reads a gray color and two format strings from the view's context resources. The holder's
 * bind passes those strings to String.format, so they must be set before bind runs. unbind clears
 * only the view fields, and the color and strings stay on the holder. A second unbind throws
 * because target is already null.
 */
package com.sytavio.carrier.components.personalcenter.materiel.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytavio.carrier.R;

public class MaterielListAdapter$MaterielViewHolder_ViewBinding implements Unbinder {
  private MaterielListAdapter.MaterielViewHolder target;

  @UiThread
  public MaterielListAdapter$MaterielViewHolder_ViewBinding(
      MaterielListAdapter.MaterielViewHolder target, View source) {
    this.target = target;

    target.mCheckView = Utils.findRequiredViewAsType(source, R.id.view_check, "field 'mCheckView'", CheckedTextView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mNameTv'", TextView.class);
    target.mStatusTv = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mStatusTv'", TextView.class);
    target.mMoneyTv = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'mMoneyTv'", TextView.class);
    target.mCarTv = Utils.findRequiredViewAsType(source, R.id.tv_car, "field 'mCarTv'", TextView.class);
    target.mNumberTv = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'mNumberTv'", TextView.class);
    // The resources come from the source view's own context, so the strings and the color follow
    // that context's configuration, such as its locale.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.mHandledColor = ContextCompat.getColor(context, R.color.gray_99);
    target.mNumberFormat = res.getString(R.string.format_number);
    target.mBindCarFormat = res.getString(R.string.format_bind_car);
  }

  @Override
  @CallSuper
  public void unbind() {
    MaterielListAdapter.MaterielViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means any later unbind fails at the check above.
    this.target = null;

    target.mCheckView = null;
    target.mNameTv = null;
    target.mStatusTv = null;
    target.mMoneyTv = null;
    target.mCarTv = null;
    target.mNumberTv = null;
  }
}
