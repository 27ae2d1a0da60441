/*
 * Binds the history screen's `XRecyclerView` into `WithdrawHistoryListActivity.mRecyclerView`,
 * after the base title-bar binding has run. There are no click handlers; paging is driven by the
 * recycler's loading listener.
 */
package com.sytavio.carrier.components.personalcenter.finance;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.sytavio.carrier.R;
import com.sytavio.carrier.common.view.activity.BaseTitleActivity_ViewBinding;

public class WithdrawHistoryListActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
    private WithdrawHistoryListActivity target;

    @UiThread
    public WithdrawHistoryListActivity_ViewBinding(WithdrawHistoryListActivity target, View source) {
        super(target, source);

        this.target = target;

        // Throws during `setContentView` if the layout lacks `recycler_view` or it is not an
        // `XRecyclerView`.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", XRecyclerView.class);
    }
}
