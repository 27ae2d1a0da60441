/*
 * Drives a password-reset screen: the user enters a phone number, requests an SMS verification
 * code, then submits that code with a new password typed twice. The phone field's completion
 * callback and the text watchers decide when the send and submit buttons are enabled. onClick
 * validates the input before calling the account API through a dialog-showing subscriber. A static
 * SmsCountDownTimer runs a 60-second resend countdown; the activity attaches its listener in
 * onResume and detaches it in onStop and onDestroy, so a screen that comes back picks up a
 * countdown already running. A successful reset shows a toast and closes the screen.
 */
package com.sytavio.carrier.components.account.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.sytavio.carrier.R;
import com.sytavio.carrier.common.bean.BaseBean;
import com.sytavio.carrier.common.utils.ClickUtils;
import com.sytavio.carrier.common.utils.LogUtils;
import com.sytavio.carrier.common.utils.RxSchedulers;
import com.sytavio.carrier.common.utils.TextHighlightUtils;
import com.sytavio.carrier.common.utils.ToastUtils;
import com.sytavio.carrier.common.view.activity.BaseActivity;
import com.sytavio.carrier.components.account.api.AccountApi;
import com.sytavio.carrier.net.ServiceFactory;
import com.sytavio.carrier.net.loading.DialogSubscriber;
import com.sytavio.carrier.net.response.BaseResponse;

public class ResetPasswordActivity extends BaseActivity implements TextWatcher,
        CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.et_phone_number)
    protected PhoneEditText etPhoneNumber;
    @BindView(R.id.et_verify_code)
    protected EditText etVerifyCode;
    @BindView(R.id.new_pwd)
    protected EditText etNewPwd;
    @BindView(R.id.confirm_new_pwd)
    protected EditText etConfirmNewPwd;
    @BindView(R.id.show_new_pwd)
    protected ToggleButton btnShowNewPwd;
    @BindView(R.id.show_confirm_pwd)
    protected ToggleButton btnShowConfirmPwd;
    @BindView(R.id.send_sms)
    protected TextView btnSendSms;
    @BindView(R.id.submit)
    protected Button btnSubmit;

    /**
     * Set to true when the phone field reports complete input and never set back to false in this
     * class; onTextChanged requires it before enabling submit.
     */
    private boolean phoneInputComplete;
    /**
     * Copies the shared timer's state onto the send button. Each view is null-checked because the
     * timer can call back after the bindings have cleared these fields.
     */
    private SmsCountDownTimer.CountDownListener countDownListener = new SmsCountDownTimer
            .CountDownListener() {
        @Override
        public void onTick(long millis) {
            if (btnSendSms != null) {
                // Whole seconds left, wrapped at 60: 45300 ms gives 45300 / 1000 = 45, then 45 %
                // 60 = 45.
                int second = (int) ((millis / 1000) % 60);
                btnSendSms.setEnabled(false);
                btnSendSms.setText(getString(R.string.resend_second, String.valueOf(second)));
            }
        }

        @Override
        public void onFinish(Object payload) {
            if (btnSendSms != null) {
                btnSendSms.setEnabled(true);
                btnSendSms.setText(R.string.send_verify_code);
            }

            // Restore the phone number the code was sent to if the field is empty
            if (payload != null && etPhoneNumber != null &&
                    TextUtils.isEmpty(etPhoneNumber.getPhoneText())) {
                etPhoneNumber.setText(String.valueOf(payload));
            }
        }
    };

    /**
     * Starts the screen with a plain intent that carries no extras.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, ResetPasswordActivity.class);
        context.startActivity(starter);
    }

    /**
     * Both buttons start disabled. Send is enabled only by the phone field's completion callback,
     * and submit only by onTextChanged. Both password toggles share onCheckedChanged.
     */
    private void initViews() {
        TextHighlightUtils.setHintSize(etPhoneNumber, getString(R.string.pls_input_phone_number));
        TextHighlightUtils.setHintSize(etVerifyCode, getString(R.string.pls_input_verify_code));
        TextHighlightUtils.setHintSize(etNewPwd, getString(R.string.pls_input_new_password));
        TextHighlightUtils.setHintSize(etConfirmNewPwd, getString(R.string.confirm_new_pwd));

        btnShowNewPwd.setOnCheckedChangeListener(this);
        btnShowConfirmPwd.setOnCheckedChangeListener(this);

        btnSendSms.setEnabled(false);
        btnSubmit.setEnabled(false);

        etPhoneNumber.setInputCompleteListener(new PhoneEditText.InputCompleteListener() {
            @Override
            public void onInputComplete() {
                btnSendSms.setEnabled(true);
                phoneInputComplete = true;
            }
        });
        etVerifyCode.addTextChangedListener(this);
        etNewPwd.addTextChangedListener(this);
        etConfirmNewPwd.addTextChangedListener(this);
    }

    /**
     * Asks the server to send a reset SMS to the given number. onFinish re-enables the send
     * button, and on success the shared countdown's ticks disable it again until the timer ends.
     */
    private void requestVerifyCode(String mobile) {
        ServiceFactory.getService(AccountApi.class).sendResetSms("wlst", mobile).compose(RxSchedulers.ioMainSchedulers
                ()).as(autoDispose()).subscribe(new DialogSubscriber<BaseBean>(this) {
            @Override
            protected void onFinish() {
                super.onFinish();
                btnSendSms.setEnabled(true);
            }

            @Override
            protected void onSuccess(BaseResponse<BaseBean> response) {
                // The timer is shared between activity instances so the countdown keeps running
                if (SmsCountDownTimer.instance == null) {
                    SmsCountDownTimer.instance = new SmsCountDownTimer();
                    // setListener reports state at once. A new timer has remainingMillis 0, so
                    // this immediately calls onFinish with a null payload, which enables the send
                    // button and restores nothing.
                    SmsCountDownTimer.instance.setListener(countDownListener);
                }

                // Remembers the number the code went to, so the listener's onFinish can put it
                // back if the field has been cleared.
                SmsCountDownTimer.instance.payload = etPhoneNumber.getPhoneText();
                SmsCountDownTimer.instance.start();
            }
        });
    }

    /**
     * Submits the number, code and new password. On success it shows a confirmation toast and
     * finishes the activity.
     */
    private void resetPassword(String mobile, String verifyCode, String password) {
        ServiceFactory.getService(AccountApi.class)
                .resetPassword("wlst", mobile, verifyCode, password)
                .compose(RxSchedulers.ioMainSchedulers())
                .as(autoDispose())
                .subscribe(new DialogSubscriber<BaseBean>(this) {
                    @Override
                    protected void onSuccess(BaseResponse<BaseBean> response) {
                        ToastUtils.createIconToastWithText(R.drawable.ic_toast_yes, ResetPasswordActivity.this.getString(R.string.reset_pwd_success));
                        ResetPasswordActivity.this.finish();
                    }
                });
    }

    /**
     * Only drops the static reference, so the next successful send builds a new timer. It does not
     * call cancel on the old one.
     */
    public static void clearTimerInstance() {
        SmsCountDownTimer.instance = null;
    }

    @OnClick
    protected void onClick(View v) {
        // Ignores the click when ClickUtils reports clicks are not allowed yet, which throttles
        // rapid taps.
        if (!ClickUtils.isClickAllowed()) return;

        // The number is read once here and shared by the send and submit branches.
        String mobile = etPhoneNumber.getPhoneText();

        switch (v.getId()) {
            case R.id.iv_close:
                finish();
                break;

            case R.id.send_sms:
                // Needs at least 11 characters. An empty or shorter number shows a toast and sends
                // nothing.
                if (TextUtils.isEmpty(mobile) || mobile.length() < 11) {
                    ToastUtils.showShortRes(R.string.input_mobile);
                    return;
                }

                LogUtils.d("mobile = " + mobile);
                requestVerifyCode(mobile);
                break;

            case R.id.submit:
                // Values are trimmed, so "  12345 " counts as 5 characters and fails the
                // 6-character check.
                String verifyCode = etVerifyCode.getText().toString().trim();
                String newPass = etNewPwd.getText().toString().trim();
                String confirmPass = etConfirmNewPwd.getText().toString().trim();

                // Checks run in order and only the first failure is reported. For example, a valid
                // number and code with new password "abc12" stop at the length check, and the
                // confirmation is never compared.
                if (TextUtils.isEmpty(mobile) || mobile.length() < 11) {
                    ToastUtils.showShortRes(R.string.input_mobile);
                } else if (TextUtils.isEmpty(verifyCode)) {
                    ToastUtils.showShortRes(R.string.pls_input_verify_code);
                } else if (TextUtils.isEmpty(newPass)) {
                    ToastUtils.showShortRes(R.string.pls_input_new_pass);
                } else if (newPass.length() < 6) {
                    ToastUtils.showShortRes(R.string.at_least_6_password);
                } else if (TextUtils.isEmpty(confirmPass)) {
                    ToastUtils.showShortRes(R.string.pls_confirm_pwd);
                } else if (!newPass.equals(confirmPass)) {
                    ToastUtils.showShortRes(R.string.entered_passwords_differ);
                } else {
                    resetPassword(mobile, verifyCode, newPass);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        initViews();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (SmsCountDownTimer.instance != null) {
            SmsCountDownTimer.instance.setListener(null);
        }
    }

    @Override
    protected void onDestroy() {
        // Drops the field before detaching, so this instance no longer holds the listener object.
        countDownListener = null;
        if (SmsCountDownTimer.instance != null) {
            SmsCountDownTimer.instance.setListener(null);
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reattaching reports the current remaining time or the finished state right away,
        // bringing the send button up to date.
        if (SmsCountDownTimer.instance != null) {
            SmsCountDownTimer.instance.setListener(countDownListener);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Submit is enabled only when all three fields are non-empty and the phone input has
        // completed. Lengths here are untrimmed, so text made only of spaces enables the button,
        // and onClick's trimmed checks reject it.
        boolean enable = (etVerifyCode.getText().toString().length() > 0) &&
                (etNewPwd.getText().toString().length() > 0) &&
                (etConfirmNewPwd.getText().toString().length() > 0) &&
                phoneInputComplete;

        btnSubmit.setEnabled(enable);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * A checked toggle shows the password as plain text. An unchecked toggle masks it again. Any
     * other button leaves without touching the cursor.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        EditText editText;

        switch (buttonView.getId()) {
            case R.id.show_new_pwd:
                editText = etNewPwd;
                editText.setTransformationMethod(isChecked ? HideReturnsTransformationMethod
                        .getInstance() : PasswordTransformationMethod.getInstance());
                break;
            case R.id.show_confirm_pwd:
                editText = etConfirmNewPwd;
                editText.setTransformationMethod(isChecked ? HideReturnsTransformationMethod
                        .getInstance() : PasswordTransformationMethod.getInstance());
                break;
            default:
                return;
        }

        // Puts the cursor back at the end of the text after the transformation is swapped.
        editText.setSelection(editText.getText().toString().length());
    }

    /**
     * A 60-second countdown with one-second ticks. It caches the remaining time so that a listener
     * attached later gets the current state instead of waiting for the next tick.
     */
    static class SmsCountDownTimer extends CountDownTimer {

        private CountDownListener listener;
        /**
         * Zero before the first tick and after finishing. setListener treats zero or less as
         * finished.
         */
        private long remainingMillis;
        /**
         * Static, so one countdown outlives any single activity instance.
         */
        static SmsCountDownTimer instance;
        /**
         * The phone number handed back to the listener when the countdown finishes.
         */
        private Object payload;

        public SmsCountDownTimer() {
            super(60 * 1000, 1000);
        }

        // Attaching a listener immediately reports the current state
        public void setListener(CountDownListener listener) {
            this.listener = listener;
            if (listener != null) {
                // A timer that was never started or has already finished reports onFinish with the
                // stored payload. Otherwise it reports the last tick's remaining milliseconds.
                if (remainingMillis <= 0) {
                    listener.onFinish(payload);
                } else {
                    listener.onTick(remainingMillis);
                }
            }
        }

        @Override
        public void onFinish() {
            // Resets to zero so a listener attached after the end sees the finished state.
            remainingMillis = 0;
            if (listener != null) {
                listener.onFinish(payload);
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Cached before notifying, so a later setListener can replay this value.
            remainingMillis = millisUntilFinished;
            if (listener != null) {
                listener.onTick(millisUntilFinished);
            }
        }

        interface CountDownListener {

            void onTick(long millis);

            void onFinish(Object payload);
        }
    }
}
