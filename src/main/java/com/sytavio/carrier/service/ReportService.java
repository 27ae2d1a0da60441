package com.sytavio.carrier.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.sytavio.carrier.service.task.LocationUploadTask;

import java.util.Timer;

/**
 * Runs a location upload 5 seconds after creation and then every 60 seconds, on a Timer background
 * thread.
 */
public class ReportService extends Service {

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        reportTimer = new Timer();
        reportTimer.schedule(new LocationUploadTask(this), 5000, 60 * 1000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops all future uploads. A run already in progress still finishes.
        reportTimer.cancel();
        reportTimer = null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    private Timer reportTimer;
}
