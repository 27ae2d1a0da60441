/*
 * Binds the materiel management screen: it puts the XRecyclerView found in the inflated source
 * into the activity's mRecyclerView, and routes clicks on the apply, return and refunded views to
 * MaterielManageActivity.onClick, which tells them apart by view id.
 */
package com.sytavio.carrier.components.personalcenter.materiel;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.sytavio.carrier.R;
import com.sytavio.carrier.common.view.activity.BaseTitleActivity_ViewBinding;

public class MaterielManageActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private MaterielManageActivity target;

  private View viewTvApply;

  private View viewTvReturn;

  private View viewTvRefunded;

  @UiThread
  public MaterielManageActivity_ViewBinding(final MaterielManageActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", XRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_apply, "method 'onClick'");
    viewTvApply = view;
    // DebouncingOnClickListener drops a rapid repeat click, so a double tap gives one onClick. All
    // three views share the same target method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_return, "method 'onClick'");
    viewTvReturn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_refunded, "method 'onClick'");
    viewTvRefunded = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }
}
