/*
 * Binds the title bar of a BaseTitleFragment: the constructor finds each required view by id under
 * source, casts it into the target's fields, and gives the three clickable ones a debounced
 * listener that forwards to onClickTitleLeft or onClickTitleRight. unbind clears those fields and
 * detaches the listeners through references kept here, and can succeed only once.
 */
package com.sytavio.carrier.common.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytavio.carrier.R;

public class BaseTitleFragment_ViewBinding implements Unbinder {
  private BaseTitleFragment target;

  /**
   * These references outlive the nulling of the target's fields in unbind, which needs them to
   * remove the listeners.
   */
  private View titleLeftTextView;

  private View titleLeftImageView;

  private View titleRightTextView;

  @UiThread
  public BaseTitleFragment_ViewBinding(final BaseTitleFragment target, View source) {
    this.target = target;

    View view;
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
    // A missing id or a view of the wrong type makes these lookups throw IllegalStateException
    // naming the field.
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
    // The left image and the left text both call onClickTitleLeft.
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
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseTitleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind hit the check above and throw.
    this.target = null;

    target.mTitleTv = null;
    target.mTitleLeftTv = null;
    target.mTitleLeftIv = null;
    target.mTitleRightTv = null;

    titleLeftTextView.setOnClickListener(null);
    titleLeftTextView = null;
    titleLeftImageView.setOnClickListener(null);
    titleLeftImageView = null;
    titleRightTextView.setOnClickListener(null);
    titleRightTextView = null;
  }
}
