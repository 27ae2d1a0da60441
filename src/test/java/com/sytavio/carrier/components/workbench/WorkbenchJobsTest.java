package com.sytavio.carrier.components.workbench;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.sytavio.carrier.AppTestCase;
import com.sytavio.carrier.R;
import com.sytavio.carrier.common.utils.ResourceUtils;
import com.sytavio.carrier.components.main.ui.MainActivity;
import com.sytavio.carrier.components.taskhall.ui.TaskDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class WorkbenchJobsTest extends AppTestCase {

    private static <T extends RecyclerView> T laidOut(T list, int height) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, height);
        return list;
    }

    /** The view at a position of a list laid out tall enough for every row. */
    private static View at(RecyclerView list, int position) {
        return laidOut(list, 20000).findViewHolderForAdapterPosition(position).itemView;
    }

    /** The row of an XRecyclerView's item (after its refresh header). */
    private static View row(XRecyclerView list, int index) {
        return at(list, index + 1);
    }

    /** The app's rows in a list: all but the refresh header and the footer. */
    private static int count(XRecyclerView list) {
        return list.getAdapter().getItemCount() - 2;
    }

    /** Turns the wheels of the open date picker to {@code date} as a user would, then presses OK. */
    private static void pickDate(LocalDate date) throws Exception {
        Dialog picker = ShadowDialog.getLatestDialog();
        turn(picker, 0, date.getYear() + "年");
        turn(picker, 1, String.format("%02d月", date.getMonthValue()));
        turn(picker, 2, String.format("%02d日", date.getDayOfMonth()));
        click(picker.findViewById(R.id.tv_ok));
    }

    /** The wheel of a field (0 year, 1 month, 2 day) in the picker's wheel row. */
    private static void turn(Dialog picker, int field, String value) throws Exception {
        ViewGroup row = (ViewGroup) ((ViewGroup) picker.findViewById(R.id.timepicker)).getChildAt(0);
        View view = row.getChildAt(field);
        while (!(view instanceof NumberPicker)) view = ((ViewGroup) view).getChildAt(0);
        NumberPicker wheel = (NumberPicker) view;
        Method scroll = NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
        scroll.setAccessible(true);
        scroll.invoke(wheel, Arrays.asList(wheel.getDisplayedValues()).indexOf(value), true);
    }

    private ArrangementHistoryActivity openHistory() {
        logIn("13800000000");
        return Robolectric.buildActivity(ArrangementHistoryActivity.class, new Intent()).setup().get();
    }

    @Test
    public void todaysWorkLoadsWhenTheTabIsShownWithItsPoints() {
        logIn("13800000000");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.layout_tab)).getChildAt(0);
        click(tabs.getChildAt(1));
        View workbench = main.getSupportFragmentManager().getFragments().get(1).getView();
        XRecyclerView list = workbench.findViewById(R.id.recycler_view);
        assertEquals(3, count(list));

        View first = row(list, 0);
        assertEquals("运费：¥680.00", text(first, R.id.tv_money));
        assertEquals("配送中", text(first, R.id.tv_status));
        assertEquals(ResourceUtils.getColor(R.color.green1), ((TextView) first.findViewById(R.id.tv_status)).getCurrentTextColor());
        assertEquals("广州市白云区太和镇物流园A区", text(first, R.id.tv_start_location));
        assertEquals("张师傅 13700000001", text(first, R.id.driver_info));
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.tv_more).getVisibility());

        click(first.findViewById(R.id.tv_more));
        RecyclerView points = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view);
        assertEquals(5, points.getAdapter().getItemCount());
        assertEquals("广州市海珠区江南大道中88号\n到达时间：08:25", text(at(points, 2), R.id.tv_address));
        assertEquals("广州市番禺区市桥街光明北路（未到达）", text(at(points, 3), R.id.tv_address));

        click(row(list, 2));
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(TaskDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("PK20003", detail.getStringExtra("extra_id"));
        click(workbench.findViewById(R.id.tv_title_right));
        assertEquals(ArrangementHistoryActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        TaskDetailActivity task = Robolectric.buildActivity(TaskDetailActivity.class, detail).setup().get();
        assertEquals("佛山市南海区桂城物流中心", text(task, R.id.tv_start));
        assertEquals("已接单", text(task, R.id.tv_status));

        // A work without points, bound again into the row that showed a route, shows none of it.
        server.workbenchRoutes.works.get("10001").get(0).put("points", new ArrayList<>());
        list.refresh();
        assertEquals("", text(row(list, 0), R.id.tv_start_location));
    }

    @Test
    public void orderListShowsTheOrdersOfAMultiOrderWaybill() {
        ArrangementHistoryActivity history = openHistory();
        XRecyclerView list = history.findViewById(R.id.recycler_view);
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.tv_order_list).getVisibility());
        assertEquals("取消原因：货主取消订单", text(row(list, 4), R.id.tv_cancel_reason));
        click(row(list, 0).findViewById(R.id.tv_order_list));
        Intent intent = shadowOf(history).getNextStartedActivity();
        assertEquals("WB20011", intent.getStringExtra("waybill_id"));

        OrderListActivity orders = Robolectric.buildActivity(OrderListActivity.class, intent).setup().get();
        XRecyclerView orderList = orders.findViewById(R.id.recycler_view);
        assertEquals(3, count(orderList));
        View major = row(orderList, 0);
        assertEquals("货单号：TP880011", text(major, R.id.tv_order_number));
        assertEquals("主单", text(major, R.id.tv_order_type));
        assertEquals("箱：10箱", text(major, R.id.tv_cargo_count));
        assertEquals(View.INVISIBLE, major.findViewById(R.id.tv_order_status).getVisibility());
        View cancelled = row(orderList, 2);
        assertEquals("货单号：200113", text(cancelled, R.id.tv_order_number));
        assertEquals("子单", text(cancelled, R.id.tv_order_type));
        assertEquals(View.VISIBLE, cancelled.findViewById(R.id.tv_order_status).getVisibility());
    }

    @Test
    public void historyFollowsTheReceiptStatusAndTheDateRange() throws Exception {
        ArrangementHistoryActivity history = openHistory();
        XRecyclerView list = history.findViewById(R.id.recycler_view);
        assertEquals(10, count(list));
        server.workbenchRoutes.history.get("10001").get(0).put("points", new ArrayList<>());
        list.refresh();
        assertEquals("", text(row(list, 0), R.id.tv_start_location));

        click(history.findViewById(R.id.ll_receipt_status));
        RecyclerView statuses = history.findViewById(R.id.recycler_receipt_status);
        click(at(statuses, 3));
        assertEquals("审核未通过", text(history, R.id.tv_receipt_status));
        assertEquals(3, count(list));
        View rejected = row(list, 0);
        assertEquals("审核未通过", text(rejected, R.id.receipt_status));
        assertEquals(ResourceUtils.getColor(R.color.red), ((TextView) rejected.findViewById(R.id.receipt_status)).getCurrentTextColor());
        assertEquals(View.VISIBLE, rejected.findViewById(R.id.receipt_remind).getVisibility());

        LocalDate today = LocalDate.now();
        click(history.findViewById(R.id.ll_begin_time));
        click(history.findViewById(R.id.tv_date_begin));
        pickDate(today.minusDays(20));
        click(history.findViewById(R.id.tv_date_end));
        pickDate(today.minusDays(1));
        click(history.findViewById(R.id.tv_date_confirm));
        DateTimeFormatter dotted = DateTimeFormatter.ofPattern("MM.dd");
        assertEquals(today.minusDays(20).format(dotted) + "-" + today.minusDays(1).format(dotted),
                text(history, R.id.tv_begin_time));
        assertEquals(2, count(list));
        assertEquals(today.minusDays(3) + " 09:00:00", text(row(list, 0), R.id.tv_time));
        assertEquals(today.minusDays(14) + " 09:00:00", text(row(list, 1), R.id.tv_time));
    }

    @Test
    public void aBeginAfterTheEndIsRefusedAndNeverSent() throws Exception {
        ArrangementHistoryActivity history = openHistory();
        XRecyclerView list = history.findViewById(R.id.recycler_view);
        LocalDate today = LocalDate.now();
        click(history.findViewById(R.id.ll_begin_time));
        click(history.findViewById(R.id.tv_date_begin));
        pickDate(today);
        click(history.findViewById(R.id.tv_date_end));
        pickDate(today.minusDays(3));
        click(history.findViewById(R.id.tv_date_confirm));
        assertEquals("请选择正确的时间", toastText());
        assertEquals("开始时间", text(history, R.id.tv_begin_time));
        assertEquals(10, count(list));

        // The next reload (a receipt-status pick) sends no range: all three rejected receipts show.
        click(history.findViewById(R.id.ll_receipt_status));
        assertEquals(View.GONE, history.findViewById(R.id.date_selection_view).getVisibility());
        RecyclerView statuses = history.findViewById(R.id.recycler_receipt_status);
        click(at(statuses, 3));
        assertEquals(3, count(list));
    }

    @Test
    public void historyPagesByTenAndAnotherCarriersWaybillIsRefused() {
        ArrangementHistoryActivity history = openHistory();
        XRecyclerView list = history.findViewById(R.id.recycler_view);
        laidOut(list, 1200).smoothScrollToPosition(11);
        idleFor(3000);
        assertEquals(12, count(list));
        assertEquals(LocalDate.now().minusDays(59) + " 09:00:00", text(row(list, 11), R.id.tv_time));

        logIn("13900000000");
        OrderListActivity.start(history, "WB20011");
        Robolectric.buildActivity(OrderListActivity.class, shadowOf(history).getNextStartedActivity()).setup();
        assertEquals("运单不存在", toastText());
    }
}
