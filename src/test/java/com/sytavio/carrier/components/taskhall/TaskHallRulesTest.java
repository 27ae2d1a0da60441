package com.sytavio.carrier.components.taskhall;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckedTextView;

import com.google.gson.reflect.TypeToken;
import com.sytavio.carrier.AppTestCase;
import com.sytavio.carrier.R;
import com.sytavio.carrier.components.main.ui.MainActivity;
import com.sytavio.carrier.components.taskhall.dialog.TaskDialogs;
import com.sytavio.carrier.components.taskhall.ui.ChooseDriverActivity;
import com.sytavio.carrier.components.taskhall.ui.TaskDetailActivity;
import com.sytavio.carrier.components.workbench.bean.DistributionSite;
import com.sytavio.carrier.stub.server.StandInServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.sytavio.carrier.components.taskhall.TaskHallJobsTest.row;
import static com.sytavio.carrier.components.taskhall.TaskHallJobsTest.tap;
import static com.sytavio.carrier.components.taskhall.TaskHallJobsTest.text;
import static com.sytavio.carrier.components.taskhall.TaskHallJobsTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules the task hall screens rest on: paging, the driver choice, server refusals, point texts. */
public class TaskHallRulesTest extends AppTestCase {

    @Test
    public void aLaterPageListsOnlyWhatTheFirstPagesTimestampSaw() {
        // Twenty packets are seeded before login, so the hall's first load already holds all of
        // them (the assertion below expects exactly 20 rows).
        for (int i = 0; i < 20; i++) {
            server.packetRoutes.packet("10001", "PK2" + (100 + i), 10, 2000, "GC2" + i, 2010, "可抢单", 0, 1);
        }
        logIn("13800000000");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        RecyclerView hall = main.findViewById(R.id.layout_container).findViewById(R.id.recycler_view);
        assertEquals(20, rows(hall));

        // This packet is added only after the first page has loaded. The next page must end on the
        // last seeded packet, PK2119, not on this one.
        server.packetRoutes.packet("10001", "PK9999", 10, 2000, "GC9999", 2010, "可抢单", 0, 1);
        // The test environment does not size the list on its own, so it is measured and laid out
        // at a fixed 1080x1920 around the scroll. Reporting the idle scroll state then lets the
        // list's load-more check see the last row on screen and fetch the next page.
        hall.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        hall.scrollToPosition(hall.getAdapter().getItemCount() - 1);
        hall.layout(0, 0, 1080, 1920);
        hall.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        idle();
        // 20 rows plus 5 more from the second page. Position 25 is the last packet row, because
        // position 0 is the header.
        assertEquals(25, rows(hall));
        assertEquals("任务编号：PK2119", text(row(hall, 25), R.id.tv_task_id));
    }

    @Test
    public void theDriverChoiceKeepsOneFreeDriverPerCarWithinTheCount() {
        // Every car of the carrier is a van here, and 李师傅 (bound to 粤A12345) is busy.
        for (Map<String, Object> car : server.transportRoutes.cars) car.put("car_type_id", 1);
        // Driver index 1 is marked as not accepting, with a message. The chooser must show that
        // message in the row's status and refuse to check the row.
        server.transportRoutes.drivers.get(1).put("do_accept", 0);
        server.transportRoutes.drivers.get(1).put("do_accept_msg", "已安排任务PK1002");
        ChooseDriverActivity chooser = chooserFor("PK1001");
        RecyclerView list = chooser.findViewById(R.id.recycler_view);
        // The tip states the packet's car count, which is 1. It caps how many cars may get a
        // driver in the taps below.
        assertEquals("本任务需要1辆车，请最多为1辆车各选择一名司机", text(chooser, R.id.tv_tips));
        assertEquals("厢式货车(4.2米 高栏)", text(row(list, 1), R.id.tv_car_info));
        // Row 6 shows the empty view.
        assertEquals(View.VISIBLE, row(list, 6).findViewById(R.id.tv_empty).getVisibility());

        // Confirming with nothing chosen is refused with a toast, and the chooser does not finish.
        tap(chooser.findViewById(R.id.btn_confirm));
        assertEquals("请选择司机", toast());
        assertEquals("已安排任务PK1002", text(row(list, 3), R.id.tv_status));
        // Tapping the busy driver's row leaves it unchecked.
        tap(row(list, 3));
        assertFalse(checked(list, 3));
        // Row 2 is checked first, which uses up the single allowed car. Tapping row 5 is then
        // refused with the count toast, and row 2 stays checked.
        tap(row(list, 2));
        tap(row(list, 5));
        assertEquals("最多只能选择1辆车", toast());
        assertTrue(checked(list, 2));
        assertFalse(checked(list, 5));

        tap(chooser.findViewById(R.id.btn_confirm));
        // The result carries a serializable list of driver and car pairs. Serializing it back to
        // JSON pins down the exact fields: driver 201 on car 粤A12345.
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        assertEquals("[{\"driver_id\":\"201\",\"car_num\":\"粤A12345\"}]",
                StandInServer.GSON.toJson(shadowOf(chooser).getResultIntent().getSerializableExtra("data")));
    }

    @Test
    public void aPacketHandledMeanwhileAnswersTheServersReason() {
        TaskDetailActivity detail = detail("PK1001");
        // The packet's status is changed on the server after the detail screen has loaded. The
        // screen still offers accept, and the refusal only comes from the assign request.
        server.packetRoutes.packets.get("PK1001").put("dispatch_record_status", 1040);
        server.packetRoutes.packets.get("PK1001").put("dispatch_record_status_display", "已拒绝");
        tap(detail.findViewById(R.id.btn_accept));
        Intent request = shadowOf(detail).getNextStartedActivityForResult().intent;
        // The chooser is answered with `TaskHallJobsTest.chooseDrivers(request, 2)` instead of
        // being driven through its UI.
        shadowOf(detail).receiveResult(request, Activity.RESULT_OK, TaskHallJobsTest.chooseDrivers(request, 2));
        idle();
        // The toast embeds the server's status display text, and nothing is recorded as assigned
        // for the packet.
        assertEquals("该任务已拒绝，不能再操作", toast());
        assertEquals(null, server.packetRoutes.assigned.get("PK1001"));
    }

    @Test
    public void thePointsDialogShowsEachPointsProgressWhereStatusIsAsked() {
        TaskDetailActivity detail = detail("PK1001");
        // Gson's lenient parsing accepts the unquoted keys and single-quoted strings in this
        // hand-written list of five points.
        List<DistributionSite> sites = StandInServer.GSON.fromJson("["
                + "{type:10,status:20,address:'A',arrived_at:'08:00'},"
                + "{type:20,status:30,address:'B',arrived_at:'09:00',finished_at:'09:30'},"
                + "{type:30,status:30,address:'C',arrived_at:'10:00',finished_at:'10:30'},"
                + "{type:20,status:40,address:'D'},{type:20,status:10,address:'E'}]",
                new TypeToken<List<DistributionSite>>() { }.getType());
        // The `true` argument is the case the test name calls asking for status. Each row's
        // address text then carries that point's progress.
        TaskDialogs.showMultiPointsDialog(detail, sites, true);
        RecyclerView points = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < sites.size(); i++) texts.add(text(row(points, i), R.id.tv_address));
        // Traced per point: A (type 10, status 20) shows its arrival time. B (type 20, status 30)
        // shows both arrival and finish. C (type 30, status 30) shows its finished_at time, 10:30,
        // under the arrival label. D (status 40) is marked as needing no unloading. E (status 10)
        // is marked as not yet arrived.
        assertEquals("[A\n到达时间：08:00, B\n到达：09:00 完成：09:30, C\n到达时间：10:30, D（无需卸货）, E（未到达）]",
                texts.toString());
    }

    private TaskDetailActivity detail(String packetId) {
        logIn("13800000000");
        // `start` is called with the application context, so the intent it fires is read back from
        // the application's shadow and not from an activity's.
        TaskDetailActivity.start(RuntimeEnvironment.getApplication(), packetId);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        TaskDetailActivity detail = Robolectric.buildActivity(TaskDetailActivity.class, intent).setup().get();
        // `idle` lets the detail request finish, so the caller sees the loaded packet.
        idle();
        return detail;
    }

    private ChooseDriverActivity chooserFor(String packetId) {
        TaskDetailActivity detail = detail(packetId);
        tap(detail.findViewById(R.id.btn_accept));
        // Accept opens the chooser for a result. Building it from that same intent gives it the
        // packet's extras.
        Intent intent = shadowOf(detail).getNextStartedActivityForResult().intent;
        ChooseDriverActivity chooser = Robolectric.buildActivity(ChooseDriverActivity.class, intent).setup().get();
        idle();
        return chooser;
    }

    private static boolean checked(RecyclerView list, int position) {
        // A row's checked state lives in its `view_check` CheckedTextView, not on the row view
        // itself.
        return ((CheckedTextView) row(list, position).findViewById(R.id.view_check)).isChecked();
    }

    /** The packet rows of the hall: the XRecyclerView's rows less its header and footer. */
    private static int rows(RecyclerView hall) {
        // Assumes exactly one header and one footer are present at the moment of the call.
        return hall.getAdapter().getItemCount() - 2;
    }
}
