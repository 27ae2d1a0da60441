/*
 * Binds the vehicle info screen's two checkable tabs, tv_basic and tv_extra, to
 * VehicleInfoActivity once the parent binding has run. Each tab is looked up as a required view,
 * cast into the activity's CheckedTextView field, kept in its own field, and given a debounced
 * click listener that forwards the click to the activity's onClick.
 */
package com.sytavio.carrier.components.transport.vehicle;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckedTextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytavio.carrier.R;
import com.sytavio.carrier.common.view.activity.BaseTitleActivity_ViewBinding;

public class VehicleInfoActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private VehicleInfoActivity target;

  private View basicView;

  private View extraView;

  @UiThread
  public VehicleInfoActivity_ViewBinding(final VehicleInfoActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView fails with the quoted description if the layout lacks tv_basic, so the
    // layout and the activity's fields must stay in step.
    view = Utils.findRequiredView(source, R.id.tv_basic, "field 'mBasicTv' and method 'onClick'");
    target.mBasicTv = Utils.castView(view, R.id.tv_basic, "field 'mBasicTv'", CheckedTextView.class);
    basicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_extra, "field 'mExtraTv' and method 'onClick'");
    target.mExtraTv = Utils.castView(view, R.id.tv_extra, "field 'mExtraTv'", CheckedTextView.class);
    extraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VehicleInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBasicTv = null;
    target.mExtraTv = null;

    basicView.setOnClickListener(null);
    basicView = null;
    extraView.setOnClickListener(null);
    extraView = null;

    super.unbind();
  }
}
