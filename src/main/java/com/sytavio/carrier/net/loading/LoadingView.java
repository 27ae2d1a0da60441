package com.sytavio.carrier.net.loading;

import android.content.DialogInterface;

/**
 * Contract for a loading indicator that a request subscriber shows and hides.
 */
public interface LoadingView {
    void dismiss();

    void show(DialogInterface.OnCancelListener listener);
}
