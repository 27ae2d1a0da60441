package com.sytavio.carrier.common.utils;

import android.app.Activity;
import android.content.Intent;

import com.sytavio.carrier.service.LocationService;
import com.sytavio.carrier.service.ReportService;

/**
 * What runs while a logged-in user has the main screen: the location records and their upload,
 * and the update check.
 */
public class AppSession {
    private static final AppSession instance = new AppSession();

    public static AppSession getInstance() {
        return instance;
    }

    private AppSession() {
    }

    public void register(Activity activity) {
        activity.startService(new Intent(activity, LocationService.class));
        activity.startService(new Intent(activity, ReportService.class));
        UpdateDialogs.checkUpdate();
    }
}
