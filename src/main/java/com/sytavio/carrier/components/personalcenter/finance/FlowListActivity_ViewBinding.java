/*
 * Looks up the required recycler_view in the layout and assigns it to FlowListActivity's
 * mRecyclerView, the only view that activity binds.
 */
package com.sytavio.carrier.components.personalcenter.finance;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.sytavio.carrier.R;
import com.sytavio.carrier.common.view.activity.BaseTitleActivity_ViewBinding;

public class FlowListActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private FlowListActivity target;

  @UiThread
  public FlowListActivity_ViewBinding(FlowListActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", XRecyclerView.class);
  }
}
