/*
 * Keeps a process-wide record of live activities once registered as lifecycle callbacks. Each
 * created activity is appended to a list and removed when it is destroyed, and the most recently
 * resumed one is held weakly as the current activity. Callers use it to find the foreground or the
 * oldest activity, or to finish all of them.
 */
package com.sytavio.carrier.common.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    private static final ActivityTracker instance = new ActivityTracker();

    public static ActivityTracker getInstance() {
        return instance;
    }

    /**
     * Strong references in creation order; an entry leaves only through onActivityDestroyed.
     */
    private final List<Activity> activities = new ArrayList<>();
    /**
     * Not cleared on pause or destroy, so it can still point to the last resumed activity until
     * that activity is collected.
     */
    private WeakReference<Activity> currentActivity;

    private ActivityTracker() {
    }

    public void finishAll() {
        for (Activity activity : activities) {
            if (activity != null) {
                activity.finish();
            }
        }
    }

    /**
     * Returns null before any activity has resumed, or once the referenced activity has been
     * collected.
     */
    public Activity getCurrentActivity() {
        if (currentActivity == null) return null;

        return currentActivity.get();
    }

    /**
     * Index 0 is the oldest activity not yet destroyed; returns null when none remain.
     */
    public Activity getFirstActivity() {
        if (!activities.isEmpty()) return activities.get(0);
        return null;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        synchronized (activities) {
            activities.add(activity);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        synchronized (activities) {
            activities.remove(activity);
        }
    }
}
