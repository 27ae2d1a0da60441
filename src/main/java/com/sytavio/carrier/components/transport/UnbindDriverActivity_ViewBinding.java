/*
 * Assigns UnbindDriverActivity's recycler field from the view with that id, after the base title
 * binding has bound its own views; the lookup fails if the view is missing or is not an
 * XRecyclerView.
 */
package com.sytavio.carrier.components.transport;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.sytavio.carrier.R;
import com.sytavio.carrier.common.view.activity.BaseTitleActivity_ViewBinding;

public class UnbindDriverActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private UnbindDriverActivity target;

  @UiThread
  public UnbindDriverActivity_ViewBinding(UnbindDriverActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", XRecyclerView.class);
  }

  @Override
  public void unbind() {
    UnbindDriverActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    super.unbind();
  }
}
