package com.sytavio.carrier.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.sytavio.carrier.common.bean.Location;
import com.sytavio.carrier.common.db.DatabaseHelper;
import com.sytavio.carrier.common.utils.LogUtils;
import com.sytavio.carrier.common.utils.SessionManager;

import java.sql.SQLException;

/**
 * Records the user's location every 30 seconds into the local database. A separate upload task
 * drains these records later.
 */
public class LocationService extends Service {
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;
    private DatabaseHelper dbHelper = null;

    public class LocationBinder extends Binder {

    }

    /**
     * 声明AMapLocationListener接口对象
     */
    public AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // A null result is ignored. A result with a non-zero error code is logged and skipped.
            if (null == aMapLocation) {
                return;
            }

            if (aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                LogUtils.d("onLocationChanged");
                saveLocation(aMapLocation);
            } else {
                //如果定位失败，略过此次
                LogUtils.e("location failed!");
            }
        }
    };

    private void startLocation() {
        initLocationOption();

        // 初始化AMapLocationClient
        locationClient = new AMapLocationClient(getApplicationContext());
        //设置定位回调监听
        locationClient.setLocationListener(locationListener);

        //设置定位参数
        locationClient.setLocationOption(locationOption);

        // 启动定位
        locationClient.startLocation();
    }

    private void saveLocation(AMapLocation location) {
        if (location == null) {
            return;
        }
        int type = location.getLocationType();

        //只记录指定类型的定位结果
        if (type != AMapLocation.LOCATION_TYPE_GPS &&
                type != AMapLocation.LOCATION_TYPE_CELL &&
                type != AMapLocation.LOCATION_TYPE_WIFI) {
            return;
        }
        SessionManager sm = SessionManager.getInstance();
        String uid = sm.getUid();
        // Fixes taken while nobody is logged in are not recorded, because every row needs a user
        // id.
        if (TextUtils.isEmpty(uid)) return;

        try {
            // An insert failure only drops this one fix. Location updates keep running.
            dbHelper.getLocationDao().create(new Location(location, uid));
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    private void initLocationOption() {
        locationOption = new AMapLocationClientOption();

        //设置定位模式为高精度模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

        //设置定位间隔,单位毫秒
        locationOption.setInterval(30 * 1000);

        //设置是否返回地址信息
        locationOption.setNeedAddress(true);

        //设置是否允许模拟位置
        locationOption.setMockEnable(false);

        //设置联网超时时间，单位毫秒
        locationOption.setHttpTimeOut(20 * 1000);

        //关闭缓存机制
        locationOption.setLocationCacheEnable(false);
    }

    /**
     * 以启动方式运行自身服务
     */
    private void keepAlive() {
        // Also starting the service means it stays alive after clients unbind. Together with
        // START_STICKY this lets the system restart it.
        startService(new Intent(this, LocationService.class));
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        // The helper must be obtained before location starts, because callbacks write through it.
        dbHelper = DatabaseHelper.getHelper(this);
        startLocation();
        keepAlive();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dbHelper = null;
        // Paired with getHelper in onCreate.
        DatabaseHelper.releaseHelper();
        if (null != locationClient) {
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return Service.START_STICKY;
    }

    /**
     * Declared after onBind but set up when the object is created, so it is never null when onBind
     * runs.
     */
    private final LocationBinder binder = new LocationBinder();
}
