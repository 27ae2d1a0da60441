/*
 * Connects SettingActivity's layout to its fields and its click handler. The constructor looks up
 * the two TextViews and the three clickable views in the given root view. It gives each clickable
 * view a debouncing listener that forwards to SettingActivity.onClick, which tells the views apart
 * by id. Every lookup is required, so a layout missing any of these ids makes construction fail.
 */
package com.sytavio.carrier.components.personalcenter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytavio.carrier.R;
import com.sytavio.carrier.common.view.activity.BaseTitleActivity_ViewBinding;

public class SettingActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private SettingActivity target;

  private View workCityView;
  private View modifyPasswordView;
  private View logoutView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mWorkCityTv = Utils.findRequiredViewAsType(source, R.id.tv_work_city, "field 'mWorkCityTv'", TextView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.version, "field 'tvVersion'", TextView.class);
    // The description string names the target in the error Butter Knife raises when this view is
    // absent.
    workCityView = Utils.findRequiredView(source, R.id.layout_work_city, "method 'onClick'");
    workCityView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    modifyPasswordView = Utils.findRequiredView(source, R.id.tv_modify_password, "method 'onClick'");
    modifyPasswordView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    logoutView = Utils.findRequiredView(source, R.id.tv_logout, "method 'onClick'");
    logoutView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }
}
