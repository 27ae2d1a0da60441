/*
 * Stand-in for the progress indicator bundled with com.jcodecraeer:xrecyclerview (not served by
 * any registry), written from the app's callers: layout_load_more.xml inflates it and
 * LoadMoreLayout calls destroy(). XRecyclerView uses it for its own refresh header.
 */
package com.jcodecraeer.xrecyclerview.progressindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;

/**
 * A small spinner drawn in code, a rotating arc. It animates while it is attached and shown, and
 * stops for good after {@link #destroy()}.
 */
public class AVLoadingIndicatorView extends View {

    private static final int COLOR = 0xFF999999;
    private static final int DEFAULT_SIZE_DP = 24;
    private static final long PERIOD_MS = 1000L;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    private boolean attached;
    private boolean destroyed;

    public AVLoadingIndicatorView(Context context) {
        this(context, null);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(COLOR);
    }

    /** Stops the animation for good; the view draws nothing afterwards. */
    public void destroy() {
        destroyed = true;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = Math.round(DEFAULT_SIZE_DP * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        attached = false;
        super.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == VISIBLE) {
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (destroyed) {
            return;
        }
        float fraction = (SystemClock.uptimeMillis() % PERIOD_MS) / (float) PERIOD_MS;
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float size = Math.min(width, height);
        if (size <= 0) {
            return;
        }
        float cx = getPaddingLeft() + width / 2f;
        float cy = getPaddingTop() + height / 2f;
        drawArc(canvas, cx, cy, size, fraction);
        if (attached && isShown()) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private void drawArc(Canvas canvas, float cx, float cy, float size, float fraction) {
        float stroke = size / 10f;
        float radius = size / 2f - stroke;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        arcBounds.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawArc(arcBounds, 360f * fraction, 270f, false, paint);
    }
}
