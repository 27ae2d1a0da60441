/*
 * Progress dialog with its own theme and layout, centered in its window, whose message text can be
 * changed while it shows.
 */
package com.sytavio.carrier.common.widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.view.Gravity;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sytavio.carrier.R;

public class CustomProgressDialog extends ProgressDialog {

    @BindView(R.id.tv_message)
    protected TextView tvMessage;

    public CustomProgressDialog(Context context) {
        this(context, R.style.CustomProgressDialog);
    }

    public CustomProgressDialog(Context context, int theme) {
        super(context, theme);
        // The window is centered as soon as the dialog is built, before onCreate.
        getWindow().setGravity(Gravity.CENTER);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.progress_dialog_custom);
        ButterKnife.bind(this);
    }

    /**
     * Shows the dialog first when hidden because tvMessage is bound in onCreate, which runs on the
     * first show; setting the text earlier would hit a null field.
     */
    public void showMessage(@StringRes int msgId) {
        if (!isShowing()) {
            show();
        }

        tvMessage.setText(msgId);
    }
}
