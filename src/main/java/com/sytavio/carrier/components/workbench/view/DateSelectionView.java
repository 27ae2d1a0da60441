package com.sytavio.carrier.components.workbench.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sytavio.carrier.R;

/**
 * Drop-down panel of the history filter with a begin date, an end date, reset and confirm. It
 * covers the list below the filter bar with a dim mask; a tap on the mask closes it. The dates are
 * written into the two text views by the host (see getTvBeginTime/getTvEndTime), in the
 * "yyyy-MM-dd" form that confirm passes back.
 */
public class DateSelectionView extends FrameLayout implements View.OnClickListener {

    private TextView tvBeginTime;
    private TextView tvEndTime;
    private OnActionClickListener listener;

    public DateSelectionView(Context context) {
        this(context, null);
    }

    public DateSelectionView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DateSelectionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_date_selection, this, true);
        tvBeginTime = findViewById(R.id.tv_date_begin);
        tvEndTime = findViewById(R.id.tv_date_end);
        tvBeginTime.setOnClickListener(this);
        tvEndTime.setOnClickListener(this);
        findViewById(R.id.tv_date_reset).setOnClickListener(this);
        findViewById(R.id.tv_date_confirm).setOnClickListener(this);
        findViewById(R.id.view_date_mask).setOnClickListener(this);
        // Closed until the filter bar opens it.
        setVisibility(GONE);
    }

    public void setOnActionClickListener(OnActionClickListener listener) {
        this.listener = listener;
    }

    public TextView getTvBeginTime() {
        return tvBeginTime;
    }

    public TextView getTvEndTime() {
        return tvEndTime;
    }

    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    public void toggle() {
        setVisibility(isShowing() ? GONE : VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.view_date_mask) {
            hide();
            if (listener != null) {
                listener.onDismiss();
            }
        } else if (id == R.id.tv_date_reset) {
            // Reset clears both dates and closes the panel; the host drops the range and reloads.
            tvBeginTime.setText(null);
            tvEndTime.setText(null);
            hide();
            if (listener != null) {
                listener.onReset();
            }
        } else if (listener == null) {
            return;
        } else if (id == R.id.tv_date_confirm) {
            listener.onConfirm(tvBeginTime.getText().toString(), tvEndTime.getText().toString());
        } else if (id == R.id.tv_date_begin) {
            listener.onSelectBeginTime();
        } else if (id == R.id.tv_date_end) {
            listener.onSelectEndTime();
        }
    }

    public interface OnActionClickListener {
        void onReset();

        void onConfirm(String beginDate, String endDate);

        void onDismiss();

        void onSelectBeginTime();

        void onSelectEndTime();
    }
}
