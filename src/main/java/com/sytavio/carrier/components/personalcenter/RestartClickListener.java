/*
 * A stateless dialog listener, shared through instance, that calls AppUtils.restartApp whichever
 * dialog or button fires it.
 */
package com.sytavio.carrier.components.personalcenter;

import android.content.DialogInterface;

import com.sytavio.carrier.common.utils.AppUtils;

final class RestartClickListener implements DialogInterface.OnClickListener {
    public static final RestartClickListener instance = new RestartClickListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AppUtils.restartApp();
    }
}
