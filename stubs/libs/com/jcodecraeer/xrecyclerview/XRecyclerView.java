/*
 * Stand-in for com.jcodecraeer:xrecyclerview (not served by any registry), written from the app's
 * callers (RecyclerViewUtils, LoadMoreLayout and the list screens); views are built in code.
 */
package com.jcodecraeer.xrecyclerview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.progressindicator.AVLoadingIndicatorView;

import java.util.List;

/**
 * A RecyclerView with pull-to-refresh and load-more.
 * <p>
 * The adapter passed to {@link #setAdapter} is wrapped: position 0 is the refresh header (zero
 * height unless it is pulled or refreshing), then the app's items, then the footer while
 * load-more is enabled. The app's adapter still sees its own positions in onBindViewHolder, and
 * its notify calls are forwarded with the header offset, so a holder's getAdapterPosition() is the
 * item index plus one.
 * <p>
 * {@link LoadingListener#onLoadMore()} fires when a scroll comes to rest with the last item in
 * view and the list longer than the screen, unless a load, a refresh or the no-more state is in
 * effect.
 * {@link LoadingListener#onRefresh()} fires when the header is pulled past its height and
 * released, or on {@link #refresh()}.
 */
public class XRecyclerView extends RecyclerView {

    private static final int TYPE_REFRESH_HEADER = 10000;
    private static final int TYPE_FOOTER = 10001;
    private static final float DRAG_RATE = 3f;

    private final RefreshHeader refreshHeader;
    private final FooterContainer footerContainer;
    private View footView;
    private CustomFooterViewCallBack footerCallBack;

    private WrapAdapter wrapAdapter;
    private final DataObserver dataObserver = new DataObserver();
    private LoadingListener loadingListener;

    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    private boolean loadingData;
    private boolean noMore;
    private float lastY = -1;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        refreshHeader = new RefreshHeader(context);
        footerContainer = new FooterContainer(context);
    }

    /** Callbacks for pull-to-refresh and load-more. */
    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    public void setLoadingListener(LoadingListener listener) {
        loadingListener = listener;
    }

    /** Spinner styles: the stand-in draws one spinner, so the app's style ids change nothing. */
    public void setRefreshProgressStyle(int style) {
    }

    public void setLoadingMoreProgressStyle(int style) {
    }

    /**
     * Sets the footer (the app's LoadMoreLayout); there is none until then. {@code callBack} is
     * told about load-more state changes and receives {@code view} each time.
     */
    public void setFootView(@NonNull View view, CustomFooterViewCallBack callBack) {
        footView = view;
        footerCallBack = callBack;
        footerContainer.setFooter(view);
    }

    public View getFootView() {
        return footView;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
        if (!enabled) {
            refreshHeader.reset();
        }
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        if (loadingMoreEnabled == enabled) {
            return;
        }
        loadingMoreEnabled = enabled;
        if (!enabled) {
            loadingData = false;
        }
        if (wrapAdapter != null) {
            wrapAdapter.notifyDataSetChanged();
        }
    }

    /** Shows the header in its refreshing state and calls onRefresh (when pull-refresh is on). */
    public void refresh() {
        if (pullRefreshEnabled && loadingListener != null) {
            refreshHeader.startRefreshing();
            loadingListener.onRefresh();
        }
    }

    /** Ends a refresh: the header shows "done" briefly, then closes; the no-more state is reset. */
    public void refreshComplete() {
        refreshHeader.refreshComplete();
        setNoMore(false);
    }

    /** Ends a load-more request; the footer is told through onLoadMoreComplete. */
    public void loadMoreComplete() {
        loadingData = false;
        if (footerCallBack != null) {
            footerCallBack.onLoadMoreComplete(footView);
        }
    }

    /** While {@code noMore} is true no load-more is triggered; the footer is told either way. */
    public void setNoMore(boolean noMore) {
        loadingData = false;
        this.noMore = noMore;
        if (footerCallBack != null) {
            footerCallBack.onSetNoMore(footView, noMore);
        }
    }

    /** Stops the refresh header's animation; the footer set through setFootView stays in place. */
    public void destroy() {
        refreshHeader.destroy();
    }

    @Override
    @SuppressWarnings("rawtypes")
    public void setAdapter(Adapter adapter) {
        if (wrapAdapter != null) {
            wrapAdapter.inner.unregisterAdapterDataObserver(dataObserver);
        }
        wrapAdapter = adapter == null ? null : new WrapAdapter(adapter);
        super.setAdapter(wrapAdapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(dataObserver);
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE || loadingListener == null || !loadingMoreEnabled
                || loadingData || noMore || refreshHeader.state == RefreshHeader.STATE_REFRESHING) {
            return;
        }
        LayoutManager layoutManager = getLayoutManager();
        // Only a LinearLayoutManager, or a GridLayoutManager since it extends that class, can
        // trigger load-more in this stub; the library also finds the last visible item of a
        // StaggeredGridLayoutManager, so a staggered list here never calls onLoadMore.
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return;
        }
        int lastVisible = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        int itemCount = layoutManager.getItemCount();
        // The last app item counts: a hidden footer has no height and never shows as visible.
        int lastItem = itemCount - 1 - (wrapAdapter != null && wrapAdapter.hasFooter() ? 1 : 0);
        if (itemCount > layoutManager.getChildCount() && lastVisible >= lastItem) {
            loadingData = true;
            if (footerCallBack != null) {
                footerCallBack.onLoadingMore(footView);
            }
            loadingListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (lastY == -1) {
            lastY = e.getRawY();
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = e.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = e.getRawY() - lastY;
                lastY = e.getRawY();
                if (canPull()) {
                    refreshHeader.onMove(deltaY / DRAG_RATE);
                    if (refreshHeader.getVisibleHeight() > 0
                            && refreshHeader.state < RefreshHeader.STATE_REFRESHING) {
                        // The pull resizes the header instead of scrolling the list.
                        return false;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastY = -1;
                if (canPull() && refreshHeader.releaseAction()) {
                    loadingListener.onRefresh();
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(e);
    }

    /** Pulling works with pull-refresh on, a listener set and the header row in view. */
    private boolean canPull() {
        return pullRefreshEnabled && loadingListener != null && refreshHeader.getParent() != null;
    }

    private static int dp(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }

    /** Forwards the app adapter's notifications to the wrapper, shifted past the header. */
    private final class DataObserver extends AdapterDataObserver {
        @Override
        public void onChanged() {
            if (wrapAdapter != null) {
                wrapAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            if (wrapAdapter != null) {
                wrapAdapter.notifyItemRangeChanged(positionStart + 1, itemCount);
            }
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            if (wrapAdapter != null) {
                wrapAdapter.notifyItemRangeChanged(positionStart + 1, itemCount, payload);
            }
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            if (wrapAdapter != null) {
                wrapAdapter.notifyItemRangeInserted(positionStart + 1, itemCount);
            }
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            if (wrapAdapter != null) {
                wrapAdapter.notifyItemRangeRemoved(positionStart + 1, itemCount);
            }
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            if (wrapAdapter == null) {
                return;
            }
            if (itemCount == 1) {
                wrapAdapter.notifyItemMoved(fromPosition + 1, toPosition + 1);
            } else {
                wrapAdapter.notifyDataSetChanged();
            }
        }
    }

    /** Holder for the header and the footer; never recycled, since each wraps one fixed view. */
    private static final class FixedViewHolder extends ViewHolder {
        FixedViewHolder(View itemView) {
            super(itemView);
            setIsRecyclable(false);
        }
    }

    /** Header at 0, the app's items at 1..n, then the footer while load-more is enabled. */
    private final class WrapAdapter extends Adapter<ViewHolder> {
        final Adapter<ViewHolder> inner;

        @SuppressWarnings("unchecked")
        WrapAdapter(Adapter<?> adapter) {
            inner = (Adapter<ViewHolder>) adapter;
            super.setHasStableIds(adapter.hasStableIds());
        }

        private boolean hasFooter() {
            return loadingMoreEnabled && footView != null;
        }

        private int innerPosition(int position) {
            int inner = position - 1;
            return inner >= 0 && inner < this.inner.getItemCount() ? inner : NO_POSITION;
        }

        @Override
        public int getItemCount() {
            return inner.getItemCount() + 1 + (hasFooter() ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_REFRESH_HEADER;
            }
            int innerPosition = innerPosition(position);
            if (innerPosition == NO_POSITION) {
                return TYPE_FOOTER;
            }
            int type = inner.getItemViewType(innerPosition);
            if (type == TYPE_REFRESH_HEADER || type == TYPE_FOOTER) {
                throw new IllegalStateException("XRecyclerView reserves view types "
                        + TYPE_REFRESH_HEADER + " and " + TYPE_FOOTER);
            }
            return type;
        }

        @Override
        public long getItemId(int position) {
            int innerPosition = innerPosition(position);
            return innerPosition == NO_POSITION ? NO_ID : inner.getItemId(innerPosition);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == TYPE_REFRESH_HEADER) {
                return new FixedViewHolder(refreshHeader);
            }
            if (viewType == TYPE_FOOTER) {
                return new FixedViewHolder(footerContainer);
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            int innerPosition = innerPosition(position);
            if (innerPosition != NO_POSITION && !(holder instanceof FixedViewHolder)) {
                inner.onBindViewHolder(holder, innerPosition);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position,
                                     @NonNull List<Object> payloads) {
            int innerPosition = innerPosition(position);
            if (innerPosition != NO_POSITION && !(holder instanceof FixedViewHolder)) {
                inner.onBindViewHolder(holder, innerPosition, payloads);
            }
        }

        @Override
        public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            inner.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
            inner.onDetachedFromRecyclerView(recyclerView);
            super.onDetachedFromRecyclerView(recyclerView);
        }

        @Override
        public void onViewAttachedToWindow(@NonNull ViewHolder holder) {
            if (!(holder instanceof FixedViewHolder)) {
                inner.onViewAttachedToWindow(holder);
            }
        }

        @Override
        public void onViewDetachedFromWindow(@NonNull ViewHolder holder) {
            if (!(holder instanceof FixedViewHolder)) {
                inner.onViewDetachedFromWindow(holder);
            }
        }

        @Override
        public void onViewRecycled(@NonNull ViewHolder holder) {
            if (!(holder instanceof FixedViewHolder)) {
                inner.onViewRecycled(holder);
            }
        }

        @Override
        public boolean onFailedToRecycleView(@NonNull ViewHolder holder) {
            return !(holder instanceof FixedViewHolder) && inner.onFailedToRecycleView(holder);
        }

    }

    /**
     * Holds the footer view. It measures to zero height while the footer is GONE (a GONE row
     * would otherwise still take its space) and otherwise sizes the footer as the list would:
     * MATCH_PARENT fills the list, WRAP_CONTENT wraps.
     */
    private static final class FooterContainer extends FrameLayout {
        FooterContainer(Context context) {
            super(context);
            setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }

        void setFooter(View footer) {
            removeAllViews();
            if (footer == null) {
                return;
            }
            if (footer.getParent() instanceof ViewGroup) {
                ((ViewGroup) footer.getParent()).removeView(footer);
            }
            addView(footer);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            View child = getChildCount() > 0 ? getChildAt(0) : null;
            if (child == null || child.getVisibility() == GONE) {
                setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), 0);
                return;
            }
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            child.measure(childSpec(widthMeasureSpec, lp.width), childSpec(heightMeasureSpec, lp.height));
            setMeasuredDimension(resolveSize(child.getMeasuredWidth(), widthMeasureSpec),
                    child.getMeasuredHeight());
        }

        private static int childSpec(int parentSpec, int dimension) {
            int mode = MeasureSpec.getMode(parentSpec);
            int size = MeasureSpec.getSize(parentSpec);
            if (dimension >= 0) {
                return MeasureSpec.makeMeasureSpec(dimension, MeasureSpec.EXACTLY);
            }
            if (mode == MeasureSpec.UNSPECIFIED) {
                return MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            }
            return MeasureSpec.makeMeasureSpec(size,
                    dimension == ViewGroup.LayoutParams.MATCH_PARENT ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST);
        }
    }

    /**
     * The pull-to-refresh header. Its visible height follows the pull; past its full height a
     * release starts a refresh.
     */
    private static final class RefreshHeader extends LinearLayout {
        static final int STATE_NORMAL = 0;
        static final int STATE_RELEASE_TO_REFRESH = 1;
        static final int STATE_REFRESHING = 2;
        static final int STATE_DONE = 3;

        private static final String TEXT_PULL = "下拉刷新";
        private static final String TEXT_RELEASE = "释放立即刷新";
        private static final String TEXT_REFRESHING = "正在刷新...";
        private static final String TEXT_DONE = "刷新完成";
        private static final int TEXT_COLOR = 0xFF999999;
        private static final long ANIMATION_MS = 300L;
        private static final long DONE_DELAY_MS = 200L;

        private final AVLoadingIndicatorView indicator;
        private final FrameLayout container;
        private final TextView arrow;
        private final TextView text;
        private final int fullHeight;
        int state = STATE_NORMAL;
        private ValueAnimator animator;
        private final Runnable resetAfterDone = new Runnable() {
            @Override
            public void run() {
                animateTo(0, true);
            }
        };

        RefreshHeader(Context context) {
            super(context);
            setOrientation(VERTICAL);
            setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            fullHeight = dp(context, 60);

            container = new FrameLayout(context);
            addView(container, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));

            LinearLayout content = new LinearLayout(context);
            content.setOrientation(HORIZONTAL);
            content.setGravity(Gravity.CENTER);
            container.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    fullHeight, Gravity.BOTTOM));

            arrow = new TextView(context);
            arrow.setText("↓");
            arrow.setTextColor(TEXT_COLOR);
            arrow.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            arrow.setGravity(Gravity.CENTER);
            content.addView(arrow, new LayoutParams(dp(context, 24), dp(context, 24)));

            indicator = new AVLoadingIndicatorView(context);
            indicator.setVisibility(GONE);
            content.addView(indicator, new LayoutParams(dp(context, 24), dp(context, 24)));

            text = new TextView(context);
            text.setTextColor(TEXT_COLOR);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            text.setText(TEXT_PULL);
            LayoutParams textParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            textParams.leftMargin = dp(context, 8);
            content.addView(text, textParams);
        }

        int getVisibleHeight() {
            return container.getLayoutParams().height;
        }

        private void setVisibleHeight(int height) {
            ViewGroup.LayoutParams lp = container.getLayoutParams();
            int newHeight = Math.max(0, height);
            if (lp.height != newHeight) {
                lp.height = newHeight;
                container.setLayoutParams(lp);
            }
        }

        void setState(int newState) {
            state = newState;
            switch (newState) {
                case STATE_REFRESHING:
                    arrow.setVisibility(GONE);
                    indicator.setVisibility(VISIBLE);
                    text.setText(TEXT_REFRESHING);
                    break;
                case STATE_DONE:
                    arrow.setVisibility(GONE);
                    indicator.setVisibility(GONE);
                    text.setText(TEXT_DONE);
                    break;
                case STATE_RELEASE_TO_REFRESH:
                    arrow.setVisibility(VISIBLE);
                    arrow.setRotation(180f);
                    indicator.setVisibility(GONE);
                    text.setText(TEXT_RELEASE);
                    break;
                default:
                    arrow.setVisibility(VISIBLE);
                    arrow.setRotation(0f);
                    indicator.setVisibility(GONE);
                    text.setText(TEXT_PULL);
                    break;
            }
        }

        void onMove(float delta) {
            if (getVisibleHeight() <= 0 && delta <= 0) {
                return;
            }
            cancelAnimation();
            setVisibleHeight(getVisibleHeight() + Math.round(delta));
            if (state <= STATE_RELEASE_TO_REFRESH) {
                setState(getVisibleHeight() > fullHeight ? STATE_RELEASE_TO_REFRESH : STATE_NORMAL);
            }
        }

        /** Returns true when this release starts a refresh. */
        boolean releaseAction() {
            int height = getVisibleHeight();
            if (height == 0) {
                return false;
            }
            boolean startRefresh = false;
            if (height > fullHeight && state < STATE_REFRESHING) {
                setState(STATE_REFRESHING);
                startRefresh = true;
            }
            if (state == STATE_REFRESHING) {
                if (height > fullHeight) {
                    animateTo(fullHeight, false);
                }
            } else if (state != STATE_DONE) {
                animateTo(0, true);
            }
            return startRefresh;
        }

        void startRefreshing() {
            removeCallbacks(resetAfterDone);
            setState(STATE_REFRESHING);
            animateTo(fullHeight, false);
        }

        void refreshComplete() {
            if (state == STATE_REFRESHING) {
                setState(STATE_DONE);
                removeCallbacks(resetAfterDone);
                postDelayed(resetAfterDone, DONE_DELAY_MS);
            } else if (state != STATE_DONE) {
                reset();
            }
        }

        void reset() {
            removeCallbacks(resetAfterDone);
            cancelAnimation();
            setVisibleHeight(0);
            setState(STATE_NORMAL);
        }

        void destroy() {
            removeCallbacks(resetAfterDone);
            cancelAnimation();
            indicator.destroy();
        }

        private void cancelAnimation() {
            if (animator != null) {
                animator.cancel();
                animator = null;
            }
        }

        private void animateTo(int target, final boolean resetStateAtEnd) {
            cancelAnimation();
            ValueAnimator valueAnimator = ValueAnimator.ofInt(getVisibleHeight(), target);
            valueAnimator.setDuration(ANIMATION_MS);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    setVisibleHeight((Integer) animation.getAnimatedValue());
                }
            });
            valueAnimator.addListener(new AnimatorListenerAdapter() {
                private boolean cancelled;

                @Override
                public void onAnimationCancel(Animator animation) {
                    cancelled = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (!cancelled && resetStateAtEnd) {
                        setState(STATE_NORMAL);
                    }
                }
            });
            animator = valueAnimator;
            valueAnimator.start();
        }
    }
}
