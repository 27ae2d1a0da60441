package com.sytavio.carrier.components.common.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sytavio.carrier.AppTestCase;
import com.sytavio.carrier.R;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What a user does on the app's screens, for the tests of the shared and personal-centre screens. */
public final class UserSteps {
    private UserSteps() {
    }

    /** A tap, after what is posted has run. */
    public static void tap(View view) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        AppTestCase.click(view);
    }

    /** Builds the activity a caller just started, checking it is the expected screen. */
    public static <T extends Activity> T open(Class<T> type, Intent started) {
        assertEquals(type.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(type, started).setup().get();
    }

    /** Hands a finished child's result back to the activity that started it with this intent. */
    public static void returnResult(Activity caller, Intent started, Activity child) {
        ShadowActivity shadow = shadowOf(child);
        assertTrue(child.isFinishing());
        shadowOf(caller).receiveResult(started, shadow.getResultCode(), shadow.getResultIntent());
    }

    /** Clicks row i of a list as laid out. */
    public static void pickRow(ListView list, int i) {
        shadowOf(list).populateItems();
        shadowOf(list).performItemClick(i);
    }

    /** The title bar's title. */
    public static String title(Activity activity) {
        return AppTestCase.text(activity, R.id.tv_title);
    }

    /** The text of the latest toast (the app's toasts are a custom view with tv_message). */
    public static String toast() {
        shadowOf(Looper.getMainLooper()).idle();
        return AppTestCase.toastText();
    }
}
