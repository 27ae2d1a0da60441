/*
 * Binds PersonalInfoActivity's eight text fields and routes clicks on the live city, work city and
 * contact name rows to the activity's onClick. The super constructor first binds whatever
 * BaseTitleActivity_ViewBinding handles for the same activity and root view. This class then binds
 * the views specific to this screen.
 */
package com.sytavio.carrier.components.personalcenter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytavio.carrier.R;
import com.sytavio.carrier.common.view.activity.BaseTitleActivity_ViewBinding;

public final class PersonalInfoActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  /**
   * Kept alongside the three clickable row views, which have no field on the activity.
   */
  private PersonalInfoActivity target;

  private View liveCityView;

  private View workCityView;

  private View contactNameView;

  @UiThread
  public PersonalInfoActivity_ViewBinding(final PersonalInfoActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup fails with its quoted field name if the id is absent or is not a TextView.
    // tv_name and contact_name are different ids, bound to tvName and tvContactName.
    target.tvLiveCity = Utils.findRequiredViewAsType(source, R.id.tv_live_city, "field 'tvLiveCity'", TextView.class);
    target.tvWorkCity = Utils.findRequiredViewAsType(source, R.id.tv_work_city, "field 'tvWorkCity'", TextView.class);
    target.tvContactName = Utils.findRequiredViewAsType(source, R.id.contact_name, "field 'tvContactName'", TextView.class);
    target.tvCooperateStatus = Utils.findRequiredViewAsType(source, R.id.tv_cooperate_status, "field 'tvCooperateStatus'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvContactManager = Utils.findRequiredViewAsType(source, R.id.contact_manager, "field 'tvContactManager'", TextView.class);
    target.tvInformationStatus = Utils.findRequiredViewAsType(source, R.id.information_status, "field 'tvInformationStatus'", TextView.class);
    target.tvContactMobile = Utils.findRequiredViewAsType(source, R.id.contact_mobile, "field 'tvContactMobile'", TextView.class);
    // All three rows call the same onClick, so only the view passed in tells them apart.
    liveCityView = Utils.findRequiredView(source, R.id.layout_live_city, "method 'onClick'");
    liveCityView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    workCityView = Utils.findRequiredView(source, R.id.layout_work_city, "method 'onClick'");
    workCityView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    contactNameView = Utils.findRequiredView(source, R.id.layout_contact_name, "method 'onClick'");
    contactNameView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }
}
