package com.sytavio.carrier.net.loading;

import android.content.Context;
import android.content.DialogInterface;

import com.sytavio.carrier.net.response.ResponseSubscriber;

/**
 * Subscriber that shows a loading view when it starts and hides it when it finishes. Cancelling
 * the view disposes the request and finishes it.
 */
public abstract class DialogSubscriber<T> extends ResponseSubscriber<T>
        implements DialogInterface.OnCancelListener {

    private LoadingView dialogView;

    /**
     * No loading view; the show and dismiss calls below do nothing.
     */
    public DialogSubscriber() {
    }

    public DialogSubscriber(Context context) {
        this(new LoadingDialog(context));
    }

    public DialogSubscriber(LoadingView dialog) {
        dialogView = dialog;
    }


    private void showDialog() {
        if (dialogView != null) {
            dialogView.show(DialogSubscriber.this);
        }
    }

    private void dismissDialog() {
        if (dialogView != null) {
            dialogView.dismiss();
        }
    }

    @Override
    protected void onFinish() {
        super.onFinish();
        dismissDialog();
    }

    @Override
    public void onStart() {
        super.onStart();
        showDialog();
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        // A request that has already finished is not disposed again. A disposed request gets no
        // more events, so its finish hook runs here.
        if (!isFinished()) {
            dispose();
            onFinish();
        }
    }
}
