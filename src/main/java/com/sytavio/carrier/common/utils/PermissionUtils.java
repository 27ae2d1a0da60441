package com.sytavio.carrier.common.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.Arrays;
import java.util.List;

/**
 * The runtime permissions the app needs: location for the location reports, storage for the
 * update package and the image cache, camera for photos.
 */
public class PermissionUtils {
    private static final String[] REQUIRED_PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };

    public static List<String> getRequiredPermissions() {
        return Arrays.asList(REQUIRED_PERMISSIONS);
    }

    public static boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(AppUtils.getAppContext(), permission)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Refused with "don't ask again": not granted, and the current activity may not explain it.
     */
    public static boolean isPermanentlyDenied(String permission) {
        Activity activity = ActivityTracker.getInstance().getCurrentActivity();
        return activity != null && !isGranted(permission)
                && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }
}
