/*
 * Copies the site row's icon and text views from the item view into the holder's two fields. On
 * unbind it nulls them and its own holder reference, and it throws if unbind is called a second
 * time.
 */
package com.sytavio.carrier.components.taskhall.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytavio.carrier.R;

public class MultiPointsAdapter$ViewHolder_ViewBinding implements Unbinder {
   private MultiPointsAdapter.ViewHolder target;

   @UiThread
   public MultiPointsAdapter$ViewHolder_ViewBinding(MultiPointsAdapter.ViewHolder target, View view) {
      this.target = target;
      target.mTypeIv = Utils.findRequiredViewAsType(view, R.id.iv_type, "field 'mTypeIv'", ImageView.class);
      // mTitleTv is looked up by the address view's id, so this field holds the address text.
      target.mTitleTv = Utils.findRequiredViewAsType(view, R.id.tv_address, "field 'mTitleTv'", TextView.class);
   }

   @CallSuper
   public void unbind() {
      MultiPointsAdapter.ViewHolder target = this.target;
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.target = null;
         target.mTypeIv = null;
         target.mTitleTv = null;
      }
   }
}
