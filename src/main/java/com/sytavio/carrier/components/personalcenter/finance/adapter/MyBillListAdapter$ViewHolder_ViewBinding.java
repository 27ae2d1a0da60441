/*
 * Sets up and clears the two text views of a bill row holder.
 */
package com.sytavio.carrier.components.personalcenter.finance.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytavio.carrier.R;

public class MyBillListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private MyBillListAdapter.ViewHolder target;

    @UiThread
    public MyBillListAdapter$ViewHolder_ViewBinding(MyBillListAdapter.ViewHolder target, View source) {
        this.target = target;
        // Throws, naming the field, if the row layout lacks this id or the view is not a TextView.
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
        target.tvBill = Utils.findRequiredViewAsType(source, R.id.tv_bill, "field 'tvBill'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyBillListAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping the target before the field writes makes a repeated unbind throw instead of
        // clearing the fields twice.
        this.target = null;

        target.tvStatus = null;
        target.tvBill = null;
    }
}
