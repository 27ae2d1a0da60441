package com.sytavio.carrier;

import android.app.Application;

import com.sytavio.carrier.common.utils.ActivityTracker;
import com.sytavio.carrier.common.utils.AppUtils;

/**
 * Sets up what every process uses before any screen or service runs: the app context for the
 * utilities, and the activity tracker.
 */
public class CarrierApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AppUtils.init(this);
        registerActivityLifecycleCallbacks(ActivityTracker.getInstance());
    }
}
