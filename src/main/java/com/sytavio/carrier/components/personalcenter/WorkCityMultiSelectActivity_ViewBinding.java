/*
 * Connects WorkCityMultiSelectActivity's layout to its listView field by looking up R.id.list_view
 * in the root view. The lookup is required, so a layout without that id makes construction fail.
 * listView is null until this runs, and setupViews depends on it.
 */
package com.sytavio.carrier.components.personalcenter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.internal.Utils;

import com.sytavio.carrier.R;
import com.sytavio.carrier.common.view.activity.BaseTitleActivity_ViewBinding;

public final class WorkCityMultiSelectActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
    private WorkCityMultiSelectActivity target;

    @UiThread
    public WorkCityMultiSelectActivity_ViewBinding(WorkCityMultiSelectActivity target, View source) {
        super(target, source);
        this.target = target;

        target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ListView.class);
    }
}
