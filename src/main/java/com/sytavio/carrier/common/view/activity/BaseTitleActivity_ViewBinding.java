/*
 * Binds the title bar of a BaseTitleActivity: the constructor finds each required view by id under
 * source, casts it into the target's fields, and gives the three clickable ones a debounced
 * listener that calls the target's click method. unbind clears those fields and detaches the
 * listeners through references kept here, and can succeed only once per binding.
 */
package com.sytavio.carrier.common.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytavio.carrier.R;

public class BaseTitleActivity_ViewBinding implements Unbinder {
  private BaseTitleActivity target;

  /**
   * The clickable views are kept here rather than read back from the target, because unbind nulls
   * the target's fields before it detaches the listeners.
   */
  private View titleLeftTextView;

  private View titleLeftImageView;

  private View titleRightTextView;

  @UiThread
  public BaseTitleActivity_ViewBinding(final BaseTitleActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
    // Required lookups throw IllegalStateException naming the field if the layout lacks the id or,
    // in castView, if the view has the wrong type.
    view = Utils.findRequiredView(source, R.id.tv_title_left, "field 'mTitleLeftTv' and method 'onClickTitleLeft'");
    target.mTitleLeftTv = Utils.castView(view, R.id.tv_title_left, "field 'mTitleLeftTv'", TextView.class);
    titleLeftTextView = view;
    // DebouncingOnClickListener ignores clicks that arrive before the main thread re-enables it,
    // so a fast double tap calls the target once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTitleLeft();
      }
    });
    // The left image and the left text both call onClickTitleLeft, so tapping either has the same
    // effect.
    view = Utils.findRequiredView(source, R.id.iv_title_left, "field 'mTitleLeftIv' and method 'onClickTitleLeft'");
    target.mTitleLeftIv = Utils.castView(view, R.id.iv_title_left, "field 'mTitleLeftIv'", ImageView.class);
    titleLeftImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTitleLeft();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_title_right, "field 'mTitleRightTv' and method 'onClickTitleRight'");
    target.mTitleRightTv = Utils.castView(view, R.id.tv_title_right, "field 'mTitleRightTv'", TextView.class);
    titleRightTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTitleRight();
      }
    });
    target.mTitleDivider = Utils.findRequiredView(source, R.id.title_divider, "field 'mTitleDivider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseTitleActivity target = this.target;
    // A second unbind finds target already null and fails here instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mTitleLeftTv = null;
    target.mTitleLeftIv = null;
    target.mTitleRightTv = null;
    target.mTitleDivider = null;

    titleLeftTextView.setOnClickListener(null);
    titleLeftTextView = null;
    titleLeftImageView.setOnClickListener(null);
    titleLeftImageView = null;
    titleRightTextView.setOnClickListener(null);
    titleRightTextView = null;
  }
}
