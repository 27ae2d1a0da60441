/*
 * Binds PersonalFragment's four text views and attaches debouncing click listeners to seven rows.
 * Every row calls the fragment's single onClick, where the view id picks the screen to open.
 * unbind reverses the wiring: it clears the fragment's fields, then detaches and drops each
 * listener.
 */
package com.sytavio.carrier.components.personalcenter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytavio.carrier.R;

/**
 * Binds the views and click handlers of [PersonalFragment].
 */
public class PersonalFragment_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind, so a second unbind sees null and returns.
   */
  private PersonalFragment target;

  /**
   * The seven row views exist on the fragment only as click sources. They are held here, not on
   * the target, so that unbind can reach them.
   */
  private View layoutProfileView;

  private View financeInfoView;

  private View settingView;

  private View materielView;

  private View serviceProtocolView;

  private View guideView;

  private View personalInfoView;

  /**
   * @param target the [PersonalFragment] to bind
   * @param source the root [View]
   */
  @UiThread
  public PersonalFragment_ViewBinding(final PersonalFragment target, View source) {
    this.target = target;

    // A missing id or a view of another type fails with the quoted field name, so a renamed layout
    // id shows up when the fragment binds.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvSelf = Utils.findRequiredViewAsType(source, R.id.tv_self, "field 'tvSelf'", TextView.class);
    target.tvHaveUnsureBill = Utils.findRequiredViewAsType(source, R.id.tv_have_unsure_bill, "field 'tvHaveUnsureBill'", TextView.class);
    target.mInfoStatusTv = Utils.findRequiredViewAsType(source, R.id.tv_info_status, "field 'mInfoStatusTv'", TextView.class);
    // Row views carry only the method description because the fragment keeps no field for them.
    layoutProfileView = Utils.findRequiredView(source, R.id.layout_profile, "method 'onClick'");
    // Each listener captures the final target, so clicks keep reaching the fragment until unbind
    // removes the listener.
    layoutProfileView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    financeInfoView = Utils.findRequiredView(source, R.id.finance_info, "method 'onClick'");
    financeInfoView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    settingView = Utils.findRequiredView(source, R.id.tv_setting, "method 'onClick'");
    settingView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    materielView = Utils.findRequiredView(source, R.id.tv_materiel, "method 'onClick'");
    materielView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    serviceProtocolView = Utils.findRequiredView(source, R.id.tv_service_protocol, "method 'onClick'");
    serviceProtocolView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    guideView = Utils.findRequiredView(source, R.id.tv_guide, "method 'onClick'");
    guideView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // Same debounced wiring for the personal info row.
    personalInfoView = Utils.findRequiredView(source, R.id.tv_personal_info, "method 'onClick'");
    personalInfoView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  public void unbind() {
    // Guards against a second unbind, because after the first call the view fields below are
    // already null.
    if (target == null) {
      return;
    }
    target.tvName = null;
    target.tvSelf = null;
    target.tvHaveUnsureBill = null;
    target.mInfoStatusTv = null;
    // The fragment's fields are cleared before the listeners. Each listener comes off before its
    // view reference is dropped.
    target = null;

    layoutProfileView.setOnClickListener(null);
    layoutProfileView = null;
    financeInfoView.setOnClickListener(null);
    financeInfoView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    materielView.setOnClickListener(null);
    materielView = null;
    serviceProtocolView.setOnClickListener(null);
    serviceProtocolView = null;
    guideView.setOnClickListener(null);
    guideView = null;
    personalInfoView.setOnClickListener(null);
    personalInfoView = null;
  }
}
