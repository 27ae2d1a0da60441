/*
 * Fills the driver row holder's five view fields from the item view. On unbind it sets them back
 * to null, together with its own reference to the holder.
 */
package com.sytavio.carrier.components.taskhall.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytavio.carrier.R;

public class ChooseDriverNewAdapter$DriverViewHolder_ViewBinding implements Unbinder {
   private ChooseDriverNewAdapter.DriverViewHolder target;

   @UiThread
   public ChooseDriverNewAdapter$DriverViewHolder_ViewBinding(ChooseDriverNewAdapter.DriverViewHolder target, View view) {
      this.target = target;
      target.mSpace = Utils.findRequiredView(view, R.id.space, "field 'mSpace'");
      target.mAvatarIv = Utils.findRequiredViewAsType(view, R.id.iv_avatar, "field 'mAvatarIv'", ImageView.class);
      // The check mark must be a CheckedTextView because the adapter sets its checked state.
      // mSpace above is fetched untyped, as a plain View.
      target.mCheckView = Utils.findRequiredViewAsType(view, R.id.view_check, "field 'mCheckView'", CheckedTextView.class);
      target.mNameTv = Utils.findRequiredViewAsType(view, R.id.tv_name, "field 'mNameTv'", TextView.class);
      target.mStatusTv = Utils.findRequiredViewAsType(view, R.id.tv_status, "field 'mStatusTv'", TextView.class);
   }

   @CallSuper
   public void unbind() {
      ChooseDriverNewAdapter.DriverViewHolder target = this.target;
      // A second unbind call finds target already null and throws instead of clearing twice, so
      // unbind may be called at most once per binding.
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.target = null;
         target.mSpace = null;
         target.mAvatarIv = null;
         target.mCheckView = null;
         target.mNameTv = null;
         target.mStatusTv = null;
      }
   }
}
