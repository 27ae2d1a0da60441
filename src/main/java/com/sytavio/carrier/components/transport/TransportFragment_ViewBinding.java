/*
 * Looks up the tab strip and the pager by id in the fragment's layout and assigns them to
 * TransportFragment's fields, clearing them on unbind. A missing view, or one of another type,
 * makes the lookup fail.
 */
package com.sytavio.carrier.components.transport;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.sytavio.carrier.R;

public class TransportFragment_ViewBinding implements Unbinder {
  private TransportFragment target;

  @UiThread
  public TransportFragment_ViewBinding(TransportFragment target, View source) {
    this.target = target;

    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_tab_layout, "field 'titleLayout'", CommonTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    TransportFragment target = this.target;
    // A second unbind fails because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping both references lets the views be released along with the fragment's layout.
    target.titleLayout = null;
    target.viewPager = null;
  }
}
