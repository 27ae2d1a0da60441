/*
 * Binds and releases LauncherActivity's launch_view. The constructor looks up the required
 * ImageView and stores it in launchView, and unbind clears both that field and the target
 * reference.
 */
package com.sytavio.carrier.components.main.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytavio.carrier.R;

public class LauncherActivity_ViewBinding implements Unbinder {
    private LauncherActivity target;

    @UiThread
    public LauncherActivity_ViewBinding(LauncherActivity target, View source) {
        this.target = target;

        target.launchView = Utils.findRequiredViewAsType(source, R.id.launch_view, "field 'launchView'", ImageView.class);
    }

    @Override
    public void unbind() {
        LauncherActivity target = this.target;
        // A second unbind throws, since target is already null after the first.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.launchView = null;
    }
}
