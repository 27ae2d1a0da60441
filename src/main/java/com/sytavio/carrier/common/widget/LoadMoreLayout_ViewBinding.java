/*
 * Binds LoadMoreLayout's seven view fields to views in its inflated layout and nulls them on
 * unbind. Construction fails if any id is missing or has the wrong type, so the layout must
 * contain all seven.
 */
package com.sytavio.carrier.common.widget;

import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.progressindicator.AVLoadingIndicatorView;
import com.sytavio.carrier.R;

public class LoadMoreLayout_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; null marks this binding as released.
     */
    private LoadMoreLayout target;

    @UiThread
    public LoadMoreLayout_ViewBinding(LoadMoreLayout target, View source) {
        this.target = target;

        target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.layout_loading, "field 'mLoadingLayout'", ViewGroup.class);
        target.mLoading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mLoading'", AVLoadingIndicatorView.class);
        target.mLoadingTv = Utils.findRequiredViewAsType(source, R.id.tv_loading, "field 'mLoadingTv'", TextView.class);
        target.mNoMoreTv = Utils.findRequiredViewAsType(source, R.id.tv_no_more, "field 'mNoMoreTv'", TextView.class);
        target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.layout_empty, "field 'mEmptyLayout'", ViewGroup.class);
        target.mEmptyIv = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'mEmptyIv'", ImageView.class);
        target.mEmptyTv = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mEmptyTv'", TextView.class);
    }

    /**
     * A second call returns early. After unbinding, the layout's state methods would meet null
     * fields, so this belongs at the end of the view's life.
     */
    @Override
    public void unbind() {
        LoadMoreLayout target = this.target;
        if (target == null) {
            return;
        }
        this.target = null;

        target.mLoadingLayout = null;
        target.mLoading = null;
        target.mLoadingTv = null;
        target.mNoMoreTv = null;
        target.mEmptyLayout = null;
        target.mEmptyIv = null;
        target.mEmptyTv = null;
    }

}
