/*
 * Shows withdrawal records in a RecyclerView, one row per WithdrawHistory item. onCreateViewHolder
 * inflates the item_withdraw_history layout and wraps it in the inner holder, whose views and
 * format string are filled by the generated binding. For one record, bind writes the description,
 * the creation time and the formatted amount into the row.
 */
package com.sytavio.carrier.components.personalcenter.finance.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;

import com.sytavio.carrier.R;
import com.sytavio.carrier.common.view.adapter.BaseRecyclerAdapter;
import com.sytavio.carrier.common.view.adapter.BaseViewHolder;
import com.sytavio.carrier.components.personalcenter.finance.bean.WithdrawHistory;

public class WithdrawHistoryListAdapter extends BaseRecyclerAdapter<WithdrawHistory, WithdrawHistoryListAdapter.WithdrawHistoryListViewHolder> {
    public WithdrawHistoryListAdapter(Context context) {
        super(context);
    }

    @NonNull
    private WithdrawHistoryListViewHolder newViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the layout's own params apply while
        // leaving RecyclerView to attach the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_withdraw_history, parent, false);
        return new WithdrawHistoryListViewHolder(WithdrawHistoryListAdapter.this, view);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row gets the same layout, whatever viewType is.
        return newViewHolder(parent, viewType);
    }

    class WithdrawHistoryListViewHolder extends BaseViewHolder<WithdrawHistory> {
        @BindView(R.id.tv_desc)
        protected TextView tvDesc;
        @BindView(R.id.tv_time)
        protected TextView tvTime;
        @BindView(R.id.tv_money)
        protected TextView tvMoney;
        @BindString(R.string.money_negative)
        protected String mNegativeMoney;

        private WithdrawHistoryListViewHolder(BaseRecyclerAdapter adapter, View view) {
            super(adapter, view);
        }

        @Override
        public void bind(WithdrawHistory bean) {
            tvDesc.setText(bean.getDesc());
            tvTime.setText(bean.getCreatedAt());
            // The record's display string fills the placeholder of the negative-money pattern; if
            // the pattern were "-%s" and the display value "12.50", the row would show "-12.50".
            tvMoney.setText(String.format(mNegativeMoney, bean.getMoneyDisplay()));
        }
    }
}
