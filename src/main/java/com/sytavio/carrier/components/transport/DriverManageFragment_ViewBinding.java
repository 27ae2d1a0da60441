/*
 * Connects DriverManageFragment's count label and recycler fields to views found by id in its
 * layout, and clears them again on unbind. findRequiredViewAsType fails if a view is missing or is
 * of another type.
 */
package com.sytavio.carrier.components.transport;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.sytavio.carrier.R;

public class DriverManageFragment_ViewBinding implements Unbinder {
  private DriverManageFragment target;

  @UiThread
  public DriverManageFragment_ViewBinding(DriverManageFragment target, View source) {
    this.target = target;

    target.mCountTv = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mCountTv'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", XRecyclerView.class);
  }

  @Override
  public void unbind() {
    DriverManageFragment target = this.target;
    // A second unbind is rejected because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment drop its view references once its view is gone.
    target.mCountTv = null;
    target.mRecyclerView = null;
  }
}
