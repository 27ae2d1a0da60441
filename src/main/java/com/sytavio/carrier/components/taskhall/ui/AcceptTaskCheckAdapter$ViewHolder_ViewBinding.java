/*
 * Fills a check row's title and content TextViews from item_accept_task_check into the
 * ViewHolder's fields when the holder is created. unbind nulls those fields and may run only once;
 * a second call throws.
 */
package com.sytavio.carrier.components.taskhall.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytavio.carrier.R;

public class AcceptTaskCheckAdapter$ViewHolder_ViewBinding implements Unbinder {
    private AcceptTaskCheckAdapter.ViewHolder target;

    @UiThread
    public AcceptTaskCheckAdapter$ViewHolder_ViewBinding(AcceptTaskCheckAdapter.ViewHolder target,
                                                         View source) {
        this.target = target;

        // A required lookup throws if tv_title or tv_content is missing from the row layout or is
        // not a TextView.
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
        target.mContentTv = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mContentTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AcceptTaskCheckAdapter.ViewHolder target = this.target;
        // target is cleared before the fields, so a repeated unbind is caught here rather than
        // writing to a stale holder.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleTv = null;
        target.mContentTv = null;
    }
}
