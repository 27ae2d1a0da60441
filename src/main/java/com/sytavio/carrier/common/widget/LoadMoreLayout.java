/*
 * Footer for an XRecyclerView list that switches among a loading indicator, a no-more-data note
 * and a full-height empty state, and hides itself when there is nothing to show. The list drives
 * it through the CustomFooterViewCallBack methods, while showEmpty and setEmptyContent sit outside
 * that interface. Each state shows one of the three child groups, hides the other two, sets this
 * view's height (wrap-content for loading and no-more, match-parent for empty) and makes the view
 * visible.
 */
package com.sytavio.carrier.common.widget;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.CustomFooterViewCallBack;
import com.jcodecraeer.xrecyclerview.progressindicator.AVLoadingIndicatorView;
import com.sytavio.carrier.R;

public class LoadMoreLayout extends FrameLayout implements CustomFooterViewCallBack {

    @BindView(R.id.layout_loading)
    protected ViewGroup mLoadingLayout;
    @BindView(R.id.loading)
    protected AVLoadingIndicatorView mLoading;
    @BindView(R.id.tv_loading)
    protected TextView mLoadingTv;
    @BindView(R.id.tv_no_more)
    protected TextView mNoMoreTv;
    @BindView(R.id.layout_empty)
    protected ViewGroup mEmptyLayout;
    @BindView(R.id.iv_empty)
    protected ImageView mEmptyIv;
    @BindView(R.id.tv_empty)
    protected TextView mEmptyTv;

    public LoadMoreLayout(@NonNull Context context) {
        this(context, null);
    }

    public LoadMoreLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadMoreLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 初始化时就需要指定高度
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        inflate(context, R.layout.layout_load_more, this);
        ButterKnife.bind(this);
    }


    /**
     * Params are reassigned only when the height actually changes, avoiding a layout request on
     * every state call.
     */
    private void setLayoutHeight(int height) {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (null == params) {
            return;
        }

        if (params.height != height) {
            params.height = height;
            setLayoutParams(params);
        }
    }

    /**
     * 释放加载动画
     */
    public void dismissLoading() {
        if (null != mLoading) {
            mLoading.destroy();
            mLoading = null;
        }
    }

    /**
     * 空状态显示图片和文本
     *
     * @param resId  图片资源，为0时不修改
     * @param strRes 文本资源，为0时不修改
     */
    public void setEmptyContent(@DrawableRes int resId, @StringRes int strRes) {
        if (0 != resId) {
            mEmptyIv.setImageResource(resId);
        }

        if (0 != strRes) {
            mEmptyTv.setText(strRes);
        }
    }

    @Override
    public void onLoadingMore(View view) {
        // 加载中
        this.mLoadingLayout.setVisibility(View.VISIBLE);
        this.mNoMoreTv.setVisibility(View.GONE);
        this.mEmptyLayout.setVisibility(View.GONE);
        // 高度设置为内容高度
        this.setLayoutHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setVisibility(View.VISIBLE);
    }

    @Override
    public void onSetNoMore(View view, boolean isComplete) {
        if (isComplete) {
            // 到底
            this.mNoMoreTv.setVisibility(View.VISIBLE);
            this.mLoadingLayout.setVisibility(View.GONE);
            this.mEmptyLayout.setVisibility(View.GONE);
            // 高度设置为内容高度
            this.setLayoutHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            setVisibility(View.VISIBLE);
        } else {
            // 还有更多时不显示任何内容
            setVisibility(View.GONE);
        }
    }

    public void showEmpty() {
        this.mEmptyLayout.setVisibility(View.VISIBLE);
        this.mLoadingLayout.setVisibility(View.GONE);
        this.mNoMoreTv.setVisibility(View.GONE);
        // Match-parent height lets the empty state fill the space the list gives the footer.
        this.setLayoutHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadMoreComplete(View view) {
        // 加载完成后不显示任何内容
        setVisibility(View.GONE);
    }
}
