/*
 * Drives phone-and-password sign-in. Taps on the login button and the keyboard's done action go
 * through attemptLogin, which checks the input and then calls login, which chains the login
 * request into a carrier-info request. A successful chain either sends the user to the agreement
 * screen, whose result comes back in onActivityResult, or stores the session, caches the mobile
 * number, registers push and opens the main screen. isLoading keeps a second request from starting
 * while one is running. currentUser carries the fetched user across the agreement round-trip,
 * through saved instance state as well. Holding the logo for five seconds opens a debug screen.
 */
package com.sytavio.carrier.components.account.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnTouch;

import com.sytavio.carrier.R;
import com.sytavio.carrier.common.push.PushHelper;
import com.sytavio.carrier.common.utils.CacheUtils;
import com.sytavio.carrier.common.utils.ClickUtils;
import com.sytavio.carrier.common.utils.DensityUtils;
import com.sytavio.carrier.common.utils.RxSchedulers;
import com.sytavio.carrier.common.utils.SessionManager;
import com.sytavio.carrier.common.utils.StringUtils;
import com.sytavio.carrier.common.utils.ToastUtils;
import com.sytavio.carrier.common.view.activity.BaseActivity;
import com.sytavio.carrier.common.widget.CommonDialog;
import com.sytavio.carrier.common.widget.SeparatorEditText;
import com.sytavio.carrier.components.account.api.AccountApi;
import com.sytavio.carrier.components.account.bean.LoginBean;
import com.sytavio.carrier.components.account.bean.User;
import com.sytavio.carrier.components.main.ui.DebugActivity;
import com.sytavio.carrier.components.main.ui.MainActivity;
import com.sytavio.carrier.components.personalcenter.api.CarrierService;
import com.sytavio.carrier.net.ResponseException;
import com.sytavio.carrier.net.loading.DialogSubscriber;
import com.sytavio.carrier.net.response.BaseResponse;
import com.sytavio.carrier.net.ServiceFactory;

import io.reactivex.functions.Function;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;

/**
 * 登录界面
 */
public class LoginActivity extends BaseActivity {

    /**
     * The bound fields are filled in by LoginActivity_ViewBinding, so they are null before binding
     * has run and after unbind.
     */
    @BindView(R.id.mobile)
    protected SeparatorEditText mMobileEdit;
    @BindView(R.id.password)
    protected EditText mPasswordEdit;
    @BindView(R.id.login_form)
    protected View mLoginFormView;
    /**
     * The user from the carrier-info response, kept so that onActivityResult can store it once the
     * agreement is accepted; onSaveInstanceState saves it across recreation.
     */
    private User currentUser;

    /**
     * onTouchLogo posts this with a 5000 ms delay on finger down and removes it on up or cancel,
     * so it only runs when the logo is held that long.
     */
    private final Runnable showDebugRunnable = new Runnable() {
        @Override
        public void run() {
            DebugActivity.start(LoginActivity.this);
        }
    };
    /**
     * Set at the start of login and cleared in the subscriber's onFinish; attemptLogin returns
     * early while it is true.
     */
    private boolean isLoading = false;

    /**
     * phone is final because the success callback caches it after the asynchronous chain
     * completes; password is only sent with the first request.
     */
    private void login(final String phone, String password) {
        isLoading = true;
        ServiceFactory.getService(AccountApi.class)
                .login("wlst", phone, password)
                .flatMap(new Function<BaseResponse<LoginBean>, ObservableSource<BaseResponse<User>>>() {
                    @Override
                    public ObservableSource<BaseResponse<User>> apply(
                            BaseResponse<LoginBean> response) {
                        // The uid and token are stored before the carrier-info request is built,
                        // so that request runs under the new session. Any nonzero code becomes an
                        // error that skips it and reaches onFailure.
                        if (response.getCode() == 0) {
                            LoginBean bean = response.getInfo();
                            SessionManager.getInstance().setUid(bean.getUid());
                            SessionManager.getInstance()
                                    .setToken(bean.getToken());
                            return ServiceFactory
                                    .getService(CarrierService.class)
                                    .getCarrierInfo();
                        } else {
                            // The error carries the server's code and message, and onFailure shows
                            // that message in a toast.
                            return Observable.error(new ResponseException(response.getCode(),
                                    response.getMsg()));
                        }
                    }
                })
                .compose(RxSchedulers.ioMainSchedulers())
                .as(autoDispose())
                .subscribe(new DialogSubscriber<User>(this) {
                    @Override
                    protected void onFinish() {
                        super.onFinish();
                        // Cleared after the parent's finish handling, on both success and failure,
                        // so a new attempt can start.
                        isLoading = false;
                    }

                    @Override
                    protected void onFailure(ResponseException error) {
                        // Clears the session, including the uid and token stored in the flatMap
                        // step, so a failed carrier-info request does not leave them behind.
                        SessionManager.getInstance().clear();
                        ToastUtils.createIconToastWithText(
                                R.drawable.ic_toast_no, error.getMsg());
                    }

                    @Override
                    protected void onSuccess(BaseResponse<User> response) {
                        currentUser = response.getInfo();
                        // With no user info the flow just ends: the screen stays open and no
                        // session user is stored.
                        if (currentUser == null) {
                            return;
                        }
                        // Agreement status 0 sends the user to the agreement screen first. Storing
                        // the user, caching the number and push registration then wait for
                        // onActivityResult.
                        if (currentUser.getAgreementStatus() == 0) {
                            //跳转协议界面
                            goToProtocol();
                        } else {
                            SessionManager.getInstance().setUser(currentUser);
                            SessionManager.getInstance().setUid(currentUser.getUid());
                            // The cached number is what onCreate loads into the field the next
                            // time this screen opens.
                            CacheUtils.putString("login_mobile", phone);
                            PushHelper.register(LoginActivity.this);
                            goToMain();
                        }
                    }
                });
    }

    /**
     * The checks run in this order and stop at the first failure with a toast: empty phone, phone
     * format, empty password, password length. For example, a valid phone with an empty password
     * shows only the empty-password message and sends nothing.
     */
    private void attemptLogin() {
        if (isLoading) {
            return;
        }
        String phone = mMobileEdit.getOriginText();
        String password = mPasswordEdit.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.createIconToast(R.drawable.ic_toast_no,
                    R.string.error_mobile_empty);
            return;
        }
        if (!StringUtils.isPhoneNumber(phone)) {
            ToastUtils.createIconToast(R.drawable.ic_toast_no,
                    R.string.error_mobile_format);
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtils.createIconToast(R.drawable.ic_toast_no,
                    R.string.error_password_empty);
            return;
        }
        if (!StringUtils.isPasswordLengthValid(password)) {
            ToastUtils.createIconToast(R.drawable.ic_toast_no,
                    R.string.error_password_invalid);
            return;
        }
        DensityUtils.hideKeyboard(getCurrentFocus());
        login(phone, password);
    }

    private void navigateToResetPassword() {
        ResetPasswordActivity.start(this);
    }

    private void showContactDialog() {
        new CommonDialog.Builder(this)
                .setMessage(R.string.msg_contact_us)
                .setPositiveButton(R.string.know, null)
                .show();
    }

    private void goToMain() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    private void goToProtocol() {
        // Request code 1 is passed, but onActivityResult decides only by the result code.
        startActivityForResult(new Intent(this, ProtocolActivity.class), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
            Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On RESULT_OK this repeats the steps that onSuccess takes for an accepted user, after
        // setting the agreement status to 1 locally; any other result leaves the user on this
        // screen. The number cached here is the field text, trimmed, not getOriginText.
        if (resultCode == RESULT_OK) {
            currentUser.setAgreementStatus(1);
            SessionManager.getInstance().setUser(currentUser);
            SessionManager.getInstance().setUid(currentUser.getUid());
            CacheUtils.putString("login_mobile",
                    mMobileEdit.getText().toString().trim());
            PushHelper.register(LoginActivity.this);
            goToMain();
        }
    }

    @OnCheckedChanged
    protected void onCheckedChanged(CompoundButton buttonView,
            boolean isChecked) {
        // Changing the transformation method moves the cursor, so the selection end is saved first
        // and restored afterwards. A checked box shows the password as plain text.
        int start = mPasswordEdit.getSelectionEnd();
        mPasswordEdit.setTransformationMethod(
                isChecked ? null : PasswordTransformationMethod.getInstance());
        mPasswordEdit.setSelection(start);
    }

    @OnClick
    protected void onClick(View view) {
        // Taps that ClickUtils rejects are dropped, on top of the debouncing listeners set by the
        // view binding.
        if (!ClickUtils.isClickAllowed()) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_login:
                attemptLogin();
                break;
            case R.id.tv_forget_password:
                navigateToResetPassword();
                break;
            case R.id.tv_join:
                showContactDialog();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // The user kept for the agreement screen survives a recreation of this screen.
        if (savedInstanceState != null) {
            currentUser = (User) savedInstanceState.getSerializable("currentUser");
        }
        mMobileEdit.setSequence(SeparatorEditText.DEFAULT_GROUPS);
        // The default is null when no number was cached. When a number is loaded, focus moves to
        // the password so only that needs typing.
        mMobileEdit.setText(CacheUtils.getString("login_mobile", null));
        if (!TextUtils.isEmpty(mMobileEdit.getText())) {
            mPasswordEdit.requestFocus();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("currentUser", currentUser);
    }

    @OnEditorAction
    protected boolean onEditorAction(TextView view, int actionId,KeyEvent event) {
        // IME_NULL is the action id for the enter key, so both enter and the done action submit
        // the form; returning true consumes the event.
        if (actionId == EditorInfo.IME_ACTION_DONE
                || actionId == EditorInfo.IME_NULL) {
            attemptLogin();
            return true;
        } else {
            return false;
        }
    }

    @OnTouch
    protected boolean onTouchLogo(View v, MotionEvent event) {
        // Returning true for every event keeps the later up and cancel events of the gesture
        // coming to the logo, and the debug timer depends on them.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                v.removeCallbacks(showDebugRunnable);
                break;
            case MotionEvent.ACTION_DOWN:
                v.postDelayed(showDebugRunnable, 5000);
                break;
            default:
        }
        return true;
    }
}
