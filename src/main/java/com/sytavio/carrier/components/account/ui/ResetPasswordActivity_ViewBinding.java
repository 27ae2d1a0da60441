/*
 * Connects the activity's annotated fields and click handler to the inflated layout. The
 * constructor looks up each required view by id, casts it into the matching field, and gives the
 * send, submit and close views debouncing click listeners that all call target.onClick. unbind
 * reverses this by nulling the fields and removing the listeners. It may run only once and throws
 * if called again.
 */
package com.sytavio.carrier.components.account.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytavio.carrier.R;

public class ResetPasswordActivity_ViewBinding implements Unbinder {
  private ResetPasswordActivity target;

  /**
   * The click-listener views are kept here so unbind can detach their listeners.
   */
  private View viewSendSms;

  private View viewSubmit;

  private View viewClose;

  @UiThread
  public ResetPasswordActivity_ViewBinding(final ResetPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'etPhoneNumber'", PhoneEditText.class);
    target.etVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'etVerifyCode'", EditText.class);
    target.etNewPwd = Utils.findRequiredViewAsType(source, R.id.new_pwd, "field 'etNewPwd'", EditText.class);
    target.etConfirmNewPwd = Utils.findRequiredViewAsType(source, R.id.confirm_new_pwd, "field 'etConfirmNewPwd'", EditText.class);
    target.btnShowNewPwd = Utils.findRequiredViewAsType(source, R.id.show_new_pwd, "field 'btnShowNewPwd'", ToggleButton.class);
    target.btnShowConfirmPwd = Utils.findRequiredViewAsType(source, R.id.show_confirm_pwd, "field 'btnShowConfirmPwd'", ToggleButton.class);
    // The view is fetched once as a plain View so the same reference can be cast into btnSendSms
    // and also receive the click listener.
    view = Utils.findRequiredView(source, R.id.send_sms, "field 'btnSendSms' and method 'onClick'");
    target.btnSendSms = Utils.castView(view, R.id.send_sms, "field 'btnSendSms'", TextView.class);
    viewSendSms = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = Utils.castView(view, R.id.submit, "field 'btnSubmit'", Button.class);
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The close view gets only a click handler and has no field on the activity.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ResetPasswordActivity target = this.target;
    // A null target marks bindings that were already cleared, so a second unbind fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are null, the activity's countdown listener skips its view updates.
    target.etPhoneNumber = null;
    target.etVerifyCode = null;
    target.etNewPwd = null;
    target.etConfirmNewPwd = null;
    target.btnShowNewPwd = null;
    target.btnShowConfirmPwd = null;
    target.btnSendSms = null;
    target.btnSubmit = null;

    viewSendSms.setOnClickListener(null);
    viewSendSms = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
