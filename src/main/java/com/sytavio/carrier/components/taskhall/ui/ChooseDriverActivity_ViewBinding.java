/*
 * Binds ChooseDriverActivity's tips text, count text, XRecyclerView and confirm button from its
 * layout, after the base title binding has run. Confirm clicks go through a debouncing listener to
 * the activity's onClick.
 */
package com.sytavio.carrier.components.taskhall.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.sytavio.carrier.R;
import com.sytavio.carrier.common.view.activity.BaseTitleActivity_ViewBinding;

public class ChooseDriverActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
    private ChooseDriverActivity target;

    private View confirmView;

    @UiThread
    public ChooseDriverActivity_ViewBinding(final ChooseDriverActivity target, View source) {
        // The base class binds its own title views first, before this class fills in the
        // activity-specific fields.
        super(target, source);

        this.target = target;

        View view;
        // Each required lookup throws if its id is missing from the layout or the view has the
        // wrong type.
        target.mTipsTv = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'mTipsTv'", TextView.class);
        target.mCountTv = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mCountTv'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", XRecyclerView.class);
        // One view is both the mConfirmBtn field and the click source. It is found once and then
        // cast, so the same instance gets the listener.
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
}
