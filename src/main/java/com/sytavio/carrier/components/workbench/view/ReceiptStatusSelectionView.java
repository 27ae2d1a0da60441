/*
 * Shows a list of receipt statuses over a dim mask and starts hidden. bindData must run before any
 * rows appear, because it builds the layout manager and the adapter. toggleWithStatus stores the
 * status to mark and refreshes the adapter before showing, so each opening redraws the check mark
 * against the latest value. The inner view holder reads currentStatus from the outer view when it
 * binds a row. A tap on the mask hides the view and then tells the dismiss listener, while row
 * taps go to the click listener passed to the adapter.
 */
package com.sytavio.carrier.components.workbench.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytavio.carrier.R;
import com.sytavio.carrier.common.view.adapter.BaseRecyclerAdapter;
import com.sytavio.carrier.common.view.adapter.BaseViewHolder;
import com.sytavio.carrier.components.workbench.bean.ReceiptStatus;

import java.util.List;

/**
 * Drop-down list of receipt statuses for the history filter, over a dim mask that closes it. The
 * row of the status currently filtered on is marked. A row tap goes to the listener given to
 * bindData with the row's index in the list given there.
 */
public class ReceiptStatusSelectionView extends FrameLayout {

    private RecyclerView recyclerView;
    private StatusAdapter adapter;
    private OnDismissListener onDismissListener;
    /**
     * Status value whose row shows the check mark.
     */
    private int currentStatus;

    public ReceiptStatusSelectionView(Context context) {
        this(context, null);
    }

    public ReceiptStatusSelectionView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReceiptStatusSelectionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_receipt_status_selection, this, true);
        recyclerView = findViewById(R.id.recycler_receipt_status);
        // The view hides first and then notifies, so the listener already sees isShowing() return
        // false.
        findViewById(R.id.view_receipt_status_mask).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
                if (onDismissListener != null) {
                    onDismissListener.onDismiss();
                }
            }
        });
        // The view starts hidden, and toggleWithStatus is the only method here that makes it
        // visible.
        setVisibility(GONE);
    }

    public void bindData(Context context, List<ReceiptStatus> statuses,
                         BaseRecyclerAdapter.OnItemClickListener listener) {
        // Each call replaces the layout manager and the adapter, so a second call drops the
        // previous list and click listener. The statuses list goes to the adapter as given.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new StatusAdapter(context, statuses);
        adapter.setItemClickListener(listener);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Opens the list with the row of currentStatus marked, or closes it when it is open.
     */
    public void toggleWithStatus(int currentStatus) {
        // A toggle while the list is open only closes it, leaving currentStatus and the rows as
        // they were.
        if (isShowing()) {
            hide();
            return;
        }
        this.currentStatus = currentStatus;
        // Before bindData the adapter is null, so only the visibility changes and no rows show.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    public void setOnDismissListener(OnDismissListener listener) {
        this.onDismissListener = listener;
    }

    public interface OnDismissListener {
        void onDismiss();
    }

    private class StatusAdapter extends BaseRecyclerAdapter<ReceiptStatus, StatusViewHolder> {

        StatusAdapter(Context context, List<ReceiptStatus> data) {
            super(context, data);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_receipt_status, parent, false);
            return new StatusViewHolder(this, view);
        }
    }

    private class StatusViewHolder extends BaseViewHolder<ReceiptStatus> {
        private final TextView tvName;
        private final ImageView ivChecked;

        StatusViewHolder(BaseRecyclerAdapter adapter, View itemView) {
            super(adapter, itemView);
            tvName = itemView.findViewById(R.id.tv_receipt_status_name);
            ivChecked = itemView.findViewById(R.id.iv_receipt_status_checked);
        }

        @Override
        public void bind(ReceiptStatus item) {
            // Rows match by status value, not by position. For example, with currentStatus 2 only
            // rows whose getStatus() is 2 are checked, and if none match, no row is marked. Until
            // the first toggle, the field holds the int default of 0.
            boolean checked = item.getStatus() == currentStatus;
            tvName.setText(item.getStatusDisplay());
            tvName.setSelected(checked);
            // INVISIBLE rather than GONE keeps the icon's space in unchecked rows, so a row lays
            // out the same whether it is checked or not.
            ivChecked.setVisibility(checked ? VISIBLE : INVISIBLE);
        }
    }
}
