/*
 * Looks up the car row's views inside the given item view and stores them in the holder's fields.
 * unbind later clears those fields so the holder no longer refers to the views, and target doubles
 * as the bound-or-cleared flag.
 */
package com.sytavio.carrier.components.taskhall.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytavio.carrier.R;

public class ChooseDriverNewAdapter$CarViewHolder_ViewBinding implements Unbinder {
   private ChooseDriverNewAdapter.CarViewHolder target;

   @UiThread
   public ChooseDriverNewAdapter$CarViewHolder_ViewBinding(ChooseDriverNewAdapter.CarViewHolder target, View view) {
      this.target = target;
      // Each lookup fails if no view with that id exists or, for the typed lookups, if the view is
      // not a TextView. The description string names the field in that error.
      target.mCarInfoTv = Utils.findRequiredViewAsType(view, R.id.tv_car_info, "field 'mCarInfoTv'", TextView.class);
      target.mCarNumberTv = Utils.findRequiredViewAsType(view, R.id.tv_car_number, "field 'mCarNumberTv'", TextView.class);
      target.mEmptyTv = Utils.findRequiredViewAsType(view, R.id.tv_empty, "field 'mEmptyTv'", TextView.class);
      target.mDividerView = Utils.findRequiredView(view, R.id.divider, "field 'mDividerView'");
   }

   @CallSuper
   public void unbind() {
      ChooseDriverNewAdapter.CarViewHolder target = this.target;
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.target = null;
         target.mCarInfoTv = null;
         target.mCarNumberTv = null;
         target.mEmptyTv = null;
         target.mDividerView = null;
      }
   }
}
