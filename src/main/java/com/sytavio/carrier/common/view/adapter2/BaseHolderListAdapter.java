package com.sytavio.carrier.common.view.adapter2;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Positions 0 to items.size()-1 are data rows. When showFooter is true, one footer row follows at
 * position items.size().
 */
public abstract class BaseHolderListAdapter<T, VH extends ViewHolder> extends BaseAdapter {

	/**
	 * 数据列表
	 */
	protected final List<T> items;
	/**
	 * App的基本上下文
	 */
	protected final Context context;
	/**
	 * 当前的Item布局
	 */
	protected final int layoutRes;
	/**
	 * 是否显示尾部结束加载视图
	 */
	protected boolean showFooter = false;

	/**
	 * 基本的构造器。
	 *
	 * @param context   App的基本上下文。
	 * @param layoutRes 当前的Item布局。
	 */
	public BaseHolderListAdapter(Context context, @LayoutRes int layoutRes) {
		this(context, layoutRes, null);
	}

	/**
	 * 基本的构造器。
	 *
	 * @param context   App的基本上下文。
	 * @param layoutRes 当前的Item布局。
	 * @param items     默认数据列表。
	 */
	public BaseHolderListAdapter(Context context, @LayoutRes int layoutRes, List<T> items) {
		// The list is copied, so later changes to the caller's list do not reach the adapter. A
		// null list starts empty.
		this.items = items == null ? new ArrayList<>() : new ArrayList<>(items);
		this.context = context;
		this.layoutRes = layoutRes;
	}

	/**
	 * 获取尾部视图实例。
	 *
	 * @param convertView Adapter 规定的视图。
	 * @param parent      Adapter 需要适配的父视图。
	 * @return 抽离的尾部实例。
	 */
	private View resolveFooterView(View convertView, ViewGroup parent) {
		// A convertView reaching here is always a footer, because view type 1 is recycled
		// separately from item rows.
		return convertView == null ? createFooterView(parent) : convertView;
	}

	/**
	 * 自定义的创建一个尾部的视图，默认是一个 {@link ProgressBar}。
	 *
	 * @param parent 父视图ViewGroup
	 * @return 创建的尾部视图实例。
	 */
	protected View createFooterView(ViewGroup parent) {
		FrameLayout footer = new FrameLayout(context);
		footer.setForegroundGravity(Gravity.CENTER);
		ProgressBar progressBar = new ProgressBar(context);
		footer.addView(progressBar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		return footer;
	}

	/**
	 * 获取当前的ViewHolder实例。
	 *
	 * @param context   App的基本上下文。
	 * @param position  当前Item的索引。
	 * @param item      当前的位置Item。
	 * @param parent    父视图。
	 * @param layoutRes 布局id。
	 * @return 返回对应id的ViewHolder。
	 */
	protected abstract VH createViewHolder(Context context, int position, View item,
										   ViewGroup parent, @LayoutRes int layoutRes);

	/**
	 * 绑定数据以及其点击事件监听。
	 *
	 * @param holder ViewHolder实例。
	 * @param item   当前数据项。
	 */
	protected abstract void bindViewHolder(VH holder, T item);

	/**
	 * 批量加入数据列表。
	 *
	 * @param items 数据列表。
	 */
	public void addAll(List<T> items) {
		// A null list throws NullPointerException.
		this.items.addAll(items);
		notifyDataSetChanged();
	}

	/**
	 * 替换数据列表。
	 *
	 * @param items 数据列表。
	 */
	public void setData(List<T> items) {
		this.items.clear();
		addAll(items);
	}

	@Override
	public int getCount() {
		// e.g. 5 items with showFooter true gives 6; position 5 is the footer.
		return items.size() + (showFooter ? 1 : 0);
	}

	@Override
	public T getItem(int position) {
		// The footer position has no item, so it returns null.
		return position < items.size() ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// Type 0 is an item row and type 1 is the footer; getViewTypeCount must stay at 2 to
		// match.
		return position < items.size() ? 0 : 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (getItemViewType(position) == 0) { // 内容部分
			VH holder = createViewHolder(context, position, convertView, parent, layoutRes);
			bindViewHolder(holder, getItem(position));
			return holder.getRootView();
		} else { // 预加载更多部分
			return resolveFooterView(convertView, parent);
		}
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public boolean isEnabled(int position) {
		// The footer row cannot be clicked or selected.
		return position < items.size();
	}
}
