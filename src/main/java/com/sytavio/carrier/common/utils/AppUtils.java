/*
 * Keeps the application Context captured by init and builds app-wide helpers on it: package and
 * version lookups, system services, a main-thread Handler, APK install, a main-process check and
 * the market channel read from manifest meta-data. Most methods read appContext, so init must run
 * before them or they fail with a NullPointerException. logout, restartApp and clearSessionData
 * combine ActivityTracker and SessionManager in different orders to end the session, restart from
 * the launcher, or only clear state.
 */
package com.sytavio.carrier.common.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.sytavio.carrier.R;
import com.sytavio.carrier.common.push.PushHelper;
import com.sytavio.carrier.components.account.bean.User;
import com.sytavio.carrier.components.account.ui.LoginActivity;
import com.sytavio.carrier.components.main.ui.LauncherActivity;

import java.io.File;
import java.util.List;

/**
 * 应用相关工具
 */
public class AppUtils {

    /**
     * Cached only after a non-empty lookup in getMarketChannel. A null or empty value makes the
     * next call read the manifest again.
     */
    private static String marketChannel;
    /**
     * Set only by init, to the application context rather than the Context passed in.
     */
    private static Context appContext;
    private static Handler mainHandler;

    private AppUtils() {
    }

    /**
     * The check is repeated under the class lock, so concurrent first calls still create just one
     * Handler bound to the main Looper.
     */
    public static Handler getMainHandler() {
        if (mainHandler == null) {
            synchronized (AppUtils.class) {
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return mainHandler;
    }

    public static Object getSystemService(@NonNull String name) {
        return AppUtils.appContext.getSystemService(name);
    }

    public static String getTransportManagerLabel(User user) {
        return ResourceUtils.getString(R.string.transport_manager);
    }

    /**
     * A null context throws instead of being stored. ScreenUtils is initialised with the same
     * application context.
     */
    public static void init(Context context) {
        if (context == null) {
            throw new NullPointerException("Context is null");
        }
        appContext = context.getApplicationContext();
        ScreenUtils.init(appContext);
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static String getManagerPhone(User user) {
        if (user == null) {
            return "";
        }
        // Operator type 10 selects the Ct manager phone, and any other type uses the Cd one. A
        // null user gives an empty string.
        if (user.getCarrierOperatorType() == 10) {
            return user.getCtMgrPhone();
        }
        return user.getCdMgrPhone();
    }

    /**
     * 应用程序的版本名称
     */
    public static String getPackageVersionName(String packageName) {
        // Returns "" for an empty name or an unknown package. It returns null only if
        // PackageManager hands back no info.
        if (!TextUtils.isEmpty(packageName)) {
            // 获取packagemanager的实例
            PackageManager packageManager = appContext.getPackageManager();
            PackageInfo packInfo;
            try {
                packInfo = packageManager.getPackageInfo(packageName, 0);
                return packInfo == null ? null : packInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                return "";
            }
        } else {
            return "";
        }
    }

    /**
     * 应用程序的版本号
     */
    public static int getPackageVersionCode(String packageName) {
        // Returns -1 for an empty name, an unknown package or missing info, so callers can test
        // for a negative value.
        if (!TextUtils.isEmpty(packageName)) {
            // 获取packagemanager的实例
            PackageManager packageManager = appContext.getPackageManager();
            PackageInfo packInfo;
            try {
                packInfo = packageManager.getPackageInfo(packageName, 0);
                return packInfo == null ? -1 : packInfo.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                return -1;
            }
        } else {
            return -1;
        }
    }

    public static Resources getResources() {
        return appContext.getResources();
    }

    public static String getPackageName() {
        return appContext.getPackageName();
    }

    /**
     * Empty paths are ignored. NEW_TASK is needed because the intent is started from the
     * application context, not an Activity. The APK MIME type lets the system installer handle the
     * file URI.
     */
    public static void installApk(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
        getAppContext().startActivity(intent);
    }

    public static String getAppVersionName() {
        return getPackageVersionName(getPackageName());
    }

    /**
     * 格式化千分位。
     */
    public static String formatThousandsSeparator(String str) {
        // Null or empty input gives "0". The sign and fraction are split off so only integer
        // digits are grouped. For "-1234567.89", the part "1234567" reversed is "7654321", and
        // commas at 3 and 7 give "765,432,1". Reversed back that is "1,234,567", and restoring "-"
        // and ".89" gives "-1,234,567.89".
        if (TextUtils.isEmpty(str)) {
            return "0";
        }
        boolean neg = str.startsWith("-");
        if (neg) {
            str = str.substring(1);
        }

        String decimal = null;
        if (str.indexOf('.') != -1) {
            decimal = str.substring(str.indexOf('.'));
            str = str.substring(0, str.indexOf('.'));
        }

        StringBuilder builder = new StringBuilder(str);

        builder.reverse();
        // Stepping by 4 skips the comma just inserted, so a separator lands after every third
        // digit.
        for (int i = 3; i < builder.length(); i = i + 4) {
            builder.insert(i, ',');
        }
        builder.reverse();

        if (neg) {
            builder.insert(0, '-');
        }

        if (decimal != null) {
            builder.append(decimal);
        }
        return builder.toString();
    }

    public static int getAppVersionCode() {
        return getPackageVersionCode(getPackageName());
    }

    /**
     * True only when a running process has this pid and a name equal to the package name. A
     * secondary process with a suffixed name gets false.
     */
    public static boolean isMainProcess() {
        ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfo = am.getRunningAppProcesses();
        String mainProcessName = getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfo) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Push is unregistered first, pages are closed before the session is cleared, and the login
     * screen starts in a new task because it is launched from the application context.
     */
    public static void logout() {

        PushHelper.unregister(appContext);

        // 关闭所有页面。
        ActivityTracker.getInstance().finishAll();

        SessionManager.getInstance().clear();
        Intent intent = new Intent(getAppContext(), LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getAppContext().startActivity(intent);
    }

    /**
     * 重启应用：关闭所有页面，从启动页重新进入（启动页按登录状态进入登录页或首页）。
     */
    public static void restartApp() {
        ActivityTracker.getInstance().finishAll();
        Intent intent = new Intent(getAppContext(), LauncherActivity.class);
        // CLEAR_TASK with NEW_TASK empties the existing task, so the launcher becomes its only
        // page.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        getAppContext().startActivity(intent);
    }

    /**
     * Clears the session and closes all pages but, unlike logout, opens no new screen.
     */
    public static void clearSessionData() {
        SessionManager.getInstance().clear();
        ActivityTracker.getInstance().finishAll();
    }

    /**
     * A missing metaData bundle or a failed lookup is caught and caches "official". A bundle
     * without the key yields null, which is not cached.
     */
    public static String getMarketChannel() {
        if (!TextUtils.isEmpty(marketChannel)) {
            return marketChannel;
        }
        try {
            ApplicationInfo appInfo = appContext.getPackageManager()
                    .getApplicationInfo(appContext.getPackageName(),
                            PackageManager.GET_META_DATA);
            marketChannel = appInfo.metaData.getString("BaiduMobAd_CHANNEL");
        } catch (Exception e) {
            LogUtils.e("getMarketChannel Exception", e);
            e.printStackTrace();
            marketChannel = "official";
        }
        LogUtils.d("getMarketChannel=" + marketChannel);
        return marketChannel;
    }
}
