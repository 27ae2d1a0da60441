/*
 * Binds TaskHistoryActivity's list by id after the base title activity binding. If
 * R.id.recycler_view is missing or is not an XRecyclerView, binding throws before initView uses
 * it.
 */
package com.sytavio.carrier.components.taskhall.ui;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.sytavio.carrier.R;
import com.sytavio.carrier.common.view.activity.BaseTitleActivity_ViewBinding;

public class TaskHistoryActivity_ViewBinding extends BaseTitleActivity_ViewBinding
{
    private TaskHistoryActivity target;

    @UiThread
    public TaskHistoryActivity_ViewBinding(TaskHistoryActivity target, View source)
    {
        super(target, source);
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", XRecyclerView.class);
    }
}
