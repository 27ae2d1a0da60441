package com.sytavio.carrier;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sytavio.carrier.common.utils.CacheUtils;
import com.sytavio.carrier.common.utils.SessionManager;
import com.sytavio.carrier.components.account.bean.User;
import com.sytavio.carrier.stub.server.ServerData;
import com.sytavio.carrier.stub.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: a fresh stand-in server for each test with the app pointed at it, no
 * session, and requests run in line on the test thread.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected StandInServer server;

    @Before
    public void startServer() throws Exception {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        server = new StandInServer().start(0);
        CacheUtils.putString("server_address", server.getBaseUrl());
        SessionManager.getInstance().clear();
        openTapGuards();
    }

    @After
    public void stopServer() {
        // Runs what the test left posted, such as ButterKnife's re-enabling of clicks, which would
        // otherwise be dropped with the looper and leave every later bound click ignored.
        idle();
        server.stop();
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    /** A session as LoginActivity leaves it, made through the server's own login. */
    protected void logIn(String mobile) {
        ServerData.Account account = server.data.accountsByMobile.get(mobile);
        SessionManager session = SessionManager.getInstance();
        session.setUid(account.uid);
        session.setToken(server.data.login(account));
        session.setUser(StandInServer.GSON.fromJson(StandInServer.GSON.toJson(account.user), User.class));
    }

    /** Taps a view as a user would, the tap guards opened first. */
    public static void click(android.view.View view) {
        openTapGuards();
        view.performClick();
        idle();
    }

    /**
     * The app's 500 ms tap guard and ButterKnife's shared one, which a test that ends between a
     * tap and its re-enabling would leave closed for the next.
     */
    private static void openTapGuards() {
        try {
            java.lang.reflect.Field last = com.sytavio.carrier.common.utils.ClickUtils.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0);
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The text of the latest toast, whether plain or the app's own toast layout. */
    public static String toastText() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (toast == null) return null;
        if (toast.getView() != null) {
            android.widget.TextView message = toast.getView().findViewById(R.id.tv_message);
            if (message != null) return message.getText().toString();
        }
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idleFor(long millis) {
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    public static String string(int resId) {
        return RuntimeEnvironment.getApplication().getString(resId);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The intent of the screen `from` started last. */
    public static Intent next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }

    /** Lays a screen out at 1080 x 1920, so its lists bind their rows. */
    public static void layout(Activity activity) {
        layout(activity.getWindow().getDecorView());
    }

    public static void layout(Dialog dialog) {
        layout(dialog.getWindow().getDecorView());
    }

    public static void layout(View root) {
        idle();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        idle();
    }

    /** The row of a list that shows the given text, else null. */
    public static View rowShowing(RecyclerView list, String shown) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (rowText(list.getChildAt(i)).contains(shown)) return list.getChildAt(i);
        }
        return null;
    }

    /** The visible texts of a row, in layout order. */
    public static String rowText(View view) {
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        StringBuilder text = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View child = ((ViewGroup) view).getChildAt(i);
                String childText = rowText(child);
                if (!childText.isEmpty() && child.getVisibility() == View.VISIBLE) {
                    text.append(text.length() > 0 ? " " : "").append(childText);
                }
            }
        }
        return text.toString();
    }
}
