/*
 * Binds TaskHallFragment's tip text and list by id after the base title fragment binding has run.
 * A missing or mistyped id throws here, before onActivityCreated uses either field.
 */
package com.sytavio.carrier.components.taskhall.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.sytavio.carrier.R;
import com.sytavio.carrier.common.view.fragment.BaseTitleFragment_ViewBinding;

public class TaskHallFragment_ViewBinding extends BaseTitleFragment_ViewBinding
{
    private TaskHallFragment target;

    @UiThread
    public TaskHallFragment_ViewBinding(TaskHallFragment target, View source)
    {
        super(target, source);

        this.target = target;

        target.mTipsTv = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'mTipsTv'", TextView.class);
        // Must be an XRecyclerView, since the fragment relies on its refresh and loading listener.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", XRecyclerView.class);
    }
}
