/*
 * Lets the user change their password. A click on the submit view runs validateAndSubmit, which
 * trims the old, new and confirm fields and checks them in a fixed order. If they pass, it hands
 * the old and new passwords to changePassword, which calls CarrierService.updatePassword. On
 * success a dialog opens that can only be closed by restarting the app; on failure the server's
 * message is toasted. Views are looked up through findCachedView, which fills a per-activity map
 * from id to view.
 */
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

public final class ModifyPasswordActivity extends BaseTitleActivity {
    /**
     * Created on first use by findCachedView. It maps a boxed view id to the view found for it.
     */
    private HashMap viewCache;

    /**
     * Trims the three password fields, validates them and submits the change.
     */
    private final void validateAndSubmit() {
        EditText oldPwdView = (EditText) this.findCachedView(R.id.old_pwd);
        CharSequence chars = oldPwdView.getText().toString();
        // endIndex is inclusive; for an empty field it starts at -1, so the loop is skipped and
        // the result is empty.
        int endIndex = chars.length() - 1;
        boolean startFound = false;
        int startIndex = 0;
        boolean match;
        // trim characters <= ' ' from both ends
        while(startIndex <= endIndex) {
            // The start index is tested until the first non-blank character is found, then the end
            // index. For "   " the start runs to 3, past an end of 2, which leaves an empty string
            // that the checks below reject.
            match = chars.charAt(!startFound ? startIndex : endIndex) <= ' ';
            if (!startFound) {
                if (!match) {
                    startFound = true;
                } else {
                    ++startIndex;
                }
            } else {
                if (!match) {
                    break;
                }
                --endIndex;
            }
        }

        // For "  ab " the loop ends with startIndex 2 and endIndex 3, giving "ab".
        String oldPassword = chars.subSequence(startIndex, endIndex + 1).toString();
        EditText newPwdView = (EditText) this.findCachedView(R.id.new_pwd);
        chars = newPwdView.getText().toString();
        endIndex = chars.length() - 1;
        startFound = false;
        startIndex = 0;
        // Same trim as above, applied to the new password.
        while(startIndex <= endIndex) {
            match = chars.charAt(!startFound ? startIndex : endIndex) <= ' ';
            if (!startFound) {
                if (!match) {
                    startFound = true;
                } else {
                    ++startIndex;
                }
            } else {
                if (!match) {
                    break;
                }

                --endIndex;
            }
        }

        String newPassword = chars.subSequence(startIndex, endIndex + 1).toString();
        EditText confirmPwdView = (EditText) this.findCachedView(R.id.confirm_new_pwd);
        chars = confirmPwdView.getText().toString();
        startIndex = 0;
        startFound = false;
        endIndex = chars.length() - 1;
        // Same trim again for the confirmation; only the order of the resets differs.
        while(startIndex <= endIndex) {
            match = chars.charAt(!startFound ? startIndex : endIndex) <= ' ';
            if (!startFound) {
                if (!match) {
                    startFound = true;
                } else {
                    ++startIndex;
                }
            } else {
                if (!match) {
                    break;
                }
                --endIndex;
            }
        }

        String confirmPassword = chars.subSequence(startIndex, endIndex + 1).toString();
        // The first failing check wins. Only the new password has a length rule, and it is counted
        // after trimming: "  12345 " becomes 5 characters and is refused, while an old password of
        // any non-empty length passes.
        if (TextUtils.isEmpty(oldPassword)) {
            ToastUtils.showShortRes(R.string.pls_input_old_pass);
        } else if (TextUtils.isEmpty(newPassword)) {
            ToastUtils.showShortRes(R.string.pls_input_new_pass);
        } else if (newPassword.length() < 6) {
            ToastUtils.showShortRes(R.string.at_least_6_password);
        } else if (TextUtils.isEmpty(confirmPassword)) {
            ToastUtils.showShortRes(R.string.pls_confirm_pwd);
        } else if (newPassword.equals(confirmPassword))  {
            this.changePassword(oldPassword, newPassword);
        } else {
            ToastUtils.showShortRes(R.string.entered_passwords_differ);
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
        // ioMainSchedulers sets where the request and its callbacks run, and autoDispose() ties
        // the subscription to this activity's lifecycle.
        ServiceFactory
                .getService(CarrierService.class)
                .updatePassword(oldPassword, newPassword)
                .compose(RxSchedulers.ioMainSchedulers())
                .as(this.autoDispose())
                .subscribe(new ResponseSubscriber<BaseBean>() {
                    @Override
                    protected void onSuccess(BaseResponse<BaseBean> responseData) {
                        showRestartDialog();
                    }

                    @Override
                    protected void onFailure(ResponseException e) {
                        ToastUtils.showShort(e.getMsg());
                    }

                    @Override
                    protected void onFinish()
                    {
                    }
                });
    }

    /**
     * Shows a non-cancelable dialog asking the user to restart the app.
     */
    private final void showRestartDialog() {
        // The dialog is not cancelable, so back or an outside tap cannot dismiss it. Its only
        // button hands control to the shared RestartClickListener.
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
        // This lookup comes after setContentView, because findCachedView caches whatever
        // findViewById returns.
        this.findCachedView(R.id.submit).setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View it) {
                validateAndSubmit();
            }
        });
    }

    /**
     * Finds a view by id, caching the result.
     * @param id the view id
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(id);
        // A null result is stored too, but get then returns null again. So a missing id is looked
        // up anew on every call rather than served from the cache.
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

}
