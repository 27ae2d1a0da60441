/*
 * Shows a full-width dialog anchored to the bottom of the screen whose body is a container that
 * callers fill with their own views. The platform runs onCreate on the first show, which inflates
 * the layout, looks up the container and sizes the window. addContent relies on this by showing
 * first, so views can be added before or after show. The outside-touch flag is read only in
 * onCreate, so setCancelOnTouchOutside takes effect only when called before the first show.
 */
package com.sytavio.carrier.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.sytavio.carrier.R;
import com.sytavio.carrier.common.utils.ScreenUtils;

/**
 * @className: BottomDialog
 */
public class BottomDialog extends Dialog {
    private View rootView;
    private LinearLayout contentLayout;
    private Context context;
    private boolean cancelOnTouchOutside = true;

    public BottomDialog(Context context) {
        super(context, R.style.CommonDialog);
        this.context = context;
    }

    public void addContent(View view) {
        if (!isShowing()) {
            show();
        }
        contentLayout.addView(view);
    }

    public void setCancelOnTouchOutside(boolean cancelOnTouchOutside) {
        this.cancelOnTouchOutside = cancelOnTouchOutside;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setWindowAnimations(R.style.DialogWindowAnim);

        rootView = View.inflate(context, R.layout.dialog_bottom, null);
        contentLayout = rootView.findViewById(R.id.content_ll);
        setContentView(rootView);

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ScreenUtils.getScreenWidth();
        lp.gravity = Gravity.BOTTOM;
        lp.alpha = 1.0f;
        window.setAttributes(lp);
        onWindowAttributesChanged(lp);
        setCanceledOnTouchOutside(cancelOnTouchOutside);
    }
}
