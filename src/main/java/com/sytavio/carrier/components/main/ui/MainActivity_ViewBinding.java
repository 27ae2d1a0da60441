/*
 * Wires MainActivity's tab layout, bill tip and cancel icon from the inflated layout. It routes
 * clicks on the tip and the icon to the activity's one onClick, which tells them apart by view id.
 * unbind undoes this wiring.
 */
package com.sytavio.carrier.components.main.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.sytavio.carrier.R;

/**
 * Binds the views and click handlers of [MainActivity].
 */
public class MainActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, so a second unbind call returns early.
   */
  private MainActivity target;

  /**
   * The two clickable views are kept here so that unbind can still detach their listeners after
   * the activity's fields are cleared.
   */
  private View billTipsView;

  private View cancelView;

  /**
   * @param target the [MainActivity] to bind
   * @param source the root [View]
   */
  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    // A missing id or a view of another type fails with the quoted description, so a layout change
    // surfaces when binding rather than as a later null.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.layout_tab, "field 'mTabLayout'", CommonTabLayout.class);
    billTipsView = Utils.findRequiredView(source, R.id.view_have_bill_tips, "field 'viewHaveBillTips' and method 'onClick'");
    target.viewHaveBillTips = Utils.castView(billTipsView, R.id.view_have_bill_tips, "field 'viewHaveBillTips'", LinearLayout.class);
    billTipsView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    cancelView = Utils.findRequiredView(source, R.id.img_cancel, "field 'img_cancel' and method 'onClick'");
    target.img_cancel = Utils.castView(cancelView, R.id.img_cancel, "field 'img_cancel'", ImageView.class);
    cancelView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) {
      return;
    }
    target.mTabLayout = null;
    target.viewHaveBillTips = null;
    target.img_cancel = null;
    target = null;

    billTipsView.setOnClickListener(null);
    billTipsView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
