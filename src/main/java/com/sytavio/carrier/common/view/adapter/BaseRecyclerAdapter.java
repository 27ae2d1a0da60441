/*
 * RecyclerView adapter that owns a private list of items, binds each holder to the item at its
 * position and records that position as the row view's tag. Every BaseViewHolder registers this
 * adapter as its row's click listener, so onClick reads the tag back and reports the clicked
 * position to the optional OnItemClickListener. The mutators replace, append or remove items and
 * then redraw the whole list with notifyDataSetChanged.
 */
package com.sytavio.carrier.common.view.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用的RecyclerView Adapter
 */

public abstract class BaseRecyclerAdapter<T, VH extends BaseViewHolder<T>> extends RecyclerView.Adapter
        implements View.OnClickListener {
    private OnItemClickListener mItemClickListener;
    private final List<T> mData;
    protected final Context mContext;

    public BaseRecyclerAdapter(Context context) {
        this(context, null);
    }

    public BaseRecyclerAdapter(Context context, List<T> data) {
        this.mContext = context;
        // The list is copied, so later changes to the caller's list do not reach the adapter.
        this.mData = data == null ? new ArrayList<T>() : new ArrayList<T>(data);
    }

    public T getItem(int position) {
        // Out-of-range positions, such as -1 or getItemCount(), return null instead of throwing.
        return position >= 0 && position < getItemCount() ? mData.get(position) : null;
    }

    /**
     * 获取当前所有展现的数据
     */
    public List<T> getData() {
        // Returns the live internal list; editing it directly skips notifyDataSetChanged.
        return mData;
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    /**
     * 绑定Item
     */
    public void bindItem(@NonNull VH holder, int position) {
        holder.bind(mData.get(position));
        // The tag is rewritten on every bind because holders are recycled across positions, so a
        // click reports the position most recently bound to that row.
        holder.itemView.setTag(position);
    }

    /**
     * 从列表中移除一项并通知数据集更新
     *
     * @param item 待移除的Item对象
     */
    public void remove(T item) {
        // Removes the first element equal to item; if none matches, the list is unchanged but the
        // view is still refreshed.
        mData.remove(item);
        notifyDataSetChanged();
    }

    /**
     * 加载数据并通知数据集更新
     *
     * @param itemList 数据列表
     */
    public void setData(List<T> itemList) {
        // Passing null leaves the adapter empty and still notifies.
        mData.clear();
        addData(itemList);
    }

    public void addData(List<T> itemList) {
        if (itemList != null) {
            mData.addAll(itemList);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * The cast to VH holds as long as the subclass creates holders of its VH type.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        //noinspection unchecked
        bindItem((VH) holder, position);
    }

    @Override
    public void onClick(View v) {
        if (mItemClickListener != null) {
            // The cast relies on bindItem having already set an Integer tag on this view.
            mItemClickListener.onItemClick(v, (Integer) v.getTag());
        }
    }

    /**
     * 定义监听Item点击的接口
     */
    public interface OnItemClickListener {
        /**
         * item点击事件的回调
         * @param itemView item的view
         * @param position item所在列表的位置
         */
        void onItemClick(View itemView, int position);
    }
}
