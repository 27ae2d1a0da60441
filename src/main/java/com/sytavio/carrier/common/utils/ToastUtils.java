/*
 * Shows toasts built from the toast_custom layout, with an optional icon, on the main thread.
 * Every show method goes through showView, which posts to a main-looper Handler, cancels the
 * previous toast and keeps the new one in a static field. As a result, at most one toast from here
 * is visible and the show methods can be called from any thread. Static gravity, offset and
 * background settings are applied to each toast. On API 25 the toast view's context is swapped for
 * ToastContext, so a failure while adding the toast window is logged instead of thrown.
 */
package com.sytavio.carrier.common.utils;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sytavio.carrier.R;

import java.lang.reflect.Field;

public class ToastUtils {
    /**
     * Bound to the main looper, so toast creation and display always run on the main thread.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * -1 means unset; with the default CENTER gravity, the check in showView is always true.
     */
    private static int gravity = Gravity.CENTER;
    private static int xOffset = -1;
    private static int yOffset = -1;

    /**
     * Sentinel for "no custom colour": applyBackground leaves the background alone while
     * backgroundColor still equals it.
     */
    private static final int COLOR_DEFAULT = 0xFEFFFFFF;
    private static int backgroundColor = COLOR_DEFAULT;
    private static int backgroundResource = -1;
    /**
     * The last toast shown, kept so the next show or cancelToast can cancel it.
     */
    private static Toast toast;
    private static int textColor = COLOR_DEFAULT;
    private static int textSize = -1;

    /**
     * Context given to the toast view on API 25. getApplicationContext returns the wrapper itself,
     * and WINDOW_SERVICE is wrapped. Code that reaches the window manager through either path
     * therefore gets WindowManagerWrapper.
     */
    private static final class ToastContext extends ContextWrapper {
        ToastContext() {
            super(AppUtils.getAppContext());
        }

        @Override
        public Context getApplicationContext() {
            return this;
        }

        @Override
        public Object getSystemService(@NonNull String name) {
            if (WINDOW_SERVICE.equals(name)) {
                return new WindowManagerWrapper((WindowManager) getBaseContext().getSystemService(name));
            }

            return super.getSystemService(name);
        }

        /**
         * Forwards every call to the real window manager; only addView catches and logs
         * throwables.
         */
        private static final class WindowManagerWrapper implements WindowManager {
            private final WindowManager delegate;

            private WindowManagerWrapper(@NonNull WindowManager delegate) {
                this.delegate = delegate;
            }

            @Override
            public void addView(View view, ViewGroup.LayoutParams params) {
                // Catching Throwable keeps a failed toast window add from propagating; the toast
                // then simply does not appear.
                try {
                    delegate.addView(view, params);
                } catch (Throwable t) {
                    LogUtils.e(t);
                }
            }

            @Override
            public Display getDefaultDisplay() {
                return delegate.getDefaultDisplay();
            }

            @Override
            public void removeView(View view) {
                delegate.removeView(view);
            }

            @Override
            public void removeViewImmediate(View view) {
                delegate.removeViewImmediate(view);
            }

            @Override
            public void updateViewLayout(View view, ViewGroup.LayoutParams params) {
                delegate.updateViewLayout(view, params);
            }

            @Override
            public void requestAppKeyboardShortcuts(KeyboardShortcutsReceiver receiver, int deviceId) {
                delegate.requestAppKeyboardShortcuts(receiver, deviceId);
            }

            @Override
            public android.graphics.Region getCurrentImeTouchRegion() {
                return delegate.getCurrentImeTouchRegion();
            }
        }
    }

    public static View createIconToast(
            @DrawableRes int drawableRes,
            @StringRes int stringRes
    ) {
        String message = ResourceUtils.getString(stringRes);
        return createIconToastWithText(drawableRes, message);
    }

    public static View createIconToastWithText(
            @DrawableRes int drawableRes,
            String text
    ) {
        // Inflated without a parent, so layout_ attributes on the root of toast_custom are not
        // applied.
        View toastView = createLayout(R.layout.toast_custom);

        final ImageView imageView = toastView.findViewById(R.id.iv_icon);
        final TextView textView = toastView.findViewById(R.id.tv_message);

        imageView.setImageResource(drawableRes);
        // Set explicitly because text-only toasts inflate the same layout without touching the
        // icon.
        imageView.setVisibility(View.VISIBLE);
        textView.setText(text);

        // The view is returned at once, while the toast itself is shown later by the posted
        // runnable.
        showView(toastView, Toast.LENGTH_SHORT);
        return toastView;
    }

    public static void cancelToast() {
        if (toast != null) {
            toast.cancel();
        }
    }

    public static void showShortRes(@StringRes int resId) {
        showRes(resId, Toast.LENGTH_SHORT);
    }

    private static void showView(final View view, final int duration) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Cancels any earlier toast first, so repeated calls replace the current toast
                // rather than queue behind it.
                cancelToast();

                toast = new Toast(AppUtils.getAppContext());
                toast.setView(view);
                toast.setDuration(duration);
                // With the defaults this calls setGravity(Gravity.CENTER, -1, -1), offsetting the
                // toast by -1 pixel on each axis.
                if (gravity != -1 || xOffset != -1 || yOffset != -1) {
                    toast.setGravity(gravity, xOffset, yOffset);
                }
                // Both steps act on toast.getView(), so they must run after setView.
                applyBackground();
                showToast();
            }
        });
    }

    public static void showShort(CharSequence message) {
        if (message == null) {
            // A null message shows the literal text "null" instead of failing.
            message = "null";
        }

        showText(message, Toast.LENGTH_SHORT);
    }

    private static void showText(CharSequence message, final int duration) {
        View view = ToastUtils.createLayout(R.layout.toast_custom);
        TextView textView = view.findViewById(R.id.tv_message);
        textView.setText(message);
        showView(view, duration);
    }

    private static void showFormatted(String format, int duration, Object... args) {
        // A null format shows "null". Otherwise String.format fills it, e.g. ("%d items", 3) gives
        // "3 items", and a format that does not match its arguments throws from String.format.
        String message = format == null ? null : String.format(format, args);
        if (message == null) {
            message = "null";
        }
        showText(message, duration);
    }

    public static void showFormat(String format, Object... args) {
        showFormatted(format, Toast.LENGTH_SHORT, args);
    }

    public static void showLongRes(@StringRes int resId) {
        showRes(resId, Toast.LENGTH_LONG);
    }

    private static void showRes(@StringRes int resId, int duration) {
        showText(ResourceUtils.getString(resId), duration);
    }

    public static void showLong(CharSequence message) {
        if (message == null) {
            message = "null";
        }

        showText(message, Toast.LENGTH_LONG);
    }
    private static View createLayout(@LayoutRes int layoutId) {
        LayoutInflater inflater =
                (LayoutInflater) AppUtils.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Returns null when the inflater service is unavailable.
        if (inflater != null) {
            return inflater.inflate(layoutId, null);
        }
        return null;
    }

    private static void showToast() {
        // Only on API 25 (N_MR1) is the view's private mContext replaced by reflection. If the
        // reflection fails, the error is printed and the toast is shown unpatched.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
            try {
                Field contextField = View.class.getDeclaredField("mContext");
                contextField.setAccessible(true);
                contextField.set(toast.getView(), new ToastContext());
            } catch (Throwable ignored) {
                ignored.printStackTrace();
            }
        }
        toast.show();
    }

    private static void applyBackground() {
        // A background resource wins over a colour; with both at their defaults the toast keeps
        // its layout's background.
        if (backgroundResource != -1) {
            toast.getView().setBackgroundResource(backgroundResource);
        } else if (backgroundColor != COLOR_DEFAULT) {
            View toastView = toast.getView();
            Drawable tvBg = toastView.getBackground();
            if (tvBg != null) {
                // SRC_IN keeps the existing background's shape and alpha and fills it with
                // backgroundColor; a view with no background gets a plain ColorDrawable instead.
                tvBg.setColorFilter(new PorterDuffColorFilter(
                        backgroundColor,
                        PorterDuff.Mode.SRC_IN
                ));
            } else {
                toastView.setBackground(new ColorDrawable(backgroundColor));
            }
        }
    }
}
