/*
 * Tests the packet detail screen: what it shows for a dispatched packet, grabbing a packet through
 * the driver chooser, and rejecting with a confirmation. openDetail starts the screen the way
 * callers do, through TaskDetailActivity.start on the application context, and then builds the
 * activity from the intent that call recorded. A grab goes from the detail screen to
 * ChooseDriverActivity for a result, then to a confirm dialog and a success dialog. The chooser is
 * run by TaskHallJobsTest.chooseDrivers and its result is fed back with receiveResult. The test
 * server's packet map is both the seeded input and the place where status changes are checked.
 */
package com.sytavio.carrier.components.taskhall;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.GridLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sytavio.carrier.AppTestCase;
import com.sytavio.carrier.R;
import com.sytavio.carrier.components.taskhall.ui.ChooseDriverActivity;
import com.sytavio.carrier.components.taskhall.ui.TaskDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static com.sytavio.carrier.components.taskhall.TaskHallJobsTest.chooseDrivers;
import static com.sytavio.carrier.components.taskhall.TaskHallJobsTest.row;
import static com.sytavio.carrier.components.taskhall.TaskHallJobsTest.tap;
import static com.sytavio.carrier.components.taskhall.TaskHallJobsTest.text;
import static com.sytavio.carrier.components.taskhall.TaskHallJobsTest.toast;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** TaskDetailActivity as the hall, the history and the workbench open it. */
public class TaskDetailJobsTest extends AppTestCase {

    @Test
    public void detailShowsThePacketItsPointsAndCallsTheShipper() {
        TaskDetailActivity detail = openDetail("PK1001");
        assertEquals("广州市白云区太和镇物流园", text(detail, R.id.tv_start));
        assertEquals("深圳市宝安区福永街道", text(detail, R.id.tv_end));
        assertEquals("800.00", text(detail, R.id.tv_price));
        // content() reads the tv_content inside each labelled info block.
        assertEquals("2030-05-20 08:30", content(detail, R.id.begin_time));
        assertEquals("PK1001", content(detail, R.id.task_id));
        assertEquals("120-135公里", content(detail, R.id.estimate_mileage));
        assertEquals("无需返仓", content(detail, R.id.return_warehouse));
        assertEquals("12方", content(detail, R.id.cargo_volume));
        // The other-info grid holds three cells for this packet.
        assertEquals(3, ((GridLayout) detail.findViewById(R.id.grid_other_info)).getChildCount());
        // A dispatched packet offers accept and reject, not grab.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_accept).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_reject).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.btn_grab).getVisibility());

        tap(detail.findViewById(R.id.tv_multi_points));
        RecyclerView points = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view);
        assertEquals(3, points.getAdapter().getItemCount());
        // Row 1 of the points dialog is the second of its three stops.
        assertEquals("东莞市长安镇振安路", text(row(points, 1), R.id.tv_address));

        tap(detail.findViewById(R.id.tv_connect_us));
        // The call is started from the application context, so its dial intent is read from the
        // application's shadow.
        assertEquals("tel:02066668888", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
    }

    @Test
    public void grabbingAsksForConfirmationThenShowsTheNewState() {
        TaskDetailActivity detail = openDetail("PK1004");
        // PK1004 is a grab packet, so the billing rules link is shown.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_billing_rules).getVisibility());

        Dialog confirm = grabWithTheThirdRowsDriver(detail);
        assertEquals("开始时间：2030-05-23 09:15", text(confirm, R.id.tv_begin_time));
        assertEquals(View.VISIBLE, confirm.findViewById(R.id.tv_need_back).getVisibility());
        // The total-freight block stays hidden while the packet has tasks; compare the packet
        // without tasks below.
        assertEquals(View.GONE, confirm.findViewById(R.id.layout_total_freight).getVisibility());
        tap(confirm.findViewById(R.id.btn_right));

        Dialog success = ShadowDialog.getLatestDialog();
        assertEquals("抢单成功", text(success, R.id.tv_title));
        tap(success.findViewById(R.id.btn_right));
        assertEquals("已抢单", text(detail, R.id.tv_status));
        assertEquals(View.GONE, detail.findViewById(R.id.btn_grab).getVisibility());
        assertEquals(2030, server.packetRoutes.packets.get("PK1004").get("grab_record_status"));
        // The server records the chosen driver together with the car.
        assertEquals("[{driver_id=202, car_num=粤A12345}]", server.packetRoutes.assigned.get("PK1004").toString());
    }

    @Test
    public void aPacketWithoutTasksOffersItsButtonsAndIsGrabbedAtItsPrice() {
        ((List<?>) server.packetRoutes.packets.get("PK1004").get("task_list")).clear();
        TaskDetailActivity detail = openDetail("PK1004");
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_grab).getVisibility());

        Dialog confirm = grabWithTheThirdRowsDriver(detail);
        assertEquals(View.VISIBLE, confirm.findViewById(R.id.layout_total_freight).getVisibility());
        tap(confirm.findViewById(R.id.btn_right));
        assertEquals(2030, server.packetRoutes.packets.get("PK1004").get("grab_record_status"));
    }

    @Test
    public void rejectingAsksFirstAndOnlyTheRejectButtonRejects() {
        TaskDetailActivity detail = openDetail("PK1002");
        tap(detail.findViewById(R.id.btn_reject));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确认拒绝该任务吗？", text(dialog, R.id.tv_title));
        assertEquals("拒绝", text(dialog, R.id.btn_left));
        // The right button only dismisses the dialog: the status stays 1020, and only the left
        // button rejects.
        tap(dialog.findViewById(R.id.btn_right));
        assertEquals(1020, server.packetRoutes.packets.get("PK1002").get("dispatch_record_status"));

        tap(detail.findViewById(R.id.btn_reject));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_left));
        assertEquals("已拒绝该任务", toast());
        assertEquals(1040, server.packetRoutes.packets.get("PK1002").get("dispatch_record_status"));
        assertEquals("已拒绝", text(detail, R.id.tv_status));
        assertEquals(View.GONE, detail.findViewById(R.id.btn_accept).getVisibility());
    }

    private TaskDetailActivity openDetail(String packetId) {
        logIn("13800000000");
        TaskDetailActivity.start(RuntimeEnvironment.getApplication(), packetId);
        // The intent is recorded on the application's shadow because start() was given the
        // application context.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        TaskDetailActivity detail = Robolectric.buildActivity(TaskDetailActivity.class, intent).setup().get();
        idle();
        return detail;
    }

    /** Taps 抢单, picks the third row's driver in the chooser it opens, and returns the confirm dialog. */
    private static Dialog grabWithTheThirdRowsDriver(TaskDetailActivity detail) {
        tap(detail.findViewById(R.id.btn_grab));
        // Grabbing starts the chooser for a result rather than a plain activity.
        ShadowActivity.IntentForResult request = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(ChooseDriverActivity.class.getName(), request.intent.getComponent().getClassName());
        // The chooser's result is delivered back, and the test idles so the confirm dialog exists
        // before it is read.
        shadowOf(detail).receiveResult(request.intent, Activity.RESULT_OK, chooseDrivers(request.intent, 3));
        idle();
        return ShadowDialog.getLatestDialog();
    }

    private static String content(Activity activity, int id) {
        return text(activity.findViewById(id), R.id.tv_content);
    }
}
