/*
 * Connects the activity's layout to its fields at construction. It finds recycler_view and
 * btn_confirm and stores them in the activity. Button clicks go through a debouncing listener to
 * the activity's onClick. unbind undoes all of this and may run only once.
 */
package com.sytavio.carrier.components.taskhall.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytavio.carrier.R;

public class AcceptTaskCheckActivity_ViewBinding implements Unbinder {
    private AcceptTaskCheckActivity target;

    /**
     * Holds the button separately so unbind can still detach its listener after the target
     * reference is cleared.
     */
    private View confirmView;

    @UiThread
    public AcceptTaskCheckActivity_ViewBinding(final AcceptTaskCheckActivity target, View source) {
        this.target = target;

        View view;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        // A required lookup throws if the id is missing from the layout. The description string
        // names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'mConfirmBtn' and method 'onClick'");
        target.mConfirmBtn = Utils.castView(view, R.id.btn_confirm, "field 'mConfirmBtn'", Button.class);
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AcceptTaskCheckActivity target = this.target;
        // A null target marks the bindings as already cleared, so a second unbind throws instead
        // of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mConfirmBtn = null;

        // Detaching the listener stops the button from calling onClick on an activity whose fields
        // are now null.
        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
