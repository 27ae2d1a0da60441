/*
 * Base row holder that makes its adapter the row's click listener, so taps reach
 * BaseRecyclerAdapter.onClick, binds ButterKnife fields to the row view, and leaves filling the
 * row from an item to bind.
 */
package com.sytavio.carrier.common.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

/**
 * 通用的{@link android.support.v7.widget.RecyclerView.ViewHolder}
 */

public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {
    @SuppressWarnings({"rawtypes", "RedundantSuppression"})
    protected BaseViewHolder(BaseRecyclerAdapter adapter, View itemView) {
        super(itemView);
        itemView.setOnClickListener(adapter);
        ButterKnife.bind(this, itemView);
    }

    public abstract void bind(T item);
}
