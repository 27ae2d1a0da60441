package com.sytavio.carrier.components.personalcenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.sytavio.carrier.R;
import com.sytavio.carrier.common.bean.BaseBean;
import com.sytavio.carrier.common.utils.RxSchedulers;
import com.sytavio.carrier.common.utils.ToastUtils;
import com.sytavio.carrier.common.view.activity.BaseTitleActivity;
import com.sytavio.carrier.common.widget.CommonDialog;
import com.sytavio.carrier.components.personalcenter.api.CarrierService;
import com.sytavio.carrier.net.ResponseException;
import com.sytavio.carrier.net.ServiceFactory;
import com.sytavio.carrier.net.response.BaseResponse;
import com.sytavio.carrier.net.response.ResponseSubscriber;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class ModifyPasswordActivity extends BaseTitleActivity {
    /**
     * Lazily created by findCachedView; maps view ids to views.
     */
    private HashMap _$_findViewCache;

    /**
     * Trims the three password fields, validates them and submits the change.
     */
    private final void validateAndSubmit() {
        EditText oldPwdView = (EditText) this.findCachedView(R.id.old_pwd);
        Intrinsics.checkExpressionValueIsNotNull(oldPwdView, "old_pwd");
        CharSequence chars = oldPwdView.getText().toString();
        // endIndex2 is inclusive; for an empty field it starts at -1, so the loop is skipped and
        // the result is empty.
        int endIndex2 = chars.length() - 1;
        boolean startFound2 = false;
        int startIndex = 0;
        boolean match;
        // trim characters <= ' ' from both ends
        while(startIndex <= endIndex2) {
            // First scans forward until a non-blank character, then scans backward from the end;
            // any char at or below ' ' counts as blank.
            match = chars.charAt(!startFound2 ? startIndex : endIndex2) <= ' ';
            if (!startFound2) {
                if (!match) {
                    startFound2 = true;
                } else {
                    ++startIndex;
                }
            } else {
                if (!match) {
                    break;
                }
                --endIndex2;
            }
        }

        // For "  ab " the loop ends with startIndex 2 and endIndex2 3, giving "ab".
        String oldPassword = chars.subSequence(startIndex, endIndex2 + 1).toString();
        EditText newPwdView = (EditText) this.findCachedView(R.id.new_pwd);
        Intrinsics.checkExpressionValueIsNotNull(newPwdView, "new_pwd");
        // Same trimming as above, applied to the new password.
        chars = newPwdView.getText().toString();
        endIndex2 = chars.length() - 1;
        startFound2 = false;
        startIndex = 0;
        while(startIndex <= endIndex2) {
            match = chars.charAt(!startFound2 ? startIndex : endIndex2) <= ' ';
            if (!startFound2) {
                if (!match) {
                    startFound2 = true;
                } else {
                    ++startIndex;
                }
            } else {
                if (!match) {
                    break;
                }

                --endIndex2;
            }
        }

        String newPassword = chars.subSequence(startIndex, endIndex2 + 1).toString();
        EditText confirmPwdView = (EditText) this.findCachedView(R.id.confirm_new_pwd);
        Intrinsics.checkExpressionValueIsNotNull(confirmPwdView, "confirm_new_pwd");
        // Same trimming again, for the confirmation field.
        chars = confirmPwdView.getText().toString();
        startIndex = 0;
        startFound2 = false;
        endIndex2 = chars.length() - 1;
        while(startIndex <= endIndex2) {
            match = chars.charAt(!startFound2 ? startIndex : endIndex2) <= ' ';
            if (!startFound2) {
                if (!match) {
                    startFound2 = true;
                } else {
                    ++startIndex;
                }
            } else {
                if (!match) {
                    break;
                }
                --endIndex2;
            }
        }

        String confirmPassword = chars.subSequence(startIndex, endIndex2 + 1).toString();
        // Checks run in this order, so only the first failing one is reported.
        int hintResId;
        if (TextUtils.isEmpty(oldPassword)) {
            hintResId = R.string.pls_input_old_pass;
            ToastUtils.showShortRes(hintResId);
        } else if (TextUtils.isEmpty(newPassword)) {
            hintResId = R.string.pls_input_new_pass;
            ToastUtils.showShortRes(hintResId);
        } else if (newPassword.length() < 6) {
            hintResId = R.string.at_least_6_password;
            ToastUtils.showShortRes(hintResId);
        } else if (TextUtils.isEmpty(confirmPassword)) {
            hintResId = R.string.pls_confirm_pwd;
            ToastUtils.showShortRes(hintResId);
        } else if (Intrinsics.areEqual(newPassword, confirmPassword))  {
            this.changePassword(oldPassword, newPassword);
        } else {
            hintResId = R.string.entered_passwords_differ;
            ToastUtils.showShortRes(hintResId);
        }
    }

    private final void setupTitle() {
        this.setTitle(R.string.modify_password);
    }

    /**
     * Sends the password change to [CarrierService].
     * @param oldPassword the current password
     * @param newPassword the new password
     */
    private final void changePassword(String oldPassword, String newPassword) {
        ServiceFactory
                .getService(CarrierService.class)
                .updatePassword(oldPassword, newPassword)
                .compose(RxSchedulers.ioMainSchedulers())
                .as(this.autoDispose())
                .subscribe(new ResponseSubscriber<BaseBean>() {
                    @Override
                    protected void onSuccess(BaseResponse<BaseBean> responseData) {

                        Intrinsics.checkParameterIsNotNull(responseData, "responseData");
                        onPasswordChanged(ModifyPasswordActivity.this);
                    }

                    @Override
                    protected void onFailure(ResponseException e) {

                        Intrinsics.checkParameterIsNotNull(e, "e");
                        // The server message is shown as is; the fields stay filled so the user
                        // can retry.
                        ToastUtils.showShort(e.getMsg());
                    }

                    @Override
                    protected void onFinish()
                    {
                    }
                });
    }

    public static final void onPasswordChanged(ModifyPasswordActivity $receiver) {
        $receiver.showRestartDialog();
    }

    /**
     * Shows a non-cancelable dialog asking the user to restart the app.
     */
    private final void showRestartDialog() {
        // Not cancelable, so the only way out is the button, which restarts the app.
        new CommonDialog.Builder(this)
                .setIcon(R.drawable.ic_dialog_prompt)
                .setTitle(this.getString(R.string.prompt))
                .setCancelable(false)
                .setMessage(R.string.pls_restart)
                .setPositiveButton(R.string.ok, RestartClickListener.instance)
                .show();
    }

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_modify_password);
        this.setupTitle();
        this.findCachedView(R.id.submit).setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View it) {
                onSubmit(ModifyPasswordActivity.this);
            }
        });
    }

    public static final void onSubmit(ModifyPasswordActivity $receiver) {
        $receiver.validateAndSubmit();
    }

    /**
     * Finds a view by id, caching the result.
     * @param num the view id
     */
    public View findCachedView(int num) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }

        // A null lookup result is stored too, so a missing id is looked up again on every call.
        View paint = (View)this._$_findViewCache.get(num);
        if (paint == null) {
            paint = this.findViewById(num);
            this._$_findViewCache.put(num, paint);
        }

        return paint;
    }

}
