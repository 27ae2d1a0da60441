/*
 * Wires SelectListActivity's views. It passes target and source to the base binding, then looks up
 * the required list_view in source, stores it as mListView and routes its item clicks to the
 * activity's onItemClick.
 */
package com.sytavio.carrier.components.common.ui.list;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.internal.Utils;

import com.sytavio.carrier.R;
import com.sytavio.carrier.common.view.activity.BaseTitleActivity_ViewBinding;

public class SelectListActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
    private SelectListActivity target;

    private View adapterView;

    @UiThread
    public SelectListActivity_ViewBinding(SelectListActivity target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredView fails with the quoted field and method names when the layout lacks
        // list_view, since both the field and the click handler depend on it.
        View view = Utils.findRequiredView(source, R.id.list_view, "field 'mListView' and method 'onItemClick'");
        target.mListView = Utils.castView(view, R.id.list_view, "field 'mListView'", ListView.class);
        // The view is kept in its own field next to target. Each click forwards parent, row view,
        // position and id to the activity unchanged.
        this.adapterView = view;
        ((AdapterView) this.adapterView).setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                                    @Override
                                                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                                        target.onItemClick(parent, view, position, id);
                                                                    }
                                                                }
        );
    }
}
