/*
 * Binds ArrangementHistoryActivity's annotated view fields to views found under the given source
 * view, and routes both header rows' clicks to the activity's onClick through a debouncing
 * listener. The row views are also kept in fields of their own, so unbind can detach their
 * listeners after the activity's fields are cleared. unbind nulls every bound field, removes both
 * listeners and then defers to the base binding; calling it a second time throws.
 */
package com.sytavio.carrier.components.workbench;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.sytavio.carrier.R;
import com.sytavio.carrier.common.view.activity.BaseTitleActivity_ViewBinding;
import com.sytavio.carrier.components.workbench.view.DateSelectionView;
import com.sytavio.carrier.components.workbench.view.ReceiptStatusSelectionView;

public class ArrangementHistoryActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
    /**
     * Set to null by unbind; a null value marks the bindings as already cleared.
     */
    private ArrangementHistoryActivity target;

    private View llBeginTimeView;
    private View llReceiptStatusView;

    @UiThread
    public ArrangementHistoryActivity_ViewBinding(final ArrangementHistoryActivity target, View source) {
        // The base title binding runs first, so its views are bound before this screen's own
        // fields.
        super(target, source);

        this.target = target;

        // Throws when the view is absent or of the wrong type; the description string names the
        // field in that error.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", XRecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.ll_begin_time, "field 'llBeginTime' and method 'onClick'");
        target.llBeginTime = Utils.castView(view, R.id.ll_begin_time, "field 'llBeginTime'", LinearLayout.class);
        llBeginTimeView = view;
        // The debouncing listener drops a click that follows another too closely, and then calls
        // the activity's onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_receipt_status, "field 'llReceiptStatus' and method 'onClick'");
        target.llReceiptStatus = Utils.castView(view, R.id.ll_receipt_status, "field 'llReceiptStatus'", LinearLayout.class);
        llReceiptStatusView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.dateSelectionView = Utils.findRequiredViewAsType(source, R.id.date_selection_view, "field 'dateSelectionView'", DateSelectionView.class);
        target.receiptStatusSelectionView = Utils.findRequiredViewAsType(source, R.id.receipt_status_selection_view, "field 'receiptStatusSelectionView'", ReceiptStatusSelectionView.class);
        target.tvReceiptStatus = Utils.findRequiredViewAsType(source, R.id.tv_receipt_status, "field 'tvReceiptStatus'", TextView.class);
        target.tvBeginTime = Utils.findRequiredViewAsType(source, R.id.tv_begin_time, "field 'tvBeginTime'", TextView.class);
        target.ivReceiptStatus = Utils.findRequiredViewAsType(source, R.id.iv_receipt_status, "field 'ivReceiptStatus'", ImageView.class);
        target.ivBeginTime = Utils.findRequiredViewAsType(source, R.id.iv_begin_time, "field 'ivBeginTime'", ImageView.class);
    }

    @Override
    public void unbind() {
        // The target is read into a local and the field cleared before any other work, so a second
        // call hits the exception.
        ArrangementHistoryActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.llBeginTime = null;
        target.llReceiptStatus = null;
        target.dateSelectionView = null;
        target.receiptStatusSelectionView = null;
        target.tvReceiptStatus = null;
        target.tvBeginTime = null;
        target.ivReceiptStatus = null;
        target.ivBeginTime = null;

        // Removing the listeners drops their reference to the activity held through the captured
        // target.
        llBeginTimeView.setOnClickListener(null);
        llBeginTimeView = null;
        llReceiptStatusView.setOnClickListener(null);
        llReceiptStatusView = null;

        // The base unbind runs last, after this class's own fields are cleared.
        super.unbind();
    }
}
