/*
 * The title views are only usable once the fragment's view exists, so setTitle and setTitleRight
 * belong in onViewCreated or later. Both click hooks do nothing until a tab overrides them.
 */
package com.sytavio.carrier.common.view.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Tab fragment with the shared title bar that BaseTitleFragment_ViewBinding binds.
 */
public abstract class BaseTitleFragment extends BaseFragment {
    protected TextView mTitleTv;
    protected TextView mTitleLeftTv;
    protected ImageView mTitleLeftIv;
    protected TextView mTitleRightTv;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A tab has nothing to go back to.
        mTitleLeftIv.setVisibility(View.GONE);
    }

    protected void setTitle(int resId) {
        mTitleTv.setText(resId);
    }

    /**
     * The right text is made visible only here, so a tab that never calls this shows no right
     * action.
     */
    protected void setTitleRight(int resId) {
        mTitleRightTv.setText(resId);
        mTitleRightTv.setVisibility(View.VISIBLE);
    }

    /**
     * Empty, because the left icon is hidden on every tab and there is nothing to go back to.
     */
    protected void onClickTitleLeft() {
    }

    protected void onClickTitleRight() {
    }
}
