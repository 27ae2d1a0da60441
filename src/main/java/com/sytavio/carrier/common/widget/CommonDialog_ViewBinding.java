/*
 * Binds CommonDialog's icon, title, message and button fields to views in the dialog's layout and
 * routes clicks on both buttons to its onClick, then undoes all of it on unbind. Construction
 * fails if any bound id is missing or has the wrong type.
 */
package com.sytavio.carrier.common.widget;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytavio.carrier.R;

public class CommonDialog_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which marks this binding as released.
     */
    private CommonDialog target;

    /**
     * Both button views are kept so unbind can remove their click listeners.
     */
    private View positiveView;

    private View negativeView;

    @UiThread
    public CommonDialog_ViewBinding(final CommonDialog target, View source) {
        this.target = target;

        View view;
        target.mIconView = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIconView'", ImageView.class);
        target.mTitleView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleView'", TextView.class);
        target.mMessageView = Utils.findRequiredViewAsType(source, R.id.message, "field 'mMessageView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_right, "field 'mButtonPositive' and method 'onClick'");
        target.mButtonPositive = Utils.castView(view, R.id.btn_right, "field 'mButtonPositive'", Button.class);
        positiveView = view;
        // DebouncingOnClickListener filters rapid repeat clicks before they reach onClick, which
        // would otherwise run the listener and dismiss again.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_left, "field 'mButtonNegative' and method 'onClick'");
        target.mButtonNegative = Utils.castView(view, R.id.btn_left, "field 'mButtonNegative'", Button.class);
        negativeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    /**
     * A second call returns early. Afterwards the dialog's view fields are null, so its setters
     * only store values.
     */
    @Override
    public void unbind() {
        CommonDialog target = this.target;
        if (target == null) {
            return;
        }
        this.target = null;

        target.mIconView = null;
        target.mTitleView = null;
        target.mMessageView = null;
        target.mButtonPositive = null;
        target.mButtonNegative = null;

        positiveView.setOnClickListener(null);
        positiveView = null;
        negativeView.setOnClickListener(null);
        negativeView = null;
    }

}
