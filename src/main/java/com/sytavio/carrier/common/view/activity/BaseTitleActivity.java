package com.sytavio.carrier.common.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Activity with the shared title bar (layout_title_bar) that BaseTitleActivity_ViewBinding binds.
 * The activity title is shown in the bar; the left action goes back.
 */
public abstract class BaseTitleActivity extends BaseActivity {
    protected TextView mTitleTv;
    protected TextView mTitleLeftTv;
    protected ImageView mTitleLeftIv;
    protected TextView mTitleRightTv;
    protected View mTitleDivider;

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        if (mTitleTv != null) {
            mTitleTv.setText(title);
        }
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // The title may have been set before the bar was bound.
        if (mTitleTv != null && getTitle() != null) {
            mTitleTv.setText(getTitle());
        }
    }

    protected void setTitleRightText(int resId) {
        mTitleRightTv.setText(resId);
        mTitleRightTv.setVisibility(View.VISIBLE);
    }

    protected void onClickTitleLeft() {
        onBackPressed();
    }

    protected void onClickTitleRight() {
    }
}
