/*
 * Wires the two views of a bank row holder from its inflated item view and clears them again on
 * unbind, so the holder's view fields are set only between construction and unbind.
 */
package com.sytavio.carrier.components.personalcenter.finance.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytavio.carrier.R;

public class BankListAdapter$BankViewHolder_ViewBinding implements Unbinder {
    private BankListAdapter.BankViewHolder target;

    @UiThread
    public BankListAdapter$BankViewHolder_ViewBinding(BankListAdapter.BankViewHolder target, View source) {
        this.target = target;
        // Fails with an exception naming the field when the id is absent from the layout or the
        // view has another type.
        target.mNameTv = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mNameTv'", TextView.class);
        target.mImageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'mImageView'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BankListAdapter.BankViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the stored target first makes a second unbind call hit the check above and
        // throw.
        this.target = null;

        target.mNameTv = null;
        target.mImageView = null;
    }
}
