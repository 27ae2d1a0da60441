package com.sytavio.carrier.net.loading;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import com.sytavio.carrier.common.widget.CustomProgressDialog;

import java.lang.ref.WeakReference;

/**
 * Loading dialog that cannot be cancelled for the first 6 seconds. Holds the context weakly so a
 * pending request does not keep a finished screen alive.
 */
public class LoadingDialog implements LoadingView {
    private ProgressDialog dialog;
    private WeakReference<Context> contextRef;
    /**
     * Bound to the main looper so the delayed unlock runs on the UI thread whatever thread built
     * this object.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private DialogInterface.OnCancelListener cancelListener;

    public LoadingDialog(Context context) {
        contextRef = new WeakReference<>(context);
    }

    protected ProgressDialog createDialog(Context context) {
        return new CustomProgressDialog(context);
    }

    @Override
    public void dismiss() {
        // Drop any pending unlock so it cannot touch a dialog that has already been closed.
        handler.removeCallbacks(enableCancelRunnable);
        if (dialog != null) {
            dialog.dismiss();
        }
        // Cleared so the next show() builds a fresh dialog.
        dialog = null;
    }

    // 延迟一段时间后允许用户取消对话框
    private Runnable enableCancelRunnable = new Runnable() {
        @Override
        public void run() {
            if (dialog != null) {
                dialog.setOnCancelListener(cancelListener);
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
            }
        }
    };

    @Override
    public void show(DialogInterface.OnCancelListener listener) {
        // Calling show again restarts the 6 second window instead of stacking a second unlock.
        handler.removeCallbacks(enableCancelRunnable);
        cancelListener = listener;
        if (dialog == null) {
            Context context = contextRef.get();
            // If the screen has been collected, no dialog is built and show does nothing.
            if (context != null) {
                dialog = createDialog(context);
            }
        }
        if (dialog != null) {
            dialog.setCancelable(false);
            dialog.show();
            // After 6000 ms the dialog becomes cancellable and cancelling it calls the listener.
            handler.postDelayed(enableCancelRunnable, 6000L);
        }
    }
}
