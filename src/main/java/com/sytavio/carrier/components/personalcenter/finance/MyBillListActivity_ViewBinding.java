/*
 * Connects MyBillListActivity to its layout: it looks up the recycler_view view in source and
 * stores it in the activity's mRecyclerView, after the base binding has run with the same target
 * and source.
 */
package com.sytavio.carrier.components.personalcenter.finance;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.sytavio.carrier.R;
import com.sytavio.carrier.common.view.activity.BaseTitleActivity_ViewBinding;

public class MyBillListActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
    private MyBillListActivity target;

    @UiThread
    public MyBillListActivity_ViewBinding(MyBillListActivity target, View source) {
        super(target, source);

        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", XRecyclerView.class);
    }

}
