/*
 * Base for list adapters built on the plain ViewHolder. Subclasses supply only bindViewHolder.
 * Holder creation, and reuse through the tag on the convert view, are left to ViewHolder.create.
 */
package com.sytavio.carrier.common.view.adapter2;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;

/**
 * 列表Adapter的基类，基于ViewHolder。
 *
 * @param <T> 数据参数。
 */
public abstract class BaseListAdapter<T> extends BaseHolderListAdapter<T, ViewHolder> {


	/**
	 * 默认构造器。
	 *
	 * @param context   App的基本上下文。
	 * @param layoutRes Item的布局。
	 */
	public BaseListAdapter(Context context, @LayoutRes int layoutRes) {
		super(context, layoutRes);
	}

	@Override
	protected ViewHolder createViewHolder(Context context, int position, View item, ViewGroup parent,
										  @LayoutRes int layoutRes) {
		return ViewHolder.create(context, position, item, parent, layoutRes);
	}
}
