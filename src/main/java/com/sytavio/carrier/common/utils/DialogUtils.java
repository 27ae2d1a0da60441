/*
 * Builds CommonDialog instances with an icon, title, message and up to two buttons, routing button
 * taps to a DialogButtonListener. It also offers a ready-made call prompt that dials through
 * PhoneUtil. The shorter showDialog passes message gravity 0 to the full one, which shows the
 * dialog and returns it so callers can dismiss it later.
 */
package com.sytavio.carrier.common.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.sytavio.carrier.R;
import com.sytavio.carrier.common.widget.CommonDialog;

public class DialogUtils {
    public static CommonDialog showDialog(Activity activity,
                                          int icon,
                                          CharSequence title,
                                          CharSequence message,
                                          CharSequence negativeText,
                                          CharSequence positiveText,
                                          final DialogButtonListener listener) {
        return showDialog(activity, icon, title, message, 0, negativeText, positiveText, listener);
    }

    public static CommonDialog showDialog(Activity activity,
                                          int icon,
                                          CharSequence title,
                                          CharSequence message,
                                          int messageGravity,
                                          CharSequence negativeText,
                                          CharSequence positiveText,
                                          final DialogButtonListener listener) {
        CommonDialog.Builder builder = new CommonDialog.Builder(activity);
        builder.setIcon(icon);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setMessageGravity(messageGravity);
        // An empty or null label leaves that button out, so passing only positiveText gives a
        // single-button dialog. A null listener makes the shown buttons call nothing extra.
        if (!TextUtils.isEmpty(negativeText)) {
            builder.setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (listener != null) {
                        listener.onNegative(dialog);
                    }
                }
            });
        }
        if (!TextUtils.isEmpty(positiveText)) {
            builder.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (listener != null) {
                        listener.onPositive(dialog);
                    }
                }
            });
        }

        return builder.show();
    }

    public static void showCallPhoneDialog(Activity activity, String title, String message, final String phone) {
        // The negative button has no listener, and an empty title falls back to the prompt string.
        // PhoneUtil.call runs only when the positive button is tapped, with the phone captured
        // here.
        new CommonDialog.Builder(activity)
                .setNegativeButton(R.string.dont_call_phone, null)
                .setPositiveButton(R.string.call_phone, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PhoneUtil.call(phone);
                    }
                })
                .setIcon(R.drawable.ic_dialog_call)
                .setTitle(TextUtils.isEmpty(title) ? ResourceUtils.getString(R.string.prompt) : title)
                .setMessage(message)
                .create()
                .show();
    }

    /**
     * Every method is a no-op unless overridden. A caller can override onNegative and onPositive
     * to take over the raw buttons, or only onCancel and onConfirm, which the defaults forward to.
     */
    public static class DialogButtonListener {
        /**
         * Fired by the left (negative-text) button of showDialog; by default that is a cancel.
         */
        public void onNegative(DialogInterface dialog) {
            onCancel(dialog);
        }

        /**
         * Fired by the right (positive-text) button of showDialog; by default that is a confirm.
         */
        public void onPositive(DialogInterface dialog) {
            onConfirm(dialog);
        }

        /**
         * Reached through the default onPositive. It is skipped if a subclass overrides onPositive
         * without calling super.
         */
        public void onConfirm(DialogInterface dialog) {
        }

        public void onCancel(DialogInterface dialog) {
        }
    }
}
