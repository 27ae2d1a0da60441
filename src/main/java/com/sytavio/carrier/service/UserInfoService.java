package com.sytavio.carrier.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.sytavio.carrier.common.notice.FailureNotice;
import com.sytavio.carrier.common.utils.RxSchedulers;
import com.sytavio.carrier.common.utils.SessionManager;
import com.sytavio.carrier.components.account.bean.User;
import com.sytavio.carrier.components.personalcenter.api.CarrierService;
import com.sytavio.carrier.net.ResponseException;
import com.sytavio.carrier.net.ServiceFactory;
import com.sytavio.carrier.net.response.BaseResponse;
import com.sytavio.carrier.net.response.ResponseSubscriber;

import org.greenrobot.eventbus.EventBus;

/**
 * Fetches the carrier's user info and stops itself when it succeeds. Failures are retried with
 * exponential backoff.
 */
public class UserInfoService extends Service {

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Created on the main thread in the service, so retries run on the main thread.
     */
    private Handler handler = new Handler();

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        // Removes the posted retry Runnables too.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        syncUserInfo(startId);
        // Each start triggers its own sync, tracked by its startId.
        return super.onStartCommand(intent, flags, startId);
    }


    private void syncUserInfo(final int startId) {
        final SessionManager sm = SessionManager.getInstance();
        if (!sm.isLoggedIn()) {
            // Nothing to sync when logged out. Stopping with startId leaves any newer start
            // running.
            stopSelf(startId);
            return;
        }

        ServiceFactory.getService(CarrierService.class)
                .getCarrierInfo()
                .compose(RxSchedulers.ioMainSchedulers())
                .subscribe(new ResponseSubscriber<User>() {
                    boolean success = false;

                    @Override
                    protected void onFinish() {
                        // On failure the service is not stopped here; scheduleRetry decides that.
                        if (success) {
                            stopSelf(startId);
                        }
                    }

                    @Override
                    protected void onFailure(ResponseException e) {
                        UserInfoService.this.scheduleRetry(startId);
                    }

                    @Override
                    protected void onSuccess(BaseResponse<User> result) {
                        success = true;
                        // A success resets the shared counter, so later failures start backing off
                        // from 2 s again.
                        retryCount = 0;
                        User user = result.getInfo();
                        sm.setUser(user);
                        // 通知界面
                        EventBus.getDefault().post(new FailureNotice());
                    }
                });
    }

    /**
     * 启动服务
     */
    public static void launch(Context context) {
        // A null context is ignored instead of crashing.
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, UserInfoService.class);
        context.startService(intent);
    }

    /**
     * Shared by all startIds in this service instance.
     */
    private int retryCount = 0;

    private void scheduleRetry(final int startId) {
        retryCount++;
        // 保底保护
        if (retryCount > 6) {
            stopSelf(startId);
            return;
        }

        // Delays are 2^n seconds: 2, 4, 8, 16, 32 and 64 seconds for n = 1..6.
        long delayMs = (long)(Math.pow(2, retryCount) * 1000);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                syncUserInfo(startId);
            }
        }, delayMs);
    }
}
