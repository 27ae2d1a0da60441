package com.sytavio.carrier.common.view.adapter2;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * ViewHolder 工具类，目标主要是Item的项作为目标，
 * 由于并不是RecycleView的form而使用。
 */
public class ViewHolder {

	/**
	 * App的基本上下文。
	 */
	private final Context context;
	/**
	 * Item的根布局视图。
	 */
	private View itemView;
	/**
	 * 当前Item的视图的key-value视图结构。
	 */
	private final SparseArray<View> views;
	/**
	 * 当前ViewHolder中Item的索引。
	 */
	private int position;

	/**
	 * 默认构造方法。
	 *
	 * @param context   App的基本上下文。
	 * @param position  当前ViewHolder中Item的索引。
	 * @param parent    RecycleView的父视图。
	 * @param layoutRes Item所对应的的布局文件。
	 */
	protected ViewHolder(Context context, int position,
						 ViewGroup parent, @LayoutRes int layoutRes) {
		views = new SparseArray<>();
		this.context = context;
		this.position = position;
		// With attachToRoot false, the parent's layout params apply, but the view is not added to
		// the parent.
		this.itemView = LayoutInflater.from(context).inflate(layoutRes, parent, false);
		// create relies on this tag to recover the holder from a recycled convertView.
		this.itemView.setTag(this);
	}

	/**
	 * ViewHolder的创建方法。
	 *
	 * @param context     App的基本上下文。
	 * @param position    当前ViewHolder中Item的索引。
	 * @param convertView 为当前的原始视图。
	 * @param parent      RecycleView的父视图。
	 * @param layoutRes   Item所对应的的布局文件。
	 * @return 返回这个ViewHolder的结构，用于对视图的控件适配。
	 */
	public static ViewHolder create(Context context, int position,
									View convertView, ViewGroup parent, @LayoutRes int layoutRes) {
		if (null == convertView) {
			return new ViewHolder(context, position, parent, layoutRes);
		}
		// The convertView must carry a ViewHolder tag. Any other tag fails the cast, and no tag
		// fails on the next line.
		ViewHolder holder = (ViewHolder) convertView.getTag();
		holder.position = position;
		return holder;
	}

	/**
	 * 获取Item根布局视图。
	 *
	 * @return 一个Item根布局的视图对象。
	 */
	public View getRootView() {
		return itemView;
	}

	/**
	 * 获取当前ViewHolder中Item的视图。
	 *
	 * @param viewId 视图的id。
	 * @param <T>    每种视图的类型。
	 * @return ViewHolder具体的某种视图。
	 */
	@SuppressWarnings("unchecked")
	protected <T extends View> T findView(int viewId) {
		View view = views.get(viewId);
		// Lookups are cached by id. An id that is not found caches null, so it is looked up again
		// on every call.
		if (view == null) {
			view = itemView.findViewById(viewId);
			views.put(viewId, view);
		}
		return (T) view;
	}

	/**
	 * 通过子控件id，查找出当前View中对换过来子控件的实体。
	 *
	 * @param viewId 子控件的id。
	 * @param text   需要将子控件变换的字符串。
	 * @return 当前的ViewHolder。
	 */
	public ViewHolder setText(int viewId, CharSequence text) {
		// The cast happens on assignment, so a view that is not a TextView throws
		// ClassCastException.
		TextView view = findView(viewId);
		view.setText(text);
		return this;
	}

	/**
	 * 通过子控件id，查找出当前的是View的子控件的实体。
	 *
	 * @param viewId 子控件的id。
	 * @return 当前的ViewHolder。
	 */
	public ViewHolder setVisible(int viewId) {
		View view = findView(viewId);

		// Visibility is changed only when it differs, so no extra change is triggered.
		if (view.getVisibility() != View.VISIBLE) {
			view.setVisibility(View.VISIBLE);
		}
		return this;
	}

	public ViewHolder setGone(int viewId) {
		View view = findView(viewId);

		if (view.getVisibility() != View.GONE) {
			view.setVisibility(View.GONE);
		}
		return this;
	}
}
