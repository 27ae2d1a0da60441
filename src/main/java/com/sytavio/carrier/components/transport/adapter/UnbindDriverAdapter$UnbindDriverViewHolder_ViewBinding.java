/*
 * Connects the single tvName field of an UnbindDriverAdapter row holder to the view with id
 * tv_name, and clears it on unbind.
 */
package com.sytavio.carrier.components.transport.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytavio.carrier.R;

public class UnbindDriverAdapter$UnbindDriverViewHolder_ViewBinding implements Unbinder {
    private UnbindDriverAdapter.UnbindDriverViewHolder target;

    @UiThread
    public UnbindDriverAdapter$UnbindDriverViewHolder_ViewBinding(UnbindDriverAdapter.UnbindDriverViewHolder target,
                                                                  View source) {
        this.target = target;

        // The lookup is required: a missing view, or one that is not a TextView, makes it throw
        // and name the field.
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UnbindDriverAdapter.UnbindDriverViewHolder target = this.target;
        // Only one unbind is allowed; a second call finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvName = null;
    }
}
