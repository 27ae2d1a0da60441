/*
 * Covers the launcher, the main screen and the background jobs against the server started in
 * AppTestCase. The launcher tests cover permission requests and refusal, the timed routing to
 * login or main, and optional, forced and downloaded updates. The rest cover main-screen tabs, the
 * bill tip and double back, the debug server-address screen reached from the login logo,
 * UserInfoService's retry and the location fixes stored then uploaded. idleFor advances the main
 * looper's clock so delayed steps run inside the test, and the server's route fields are set
 * before a launch to pick what it answers.
 */
package com.sytavio.carrier.components.main;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.sytavio.carrier.AppTestCase;
import com.sytavio.carrier.R;
import com.sytavio.carrier.common.db.DatabaseHelper;
import com.sytavio.carrier.common.utils.CacheUtils;
import com.sytavio.carrier.common.utils.SessionManager;
import com.sytavio.carrier.components.account.ui.LoginActivity;
import com.sytavio.carrier.components.main.ui.DebugActivity;
import com.sytavio.carrier.components.main.ui.LauncherActivity;
import com.sytavio.carrier.components.main.ui.MainActivity;
import com.sytavio.carrier.service.LocationService;
import com.sytavio.carrier.service.ReportService;
import com.sytavio.carrier.service.UserInfoService;
import com.sytavio.carrier.service.task.LocationUploadTask;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.ServerSocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartJobsTest extends AppTestCase {
    /**
     * The four permissions the launcher requests; launch() grants all of them so that tests reach
     * the routing step.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA};

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Returns the started activity's class name, or its action for an intent with no component, or
     * null once nothing more was started; each call consumes one started intent.
     */
    private static String nextActivity(android.app.Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        return next == null ? null : next.getComponent() == null ? next.getAction() : next.getComponent().getClassName();
    }

    /**
     * Grants every permission first, so the launcher goes on to its update check and routing
     * instead of asking.
     */
    private LauncherActivity launch() {
        shadowOf(app()).grantPermissions(PERMISSIONS);
        return Robolectric.buildActivity(LauncherActivity.class).setup().get();
    }

    @Test
    public void launcherAsksForPermissionsAndExplainsAPermanentRefusal() {
        // With nothing granted, the launcher requests all four permissions at once.
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        assertEquals(4, shadowOf(launcher).getLastRequestedPermission().requestedPermissions.length);

        // Answers the request with every permission denied, which brings up the dialog explaining
        // the refusal.
        int[] denied = new int[PERMISSIONS.length];
        java.util.Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        launcher.onRequestPermissionsResult(1, PERMISSIONS, denied);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("缺少应用运行所需的权限，请到设置中开启后重试。", ((TextView) dialog.findViewById(R.id.message)).getText().toString());
        // The left button finishes the launcher and starts the permission-request action. Exactly
        // one activity is started, as the null check afterwards shows.
        click(dialog.findViewById(R.id.btn_left));
        assertTrue(launcher.isFinishing());
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, nextActivity(launcher));
        assertNull(nextActivity(launcher));
    }

    /**
     * The launcher waits two seconds before routing: to login without a session, and to
     * MainActivity once logIn has stored one.
     */
    @Test
    public void launcherHoldsThenRoutesToLoginOrToMainForAKeptSession() {
        LauncherActivity launcher = launch();
        idleFor(2000);
        assertEquals(LoginActivity.class.getName(), nextActivity(launcher));

        logIn("13800000000");
        LauncherActivity again = launch();
        idleFor(2000);
        assertEquals(MainActivity.class.getName(), nextActivity(again));
    }

    /**
     * With updateType 2 the dialog's left button skips the update and routing goes on. With 3 the
     * same button finishes the launcher and starts nothing.
     */
    @Test
    public void optionalUpdateCanBeSkippedAForcedOneCannot() {
        server.accountRoutes.updateType = 2;
        LauncherActivity launcher = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("下次再说", ((TextView) dialog.findViewById(R.id.btn_left)).getText().toString());
        click(dialog.findViewById(R.id.btn_left));
        idleFor(2000);
        assertEquals(LoginActivity.class.getName(), nextActivity(launcher));

        server.accountRoutes.updateType = 3;
        LauncherActivity forced = launch();
        dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.btn_left));
        idleFor(2000);
        assertTrue(forced.isFinishing());
        assertNull(nextActivity(forced));
    }

    @Test
    public void updateDownloadsThePackageAndHandsItToTheInstaller() throws Exception {
        server.accountRoutes.updateType = 3;
        launch();
        // The right button starts the download off the main thread, so the loop sleeps and runs
        // posted work up to 100 times 50 ms, about five seconds, until the installer intent shows
        // up.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_right));
        Intent install = null;
        for (int i = 0; i < 100 && install == null; i++) {
            Thread.sleep(50);
            idle();
            install = shadowOf(app()).getNextStartedActivity();
        }
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The downloaded file has exactly the 64 KiB the server serves.
        assertEquals(64 * 1024, new File(install.getData().getPath()).length());
    }

    @Test
    public void mainTabsSwitchTheBillTipShowsOnceAndBackTwiceLeaves() {
        // Set on the server before logIn, so both the session user and later refreshes carry
        // pending bills.
        server.data.byUid("10001").user.put("has_wait_confirm_bills", 1);
        logIn("13800000000");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The tab views are the children of the tab layout's first child; child 3, the fourth tab,
        // matches fragment 3.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.layout_tab)).getChildAt(0);
        click(tabs.getChildAt(3));
        idle();
        assertTrue(main.getSupportFragmentManager().getFragments().get(3).isVisible());
        assertFalse(main.getSupportFragmentManager().getFragments().get(0).isVisible());

        // A UserInfoService run refreshes the user and shows the bill tip. After the tip is
        // dismissed, a second run leaves it hidden, so it appears only once.
        ServiceController<UserInfoService> service = Robolectric.buildService(UserInfoService.class).create().startCommand(0, 1);
        assertEquals(android.view.View.VISIBLE, main.findViewById(R.id.view_have_bill_tips).getVisibility());
        click(main.findViewById(R.id.img_cancel));
        service.startCommand(0, 2);
        assertEquals(android.view.View.GONE, main.findViewById(R.id.view_have_bill_tips).getVisibility());

        // The first back press only shows a toast. The second, made at once, finishes the main
        // screen.
        main.onBackPressed();
        idle();
        assertEquals("再按一次退出程序", toastText());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void holdingTheLogoOpensTheServerAddressScreenWhichStoresTheChoice() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        long now = SystemClock.uptimeMillis();
        // Only a down event is sent and never an up, so the logo counts as held; five seconds of
        // looper time later, DebugActivity is started.
        login.findViewById(R.id.iv_logo).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        idleFor(5000);
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals(DebugActivity.class.getName(), intent.getComponent().getClassName());

        DebugActivity debug = Robolectric.buildActivity(DebugActivity.class, intent).setup().get();
        EditText address = debug.findViewById(R.id.edit_text);
        // The address screen first shows the address the app currently uses.
        assertEquals(server.getBaseUrl(), address.getText().toString());
        // The stable button fills in a fixed address without saving it.
        debug.findViewById(R.id.btn_stable).performClick();
        assertEquals("http://carrier-api.example/", address.getText().toString());
        address.setText("http://127.0.0.1:9/");
        // The title's right button asks for confirmation; after the positive button the typed
        // address is cached and the app starts again at the launcher.
        click(debug.findViewById(R.id.tv_title_right));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("http://127.0.0.1:9/", CacheUtils.getString("server_address", null));
        assertEquals(LauncherActivity.class.getName(), nextActivity(debug));
    }

    @Test
    public void userInfoRefreshRetriesWithBackOff() throws Exception {
        logIn("13800000000");
        server.data.byUid("10001").user.put("carrier_name", "顺达运输二部");
        String address = server.getBaseUrl();
        // A socket is opened only to get a free port and closed at once, so requests to that port
        // fail and the first refresh errors.
        try (ServerSocket closed = new ServerSocket(0)) {
            CacheUtils.putString("server_address", "http://127.0.0.1:" + closed.getLocalPort() + "/");
        }
        ServiceController<UserInfoService> service = Robolectric.buildService(UserInfoService.class).create().startCommand(0, 1);
        // After the failed request the service is still running, waiting to retry.
        assertFalse(shadowOf(service.get()).isStoppedBySelf());
        CacheUtils.putString("server_address", address);
        // The real address is restored; after 1900 ms the user is still unchanged. By 2000 ms the
        // retry has stored the new name and the service stops itself.
        idleFor(1900);
        assertEquals("顺达运输", SessionManager.getInstance().getUser().getName());
        idleFor(100);
        assertEquals("顺达运输二部", SessionManager.getInstance().getUser().getName());
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void mainStartsTheLocationServicesWhoseFixesAreStoredThenUploaded() throws Exception {
        logIn("13800000000");
        Robolectric.buildActivity(MainActivity.class).setup();
        // Main starts LocationService first, then ReportService.
        assertEquals(LocationService.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());
        assertEquals(ReportService.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());

        LocationService service = Robolectric.buildService(LocationService.class).create().get();
        AMapLocation fix = new AMapLocation("gps");
        fix.setErrorCode(0);
        fix.setLocationType(1);
        fix.setLatitude(23.1291);
        fix.setLongitude(113.2644);
        // A fix with error code 0 and location type 1 is stored. The next fix, with location type
        // 2, is not, which leaves one row.
        service.locationListener.onLocationChanged(fix);
        AMapLocation wifi = new AMapLocation("network");
        wifi.setLocationType(2);
        service.locationListener.onLocationChanged(wifi);
        assertEquals(1, DatabaseHelper.getHelper(app()).getLocationDao().countOf());
        // Releases the helper obtained just above, so the upload task and the later count each get
        // the helper afresh.
        DatabaseHelper.releaseHelper();

        // Run in line, the upload task posts each stored fix with the session's uid and empties
        // the table once the server has them.
        new LocationUploadTask(app()).run();
        assertEquals(1, server.accountRoutes.locations.size());
        assertEquals(23.1291, (Double) server.accountRoutes.locations.get(0).get("latitude"), 1e-6);
        assertEquals("10001", server.accountRoutes.locations.get(0).get("uid"));
        assertEquals(0, DatabaseHelper.getHelper(app()).getLocationDao().countOf());
        DatabaseHelper.releaseHelper();
    }
}
