package com.sytavio.carrier.components.workbench;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.sytavio.carrier.R;
import com.sytavio.carrier.common.view.fragment.BaseTitleFragment_ViewBinding;

/**
 * Butter Knife binding for WorkbenchFragment. The superclass binds the base title views first,
 * then this class assigns the recycler view. unbind clears the field and then passes the call up.
 */
public class WorkbenchFragment_ViewBinding extends BaseTitleFragment_ViewBinding {
  private WorkbenchFragment target;

  @UiThread
  public WorkbenchFragment_ViewBinding(WorkbenchFragment target, View source) {
    super(target, source);

    this.target = target;

    // Fails with an exception naming mRecyclerView if the layout lacks R.id.recycler_view or the
    // view found there is not an XRecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", XRecyclerView.class);
  }

  @Override
  public void unbind() {
    WorkbenchFragment target = this.target;
    // A second unbind call throws, because target is set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    super.unbind();
  }
}
