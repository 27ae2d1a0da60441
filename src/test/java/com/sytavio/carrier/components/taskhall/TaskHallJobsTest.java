/*
 * Tests the task hall tab inside MainActivity and the screens it leads to: the tip line and packet
 * list, confirming a dispatch through the driver chooser, the accept check that lists blocking
 * reasons, and the history list. Each test logs in with a mobile number, builds MainActivity and
 * idles, then reads the hall's RecyclerView from the tab container. Its package-private static
 * helpers row, text, tap, toast and chooseDrivers are also imported by TaskDetailJobsTest, so any
 * change to them affects both classes. row lays a list out at a fixed size before reading a
 * holder, because adapter positions here start with a header at 0.
 */
package com.sytavio.carrier.components.taskhall;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.sytavio.carrier.AppTestCase;
import com.sytavio.carrier.R;
import com.sytavio.carrier.components.main.ui.MainActivity;
import com.sytavio.carrier.components.personalcenter.finance.deposit.OperatingDepositActivity;
import com.sytavio.carrier.components.taskhall.ui.AcceptTaskCheckActivity;
import com.sytavio.carrier.components.taskhall.ui.ChooseDriverActivity;
import com.sytavio.carrier.components.taskhall.ui.TaskDetailActivity;
import com.sytavio.carrier.components.taskhall.ui.TaskHistoryActivity;
import com.sytavio.carrier.service.UserInfoService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The task hall tab inside MainActivity, as the app shows it after login: its list and tip line,
 * confirming a dispatch, accepts the check refuses, and the history behind the title bar.
 */
public class TaskHallJobsTest extends AppTestCase {

    @Test
    public void hallListsOpenPacketsWithTheTipOfTheSessionUser() {
        // Cooperation status 0 on the session user is what makes the hall show the tip with a
        // dialable number.
        Map<String, Object> user = server.data.byUid("10001").user;
        user.put("cooperation_status", 0);
        MainActivity main = startMain("13800000000");

        TextView tips = main.findViewById(R.id.tv_tips);
        assertEquals("您尚未与平台建立合作关系，请联系运输经理：02088886666", tips.getText().toString());
        ((Spanned) tips.getText()).getSpans(0, tips.length(), ClickableSpan.class)[0].onClick(tips);
        assertEquals("tel:02088886666", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());

        // Only packet rows are listed; the header and footer are skipped by packetIds.
        assertEquals(ids("PK1001", "PK1002", "PK1003", "PK1004", "PK1005"), packetIds(hall(main)));
        // Position 1 is the first packet because the header takes position 0.
        View dispatch = row(hall(main), 1);
        assertEquals("任务编号：PK1001", text(dispatch, R.id.tv_task_id));
        assertEquals("请尽快确认", text(dispatch, R.id.tv_deadline));
        assertEquals("去确认", text(dispatch, R.id.tv_action));
        View multiTime = row(hall(main), 2);
        assertEquals("2个时间段", text(multiTime, R.id.tv_multi_time));
        // The deadline includes a clock time, so it is matched by pattern rather than compared
        // exactly.
        assertTrue(text(multiTime, R.id.tv_deadline).matches("请在\\d\\d:\\d\\d前确认"));
        // A packet with several time periods shows its total price.
        assertEquals("3000.00(总)", text(multiTime, R.id.tv_price));
        View grab = row(hall(main), 4);
        assertEquals("去抢单", text(grab, R.id.tv_action));
        assertEquals(View.VISIBLE, grab.findViewById(R.id.tv_billing_rules).getVisibility());
        tap(grab.findViewById(R.id.tv_action));
        // The grab action opens the detail screen with the packet id as extra_id.
        assertEquals("PK1004", shadowOf(main).getNextStartedActivity().getStringExtra("extra_id"));

        // The user info refreshed from the server redraws the tip.
        user.put("cooperation_status", 1);
        // The service is created and given a single start command directly; the test idles before
        // checking the tip.
        Robolectric.buildService(UserInfoService.class).create().startCommand(0, 1);
        idle();
        assertEquals(View.GONE, tips.getVisibility());
    }

    @Test
    public void confirmingADispatchChoosesADriverAndTakesThePacketOutOfTheHall() {
        MainActivity main = startMain("13800000000");
        tap(row(hall(main), 1).findViewById(R.id.tv_action));

        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(ChooseDriverActivity.class.getName(), request.intent.getComponent().getClassName());
        // The driver in the chooser's second row is taken, which the server records as driver 201.
        Intent result = chooseDrivers(request.intent, 2);
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, result);
        idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("接单成功", text(dialog, R.id.tv_title));
        assertEquals("请及时通知司机按时执行任务", text(dialog, R.id.message));
        tap(dialog.findViewById(R.id.btn_right));
        // Once the dispatch is confirmed, PK1001 leaves the hall and the rest keep their order.
        assertEquals(ids("PK1002", "PK1003", "PK1004", "PK1005"), packetIds(hall(main)));
        Map<String, Object> packet = server.packetRoutes.packets.get("PK1001");
        assertEquals(1030, packet.get("dispatch_record_status"));
        assertEquals("[{driver_id=201, car_num=粤A12345}]", server.packetRoutes.assigned.get("PK1001").toString());
        // The first driver in the server's list receives the arrangement message.
        assertEquals("已安排任务PK1001", server.transportRoutes.drivers.get(0).get("do_accept_msg"));
    }

    @Test
    public void anAcceptTheCheckRefusesListsWhatBlocksIt() {
        MainActivity main = startMain("13800000000");
        // Row 3 is PK1003, whose action opens the accept check instead of the driver chooser.
        tap(row(hall(main), 3).findViewById(R.id.tv_action));

        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(AcceptTaskCheckActivity.class.getName(), intent.getComponent().getClassName());
        AcceptTaskCheckActivity check = Robolectric.buildActivity(AcceptTaskCheckActivity.class, intent).setup().get();
        RecyclerView items = check.findViewById(R.id.recycler_view);
        assertEquals("车型不符", text(row(items, 0), R.id.tv_title));
        assertEquals("您没有可以执行该任务的“面包车”及司机", text(row(items, 0), R.id.tv_content));
        // The content of the first blocking item is disabled, so it cannot be tapped.
        assertTrue(!row(items, 0).findViewById(R.id.tv_content).isEnabled());
        TextView contact = row(items, 1).findViewById(R.id.tv_content);
        assertEquals("联系电话：02066668888", contact.getText().toString());

        tap(contact);
        assertEquals("tel:02066668888", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        // Tapping the contact dials the number and closes the check, and the packet status stays
        // 1010 because nothing was accepted.
        assertTrue(check.isFinishing());
        assertEquals(1010, server.packetRoutes.packets.get("PK1003").get("dispatch_record_status"));
    }

    @Test
    public void anUnpaidDepositLeadsFromTheCheckToTheDepositScreen() {
        // This second user's check lists profile and deposit items, and the deposit item leads to
        // the operating deposit screen.
        MainActivity main = startMain("13900000000");
        tap(row(hall(main), 1).findViewById(R.id.tv_action));
        AcceptTaskCheckActivity check = Robolectric.buildActivity(AcceptTaskCheckActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView items = check.findViewById(R.id.recycler_view);
        assertEquals("完善资料", text(row(items, 1), R.id.tv_title));
        assertEquals("缴纳押金", text(row(items, 2), R.id.tv_title));

        tap(row(items, 2).findViewById(R.id.tv_content));
        assertEquals(OperatingDepositActivity.class.getName(), shadowOf(check).getNextStartedActivity().getComponent().getClassName());
        assertTrue(check.isFinishing());
    }

    @Test
    public void historyListsThePacketsActedOnAndOpensTheirDetail() {
        MainActivity main = startMain("13800000000");
        tap(main.findViewById(R.id.tv_title_right));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(TaskHistoryActivity.class.getName(), intent.getComponent().getClassName());

        TaskHistoryActivity history = Robolectric.buildActivity(TaskHistoryActivity.class, intent).setup().get();
        idle();
        RecyclerView list = history.findViewById(R.id.recycler_view);
        // Row 1 is the first history record because of the header at position 0.
        View row = row(list, 1);
        assertEquals("任务编号：PK20003", text(row, R.id.tv_task_id));
        assertEquals("已接单", text(row, R.id.tv_action));
        assertEquals("司机：王师傅 13700000003", text(row, R.id.tv_driver_name));
        assertEquals("车辆：粤B67890 冷藏车", text(row, R.id.tv_car_info));

        tap(row);
        Intent detail = shadowOf(history).getNextStartedActivity();
        assertEquals(TaskDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("PK20003", detail.getStringExtra("extra_id"));
    }

    // ---- helpers shared with the other task hall tests ----

    private MainActivity startMain(String mobile) {
        logIn(mobile);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    private static RecyclerView hall(MainActivity main) {
        return main.findViewById(R.id.layout_container).findViewById(R.id.recycler_view);
    }

    /** Runs ChooseDriverActivity from the intent its caller built, taps the row at position, confirms. */
    static Intent chooseDrivers(Intent intent, int position) {
        // The chooser is built from the intent the caller started, so it receives whatever extras
        // that caller set.
        ChooseDriverActivity chooser = Robolectric.buildActivity(ChooseDriverActivity.class, intent).setup().get();
        idle();
        tap(row(chooser.findViewById(R.id.recycler_view), position));
        tap(chooser.findViewById(R.id.btn_confirm));
        // The result code is checked before the result intent is handed back to the caller's
        // receiveResult.
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        return shadowOf(chooser).getResultIntent();
    }

    static void tap(View view) {
        click(view);
    }

    /** The row view at an adapter position (an XRecyclerView's first item is at 1), after a layout. */
    static View row(RecyclerView list, int position) {
        // A fixed exact size of 1080 by 20000 is tall enough for every row in these lists to be
        // laid out and bound, so findViewHolderForAdapterPosition does not return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String toast() {
        return toastText();
    }

    /** The text of the TextView with that id in a view, an activity or a dialog. */
    static String text(Object parent, int id) {
        // Activities and dialogs are looked up through their own findViewById; any other object is
        // cast to View, so passing anything else fails with a ClassCastException.
        View view = parent instanceof Activity ? ((Activity) parent).findViewById(id)
                : parent instanceof Dialog ? ((Dialog) parent).findViewById(id) : ((View) parent).findViewById(id);
        return ((TextView) view).getText().toString();
    }

    private static List<String> packetIds(RecyclerView list) {
        List<String> ids = new ArrayList<>();
        // The row is fetched only to force a layout; the returned view is not used.
        row(list, 0);
        // The XRecyclerView's header is at 0; the footer after the rows has no task id.
        for (int i = 1; i < list.getAdapter().getItemCount(); i++) {
            TextView id = list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_task_id);
            // Rows without a tv_task_id, such as the footer, are skipped, and the prefix is
            // removed to leave the bare packet id.
            if (id != null) ids.add(id.getText().toString().replace("任务编号：", ""));
        }
        return ids;
    }

    private static List<String> ids(String... ids) {
        List<String> list = new ArrayList<>();
        for (String id : ids) list.add(id);
        return list;
    }
}
