/*
 * Base activity that binds ButterKnife fields whenever a content view is set, and hands subclasses
 * an AutoDispose converter built by RxSchedulers from this activity.
 */
package com.sytavio.carrier.common.view.activity;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.uber.autodispose.AutoDisposeConverter;
import com.sytavio.carrier.common.utils.RxSchedulers;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * 获取自动dispose的监听器
     */
    protected <T> AutoDisposeConverter<T> autoDispose() {
        return RxSchedulers.autoDisposeOnDestroy(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Binding runs after super so the inflated views exist; all three overloads do this, so
        // fields are filled whichever one a subclass calls.
        ButterKnife.bind(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        ButterKnife.bind(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        ButterKnife.bind(this);
    }
}
