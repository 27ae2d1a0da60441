/*
 * Lists drivers of the BoundDriver type in a RecyclerView, each row showing only the driver's name
 * and phone in one formatted line. Unlike BindDriverAdapter, it keeps no listener or car id and
 * sets no click handling of its own.
 */
package com.sytavio.carrier.components.transport.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.sytavio.carrier.R;
import com.sytavio.carrier.common.view.adapter.BaseRecyclerAdapter;
import com.sytavio.carrier.common.view.adapter.BaseViewHolder;
import com.sytavio.carrier.components.transport.bean.BoundDriver;

public class UnbindDriverAdapter extends BaseRecyclerAdapter {

    class UnbindDriverViewHolder extends BaseViewHolder<BoundDriver> {
        @BindView(R.id.tv_name)
        protected TextView tvName;

        private UnbindDriverViewHolder(BaseRecyclerAdapter adapter, View itemView) {
            super(adapter, itemView);
        }

        @Override
        public void bind(BoundDriver driver) {
            // Uses the same format_name_with_phone string as BindDriverAdapter, so drivers look
            // the same in both lists, even though the row data here is a BoundDriver rather than a
            // Driver.
            tvName.setText(UnbindDriverAdapter.this.mContext.getString(R.string.format_name_with_phone,
                    driver.getDriverName(),
                    driver.getMobile()));
        }
    }

    public UnbindDriverAdapter(Context context) {
        super(context);
    }

    @NonNull
    public UnbindDriverViewHolder newViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without attaching to parent, since RecyclerView adds the row itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_unbind_driver, parent, false);
        return new UnbindDriverViewHolder(this, view);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored; one holder class serves all rows.
        return newViewHolder(parent, viewType);
    }
}
