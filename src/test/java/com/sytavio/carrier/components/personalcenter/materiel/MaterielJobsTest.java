/*
 * Drives the materiel screens end to end under Robolectric against the test server reached through
 * the inherited server field: the manage list, applying per car, paying, returning and the
 * returned records. Each screen is built from the intent the previous one started, read with
 * next(), so a test follows the same hand-offs the app makes. launch() checks that each intent
 * targets the expected activity before building it. Assertions read both the rendered row text and
 * the server's materiel records, whose statuses the return flow changes. The helpers at the end
 * log in and open the apply or return screen from a fresh manage screen.
 */
package com.sytavio.carrier.components.personalcenter.materiel;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sytavio.carrier.AppTestCase;
import com.sytavio.carrier.R;
import com.sytavio.carrier.components.personalcenter.finance.deposit.DepositActivity;
import com.sytavio.carrier.components.personalcenter.materiel.api.MaterielApi;
import com.sytavio.carrier.components.personalcenter.materiel.bean.MaterielType;
import com.sytavio.carrier.net.ServiceFactory;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Tests are split into whole jobs and the refusal rules, with the navigation and lookup helpers
 * below them.
 */
public class MaterielJobsTest extends AppTestCase {

    // ---- the jobs ----

    @Test
    public void materielListShowsTheAppliedMaterielAndOpensItsEntries() {
        logIn("13800000000");
        DepositActivity deposit = launch(DepositActivity.class, null);
        click(deposit.findViewById(R.id.tv_materiel_deposit));
        // The manage screen is built from the intent the deposit entry started, so the test fails
        // if that entry opens any other activity.
        MaterielManageActivity manage = launch(MaterielManageActivity.class, next(deposit));
        RecyclerView list = manage.findViewById(R.id.recycler_view);
        // The list is laid out before rows are read so that its view holders exist.
        layout(manage);
        assertEquals("GPS设备 已发放 500.00 绑定车辆：粤A12345 编号：GPS20180001", rowText(rowShowing(list, "GPS设备")));
        assertEquals("工作服 待发放 100.00 绑定车辆：粤A12345 编号：暂无", rowText(rowShowing(list, "工作服")));
        assertEquals("车贴 已发放 20.00 绑定车辆：粤B67890 编号：暂无", rowText(rowShowing(list, "车贴")));

        click(manage.findViewById(R.id.tv_return));
        // Each entry only starts an activity, so the started intent's component is all that is
        // checked here.
        assertEquals(ReturnMaterielActivity.class.getName(), next(manage).getComponent().getClassName());
        click(manage.findViewById(R.id.tv_refunded));
        assertEquals(RefundedMaterielActivity.class.getName(), next(manage).getComponent().getClassName());
        click(manage.findViewById(R.id.tv_apply));
        Intent apply = next(manage);
        assertEquals(ApplyMaterielActivity.class.getName(), apply.getComponent().getClassName());
        // The apply intent carries the three materiel rows shown above as a serializable list
        // under "data".
        assertEquals(3, ((List<?>) apply.getSerializableExtra("data")).size());
    }

    @Test
    public void applyTakesVerifiedCarsAndQuantitiesWithinWhatIsAvailable() {
        ApplyMaterielActivity apply = openApply();
        // The apply screen opens its car chooser as soon as it starts, so it is the latest dialog
        // right after launch.
        Dialog chooser = ShadowDialog.getLatestDialog();
        layout(chooser);
        RecyclerView cars = chooser.findViewById(R.id.choose_car_recycler);
        click(rowShowing(cars, "粤A12345"));
        click(rowShowing(cars, "粤B67890"));
        // The chooser is laid out again so the selection marks are rebound before their visibility
        // is read.
        layout(chooser);
        assertEquals(View.VISIBLE, rowShowing(cars, "粤B67890").findViewById(R.id.iv_selected).getVisibility());
        click(chooser.findViewById(R.id.tv_apply_materiel_choose_car_confirm));
        assertFalse(chooser.isShowing());

        RecyclerView list = apply.findViewById(R.id.recycler_view);
        layout(apply);
        // 8 rows are two chosen cars, each with one header row and three materiel types.
        assertEquals(8, list.getAdapter().getItemCount());
        assertEquals("粤A12345 删除", rowText(at(list, 0)));
        // 粤A12345 holds its one GPS unit and one of two sets of clothes.
        assertEquals("GPS设备 已申领 500.00 0", rowText(at(list, 1)));
        // This car already holds its one GPS unit, so the row shows quantity 0 and its increase
        // button is disabled.
        assertFalse(at(list, 1).findViewById(R.id.iv_increase).isEnabled());
        click(at(list, 2).findViewById(R.id.iv_increase));
        // The list is laid out again so the next tap lands on the row as rebound after the first
        // change.
        layout(apply);
        // This second tap on the clothes row is capped: the car may take only one more set, so the
        // row still reads 1 afterwards.
        click(at(list, 2).findViewById(R.id.iv_increase));
        click(at(list, 5).findViewById(R.id.iv_increase));
        layout(apply);
        assertEquals("工作服 100.00 1", rowText(at(list, 2)));
        assertEquals("粤B67890 删除", rowText(at(list, 4)));
        assertEquals("GPS设备 500.00 1", rowText(at(list, 5)));
        // 600.00 is the 500.00 GPS unit for the second car plus the 100.00 set of clothes for the
        // first.
        assertEquals("600.00", text(apply, R.id.tv_money));
        assertTrue(apply.findViewById(R.id.btn_confirm).isEnabled());

        click(apply.findViewById(R.id.btn_confirm));
        Intent pay = next(apply);
        assertEquals(MaterielPayActivity.class.getName(), pay.getComponent().getClassName());
        Map<?, ?> chosen = (Map<?, ?>) pay.getSerializableExtra("data");
        // The map is keyed by car id, and each value lists that car's types in row order: index 1
        // of car "1" is the clothes row (position 2) and index 0 of car "2" is the GPS row
        // (position 5).
        assertEquals(1, ((MaterielType) ((List<?>) chosen.get("1")).get(1)).getQuantity());
        assertEquals(1, ((MaterielType) ((List<?>) chosen.get("2")).get(0)).getQuantity());
    }

    @Test
    public void payingShowsTheTotalAndItsDetailThenStopsAtWeChatNotInstalled() {
        logIn("13800000000");
        // The types of both cars as the apply screen loads them, with a GPS unit for 粤B67890 and
        // clothes for 粤A12345.
        Map<String, List<MaterielType>> chosen = ServiceFactory.getService(MaterielApi.class)
                .getTypeList(Arrays.asList("1", "2")).blockingFirst().getInfo();
        // The same two quantities as the apply test are set, so the pay screen should reach the
        // same 600.00 total.
        chosen.get("1").get(1).setQuantity(1);
        chosen.get("2").get(0).setQuantity(1);
        // The manage activity only serves as the context that start() launches from, so next(from)
        // can read the intent it built.
        Activity from = Robolectric.buildActivity(MaterielManageActivity.class).setup().get();
        MaterielPayActivity.start(from, chosen);
        MaterielPayActivity pay = launch(MaterielPayActivity.class, next(from));
        assertEquals("600.00", text(pay, R.id.tv_money));

        click(pay.findViewById(R.id.tv_view_detail));
        Dialog detail = ShadowDialog.getLatestDialog();
        assertEquals("押金明细", text(detail, R.id.tv_title));
        // The detail lists one line per type with a quantity, giving its count and deposit.
        assertEquals("GPS设备 × 1，押金 500.00 元\n工作服 × 1，押金 100.00 元", text(detail, R.id.message));
        click(detail.findViewById(R.id.btn_right));

        // The record count is taken before paying so the test can show that the refused payment
        // added none.
        int records = server.materielRoutes.records.size();
        click(pay.findViewById(R.id.btn_pay));
        assertEquals("请先安装微信", toastText());
        assertTrue(server.materielRoutes.orders.isEmpty());
        assertEquals(records, server.materielRoutes.records.size());
        // No activity is started when the payment stops at the toast.
        assertNull(shadowOf(pay).getNextStartedActivity());
    }

    @Test
    public void returnTakesSelectedRowsOrAllAndLandsOnTheReturnedList() {
        ReturnMaterielActivity screen = openReturn();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_bottom).getVisibility());
        // Selecting all gives 620.00 = 500.00 GPS + 100.00 clothes + 20.00 stickers.
        click(screen.findViewById(R.id.cb_all));
        assertEquals("620.00", total(screen));
        // Deselecting the clothes row takes off 100.00, giving 520.00, and also clears the
        // select-all box.
        click(rowShowing(list, "工作服"));
        layout(screen);
        assertEquals("520.00", total(screen));
        assertFalse(((android.widget.CheckBox) screen.findViewById(R.id.cb_all)).isChecked());
        assertFalse(((android.widget.Checkable) rowShowing(list, "工作服").findViewById(R.id.view_check)).isChecked());

        click(screen.findViewById(R.id.btn_confirm));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("退还押金", text(confirm, R.id.tv_title));
        click(confirm.findViewById(R.id.btn_right));
        assertEquals("操作成功", toastText());
        // The ids are given out of server order on purpose: statuses() follows its arguments, so
        // GPS (101) and stickers (103) read as confirming while the deselected clothes (102) keep
        // their old status.
        assertEquals("确认中 确认中 待发放", statuses("101", "103", "102"));
        assertEquals(RefundedMaterielActivity.class.getName(), next(screen).getComponent().getClassName());
        // After success the screen starts the returned list and finishes itself.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void returnedListShowsTheRecordsAndTheDeductionReason() {
        logIn("13800000000");
        RefundedMaterielActivity screen = launch(RefundedMaterielActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RefundedMaterielActivity.class));
        layout(screen);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_tips).getVisibility());
        RecyclerView list = screen.findViewById(R.id.refunded_materiel_recycler);
        assertEquals("粤A12345 已退还 车贴（押金 20.00 元） 申请时间：2019-02-11 09:30 确认时间：2019-02-12 14:05",
                rowText(rowShowing(list, "车贴")));
        View lost = rowShowing(list, "GPS设备");
        assertEquals("粤B67890 已扣款 GPS设备（押金 500.00 元） 申请时间：2019-03-02 10:15 确认时间：2019-03-05 16:40",
                rowText(lost));

        // Tapping the deducted row's info icon opens the deduction reason dialog.
        click(lost.findViewById(R.id.iv_red_info));
        Dialog reason = ShadowDialog.getLatestDialog();
        assertEquals("扣款原因", text(reason, R.id.tv_title));
        assertEquals("GPS设备丢失，扣除押金500.00元", text(reason, R.id.message));
    }

    // ---- the rules ----

    @Test
    public void anUnverifiedCarIsRefusedAndAnEmptyReturnSendsNothing() {
        ApplyMaterielActivity apply = openApply();
        Dialog chooser = ShadowDialog.getLatestDialog();
        layout(chooser);
        RecyclerView cars = chooser.findViewById(R.id.choose_car_recycler);
        // The chooser refuses the unverified car with a toast and leaves its selection mark
        // hidden.
        click(rowShowing(cars, "粤A54321"));
        layout(chooser);
        assertEquals("车辆审核通过后才能申请物料", toastText());
        assertEquals(View.GONE, rowShowing(cars, "粤A54321").findViewById(R.id.iv_selected).getVisibility());
        click(chooser.findViewById(R.id.tv_apply_materiel_choose_car_confirm));
        // Confirming with no car chosen leaves the apply list empty and its confirm button
        // disabled.
        assertEquals(0, ((RecyclerView) apply.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        assertFalse(apply.findViewById(R.id.btn_confirm).isEnabled());

        ReturnMaterielActivity screen = openReturn();
        click(screen.findViewById(R.id.cb_all));
        // The second tap clears the selection that the first tap made, so the total falls back to
        // 0.00.
        click(screen.findViewById(R.id.cb_all));
        assertEquals("0.00", total(screen));
        assertFalse(screen.findViewById(R.id.btn_confirm).isEnabled());
        // Even a confirm that gets through sends nothing for an empty selection.
        click(screen.findViewById(R.id.btn_confirm));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_right));
        // All three statuses still match the seed, so nothing was returned.
        assertEquals("已发放 待发放 已发放", statuses("101", "102", "103"));
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(screen.isFinishing());
    }

    // ---- helpers ----

    /** The apply screen as the list's apply entry opens it, with its car chooser showing. */
    private ApplyMaterielActivity openApply() {
        logIn("13800000000");
        MaterielManageActivity manage = launch(MaterielManageActivity.class, null);
        click(manage.findViewById(R.id.tv_apply));
        return launch(ApplyMaterielActivity.class, next(manage));
    }

    private ReturnMaterielActivity openReturn() {
        // The screen is laid out before it is returned, so callers can read rows straight away.
        logIn("13800000000");
        MaterielManageActivity manage = launch(MaterielManageActivity.class, null);
        click(manage.findViewById(R.id.tv_return));
        ReturnMaterielActivity screen = launch(ReturnMaterielActivity.class, next(manage));
        layout(screen);
        return screen;
    }

    /** The statuses the server now holds for these records (seeded: 101 GPS, 102 clothes, 103 stickers). */
    private String statuses(String... recordIds) {
        StringBuilder text = new StringBuilder();
        // The outer loop runs over the requested ids, so the text follows argument order; an id
        // matching several records adds each of them, and an unknown id adds nothing.
        for (String id : recordIds) {
            for (Map<String, Object> record : server.materielRoutes.records) {
                // The match uses String.equals, so a record_id stored as any type other than
                // String never matches.
                if (id.equals(record.get("record_id"))) {
                    // A space is put between entries, but none before the first.
                    text.append(text.length() > 0 ? " " : "").append(record.get("status_display"));
                }
            }
        }
        return text.toString();
    }

    private static <T extends Activity> T launch(Class<T> type, Intent intent) {
        // A null intent skips the check and lets Robolectric build the activity from its default
        // launch intent.
        if (intent != null) assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    private static View at(RecyclerView list, int position) {
        // Unlike row() in the task hall tests, this does no layout of its own: it needs a prior
        // layout call, or findViewHolderForAdapterPosition returns null and the call fails.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The return screen's total (its rows have a tv_money of their own). */
    private static String total(ReturnMaterielActivity screen) {
        // The lookup is scoped to layout_bottom because Activity.findViewById would return the
        // first tv_money in the tree, which may belong to a row.
        return ((TextView) screen.findViewById(R.id.layout_bottom).findViewById(R.id.tv_money)).getText().toString();
    }
}
