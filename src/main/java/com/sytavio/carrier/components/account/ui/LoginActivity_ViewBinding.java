/*
 * Connects the login layout to LoginActivity. The constructor looks up each required view by id,
 * assigns the activity's three view fields, and routes editor, checked-change, click and touch
 * events to the activity's handlers. The views that carry listeners are also kept here so that
 * unbind can detach those listeners and drop every reference. unbind may run only once; a second
 * call throws IllegalStateException.
 */
package com.sytavio.carrier.components.account.ui;

import android.annotation.SuppressLint;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytavio.carrier.R;
import com.sytavio.carrier.common.widget.SeparatorEditText;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses the null to detect a repeated call.
   */
  private LoginActivity target;

  /**
   * These views are held only so that unbind can remove the listeners set on them.
   */
  private View passwordView;

  private View passwordToggleView;

  private View loginButton;

  private View forgetPasswordView;

  private View joinView;

  private View logoView;

  @SuppressLint("ClickableViewAccessibility")
  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    target.mMobileEdit = Utils.findRequiredViewAsType(source, R.id.mobile, "field 'mMobileEdit'", SeparatorEditText.class);
    View view;
    // The password view is looked up once and serves both as the field and as the editor-action
    // source, so its lookup message names both.
    view = Utils.findRequiredView(source, R.id.password, "field 'mPasswordEdit' and method 'onEditorAction'");
    target.mPasswordEdit = Utils.castView(view, R.id.password, "field 'mPasswordEdit'", EditText.class);
    passwordView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        return target.onEditorAction(textView, actionId, event);
      }
    });
    target.mLoginFormView = Utils.findRequiredView(source, R.id.login_form, "field 'mLoginFormView'");
    passwordToggleView = Utils.findRequiredView(source, R.id.cb_password_toggle, "method 'onCheckedChanged'");
    ((CompoundButton) passwordToggleView).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckedChanged(buttonView, isChecked);
      }
    });
    loginButton = Utils.findRequiredView(source, R.id.btn_login, "method 'onClick'");
    // The login, forgot-password and join views all call the same onClick, which switches on the
    // view id. Each click passes the debouncing listener first and then ClickUtils.
    loginButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    forgetPasswordView = Utils.findRequiredView(source, R.id.tv_forget_password, "method 'onClick'");
    forgetPasswordView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    joinView = Utils.findRequiredView(source, R.id.tv_join, "method 'onClick'");
    joinView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The logo has no field; only its touch listener is wired, and that listener drives the
    // hold-to-debug timer.
    logoView = Utils.findRequiredView(source, R.id.iv_logo, "method 'onTouchLogo'");
    logoView.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouchLogo(v, event);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // target is nulled before anything else is cleared, so an unbind that reaches this point a
    // second time fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMobileEdit = null;
    target.mPasswordEdit = null;
    target.mLoginFormView = null;

    ((TextView) passwordView).setOnEditorActionListener(null);
    passwordView = null;
    ((CompoundButton) passwordToggleView).setOnCheckedChangeListener(null);
    passwordToggleView = null;
    loginButton.setOnClickListener(null);
    loginButton = null;
    forgetPasswordView.setOnClickListener(null);
    forgetPasswordView = null;
    joinView.setOnClickListener(null);
    joinView = null;
    logoView.setOnTouchListener(null);
    logoView = null;
  }
}
