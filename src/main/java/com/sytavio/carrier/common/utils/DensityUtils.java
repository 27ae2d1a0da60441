/*
 * Small static helpers for views and threads: dp conversion, showing or hiding views, hiding the
 * soft keyboard, and running work on the main thread.
 */
package com.sytavio.carrier.common.utils;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class DensityUtils {
    public static int dp2px(float dpValue) {
        return ScreenUtils.dpToPx(dpValue);
    }

    /**
     * Skips null views and views already at the target state, so no redundant visibility change is
     * made.
     */
    private static void setVisibility(int visibility, View... views) {
        for (View view : views) {
            if (view != null && view.getVisibility() != visibility) {
                view.setVisibility(visibility);
            }
        }
    }

    /**
     * 隐藏键盘
     */
    public static void hideKeyboard(View view) {
        if (view == null) return;

        // Obtained through AppUtils rather than from the view, so the view only supplies the
        // window token.
        InputMethodManager imm =
                (InputMethodManager)
                        AppUtils.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void runOnMainThread(Runnable action) {
        // On the main thread the action runs synchronously before this method returns; from any
        // other thread it is posted and runs later.
        if (isMainThread()) {
            action.run();
        } else {
            AppUtils.getMainHandler().post(action);
        }
    }

    public static void show(View... views) {
        setVisibility(View.VISIBLE, views);
    }

    public static boolean isMainThread() {
        // A thread without a Looper has a null myLooper, so it counts as not the main thread.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * GONE also removes the views from layout, unlike INVISIBLE.
     */
    public static void hide(View... views) {
        setVisibility(View.GONE, views);
    }
}
