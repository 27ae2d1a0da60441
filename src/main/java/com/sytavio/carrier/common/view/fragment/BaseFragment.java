/*
 * Base fragment that inflates the layout named by getLayoutId, binds ButterKnife fields to it, and
 * reports page start and end to StatTracker under the subclass's simple name. Starts are tried on
 * resume and on being shown, ends on pause and on being hidden; mStatisticsStarted pairs each
 * start with exactly one end, so overlapping triggers do not double-count.
 */
package com.sytavio.carrier.common.view.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.uber.autodispose.AutoDisposeConverter;
import com.sytavio.carrier.common.stat.StatTracker;
import com.sytavio.carrier.common.utils.RxSchedulers;

public abstract class BaseFragment extends Fragment {
    private boolean mStatisticsStarted;

    public BaseFragment() {
        mStatisticsStarted = false;
    }

    /**
     * 获取自动dispose的监听器
     */
    protected <T> AutoDisposeConverter<T> autoDispose() {
        return RxSchedulers.autoDisposeOnDestroy(this);
    }

    protected abstract int getLayoutId();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // A non-positive id skips inflation and binding and defers to the base Fragment.
        if (getLayoutId() > 0) {
            // attachToRoot is false because the fragment manager adds the returned view to
            // container itself.
            View view = inflater.inflate(getLayoutId(), container, false);
            ButterKnife.bind(this, view);
            return view;
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            endPageStatistics();
        } else {
            beginPageStatistics();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        endPageStatistics();
    }

    @Override
    public void onResume() {
        super.onResume();
        beginPageStatistics();
    }

    private void beginPageStatistics() {
        // A fragment resumed while hidden records nothing here; the later onHiddenChanged(false)
        // starts the page once it is visible.
        if (!mStatisticsStarted && isResumed() && !isHidden()) {
            StatTracker.pageStart(getContext(), getClass().getSimpleName());
            mStatisticsStarted = true;
        }
    }

    private void endPageStatistics() {
        // For example, hiding and then pausing ends the page only once, because the first end
        // clears the flag.
        if (mStatisticsStarted) {
            StatTracker.pageEnd(getContext(), getClass().getSimpleName());
            mStatisticsStarted = false;
        }
    }
}
