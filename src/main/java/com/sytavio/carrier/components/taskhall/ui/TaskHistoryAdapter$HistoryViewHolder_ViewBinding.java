/*
 * Fills a HistoryViewHolder's views and format strings from its item view. The parent binding sets
 * every task-row field first, then this adds the driver block's layout, the name and car text
 * views and the two format strings. Each lookup is required, so the history layout must hold every
 * id of both bindings.
 */
package com.sytavio.carrier.components.taskhall.ui;

import android.content.res.Resources;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.sytavio.carrier.R;

public class TaskHistoryAdapter$HistoryViewHolder_ViewBinding extends TaskListAdapter$TaskViewHolder_ViewBinding {
    private TaskHistoryAdapter.HistoryViewHolder target;
    
    @UiThread
    public TaskHistoryAdapter$HistoryViewHolder_ViewBinding(TaskHistoryAdapter.HistoryViewHolder target, View source) {
        // Must run first, because the history holder extends the task-row holder and relies on
        // those fields.
        super(target, source);
        
        this.target = target;
    
        target.mDriverInfoLayout = Utils.findRequiredViewAsType(source, R.id.layout_driver_info, "field 'mDriverInfoLayout'", ViewGroup.class);
        target.mDriverNameTv = Utils.findRequiredViewAsType(source, R.id.tv_driver_name, "field 'mDriverNameTv'", TextView.class);
        target.mCarInfoTv = Utils.findRequiredViewAsType(source, R.id.tv_car_info, "field 'mCarInfoTv'", TextView.class);
    
        // Strings are read from the item view's context, so they follow that context's
        // configuration.
        Resources res = source.getContext().getResources();
        target.mDriverInfoFormat = res.getString(R.string.format_driver_name_and_mobile);
        target.mCarInfoFormat = res.getString(R.string.format_car_num_and_type);
    }
}
