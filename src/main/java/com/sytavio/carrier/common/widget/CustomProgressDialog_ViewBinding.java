/*
 * Binds CustomProgressDialog's message TextView from its layout and clears it on unbind;
 * construction fails if the id is missing or is not a TextView.
 */
package com.sytavio.carrier.common.widget;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytavio.carrier.R;

public class CustomProgressDialog_ViewBinding implements Unbinder {
    private CustomProgressDialog target;

    @UiThread
    public CustomProgressDialog_ViewBinding(CustomProgressDialog target, View source) {
        this.target = target;

        target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    }

    @Override
    public void unbind() {
        CustomProgressDialog target = this.target;
        if (target == null) {
            return;
        }
        this.target = null;

        target.tvMessage = null;
    }

}
