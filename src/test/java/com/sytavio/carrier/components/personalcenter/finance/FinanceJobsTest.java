/*
 * Each finance job is driven from the screen the app opens it from: the account overview, binding
 * and changing a bank card, paged cash flow, monthly bills and their confirmation, withdrawal, and
 * deposit payment and refund. A test clicks a view, takes the intent the current activity started,
 * and builds the next activity from it with `launch`, which first checks that the intent names the
 * expected class. Activity results are passed back by hand with receiveResult. UserInfoService is
 * created and started by the test itself. Assertions read both the on-screen text and the server's
 * ledger and user records for the logged-in uid. ButterKnife's static click flag is reset before
 * every test, so no test depends on which ones ran earlier.
 */
package com.sytavio.carrier.components.personalcenter.finance;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.sytavio.carrier.AppTestCase;
import com.sytavio.carrier.R;
import com.sytavio.carrier.components.common.ui.WebViewActivity;
import com.sytavio.carrier.components.common.ui.list.SelectListActivity;
import com.sytavio.carrier.components.personalcenter.finance.deposit.DepositActivity;
import com.sytavio.carrier.components.personalcenter.finance.deposit.OperatingDepositActivity;
import com.sytavio.carrier.service.UserInfoService;
import com.sytavio.carrier.stub.server.FinanceRoutes;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The finance jobs, each reached the way the app reaches it, against the stand-in server. */
public class FinanceJobsTest extends AppTestCase {
    /** ButterKnife's bound clicks stay off when an earlier test clicked a view that then left its window. */
    @Before
    public void enableBoundClicks() {
        // The flag is static, so a value left by one test carries into the next. Setting it before
        // each test keeps the outcome independent of test order.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    @Test
    public void myAccountShowsTheWalletAndRefreshesTheBadgeOnTheUserInfoNotice() {
        logIn("13800000000");
        // With a null intent, launch skips the class check and Robolectric builds the activity
        // with a default intent.
        FinanceInfoActivity account = launch(FinanceInfoActivity.class, null);
        assertEquals("5,000.50", text(account, R.id.tv_total_money));
        assertEquals(View.GONE, account.findViewById(R.id.deposit).getVisibility()); // self-operated
        // The badge starts visible because this user has unconfirmed bills. The next step clears
        // that flag on the server.
        assertEquals(View.VISIBLE, account.findViewById(R.id.tv_have_unsure_bill).getVisibility());

        // The month is confirmed elsewhere; the user-info refresh posts its notice and the badge goes.
        server.data.byUid("10001").user.put("has_wait_confirm_bills", 0);
        // The service is started from the account screen, so runStartedService finds its intent on
        // that activity's shadow. The badge hides once the refreshed user arrives.
        UserInfoService.launch(account);
        runStartedService(account);
        assertEquals(View.GONE, account.findViewById(R.id.tv_have_unsure_bill).getVisibility());
    }

    @Test
    public void myAccountOpensWhenTheSessionHoldsNoUser() {
        // No logIn is made here, yet the screen still opens, and the deposit entry shows.
        FinanceInfoActivity account = launch(FinanceInfoActivity.class, null);
        assertEquals(View.VISIBLE, account.findViewById(R.id.deposit).getVisibility());
    }

    @Test
    public void bindACardFieldByFieldAndSeeItOnTheBankCardScreen() {
        logIn("13900000000");
        FinanceInfoActivity account = launch(FinanceInfoActivity.class, null);
        // This user has no bound card, so the bankcard row opens the bind form. The change-card
        // test shows that a user with a card gets BankcardInfoActivity instead.
        click(account.findViewById(R.id.bankcard));
        BindBankCardActivity bind = launch(BindBankCardActivity.class, next(account));
        assertEquals("绑定银行卡", bind.getTitle().toString());
        assertEquals("通达物流", text(bind, R.id.tv_card_holder));

        // Save checks the fields in a fixed order. The bank comes first, then the card number
        // after the branch is filled.
        click(bind.findViewById(R.id.save));
        assertEquals("请选择开户银行", toastText());

        click(bind.findViewById(R.id.layout_opening_bank));
        Dialog banks = ShadowDialog.getLatestDialog();
        // The dialog header counts the supported banks (five). Row 4 is the last one and is the
        // bank picked.
        assertEquals("支持的银行（5家）", ((TextView) banks.findViewById(R.id.tv_bank_number)).getText().toString());
        assertEquals("招商银行", text(row(banks.findViewById(R.id.recycler_view), 4), R.id.tv_name));
        click(row(banks.findViewById(R.id.recycler_view), 4));
        assertEquals("招商银行", text(bind, R.id.tv_opening_bank));
        ((EditText) bind.findViewById(R.id.et_bank_branch)).setText("广州天河支行");
        click(bind.findViewById(R.id.save));
        assertEquals("请输入银行卡号", toastText());

        ((EditText) bind.findViewById(R.id.et_card_number)).setText("6222021234567890");
        click(bind.findViewById(R.id.layout_bank_city));
        Intent toProvinces = next(bind);
        // The bank city is picked in two levels. The bind screen starts a province list, which
        // starts a city list. Results are handed back innermost first: the city's result goes to
        // the province list, and that list's result goes to the bind form, whose text then
        // combines both picks.
        SelectListActivity provinces = pick(toProvinces, 0);
        Intent toCities = next(provinces);
        SelectListActivity cities = pick(toCities, 1);
        shadowOf(provinces).receiveResult(toCities, Activity.RESULT_OK, shadowOf(cities).getResultIntent());
        shadowOf(bind).receiveResult(toProvinces, Activity.RESULT_OK, shadowOf(provinces).getResultIntent());
        assertEquals("北京市西城区", text(bind, R.id.tv_city));
        click(bind.findViewById(R.id.save));

        // The card is stored in the ledger of uid 10002, the user logged in for this test.
        assertEquals("6222021234567890", server.financeRoutes.ledger("10002").bankCard.get("bank_card_id"));
        // A successful save finishes the form and starts the card screen. That screen shows the 16
        // digits in four groups of four.
        assertTrue(bind.isFinishing());
        BankcardInfoActivity card = launch(BankcardInfoActivity.class, next(bind));
        assertEquals("6222 0212 3456 7890", text(card, R.id.tv_bank_card_number));
    }

    @Test
    public void changeTheBoundCardAfterTheSmsCode() {
        logIn("13800000000");
        FinanceInfoActivity account = launch(FinanceInfoActivity.class, null);
        click(account.findViewById(R.id.bankcard));
        BankcardInfoActivity card = launch(BankcardInfoActivity.class, next(account));
        assertEquals("6214 8302 1234 5678", text(card, R.id.tv_bank_card_number));

        click(card.findViewById(R.id.tv_title_right));
        Dialog verify = ShadowDialog.getLatestDialog();
        View confirm = verify.findViewById(R.id.btn_right);
        // The confirm button stays disabled until a code can be entered.
        assertFalse(confirm.isEnabled());
        // Sending starts a countdown that disables the send button. The server records the code it
        // issued under the phone number.
        click(verify.findViewById(R.id.tv_send));
        String code = server.financeRoutes.smsCodes.get("13800000000");
        assertFalse(verify.findViewById(R.id.tv_send).isEnabled()); // counting down
        ((EditText) verify.findViewById(R.id.edit_code)).setText("000000".equals(code) ? "111111" : "000000");
        click(confirm);
        assertEquals("验证码错误", toastText());
        ((EditText) verify.findViewById(R.id.edit_code)).setText(code);
        click(confirm);
        // Only the correct code closes the dialog. The card screen then starts the bind form in
        // change mode, with the old branch filled in.
        assertFalse(verify.isShowing());

        BindBankCardActivity bind = launch(BindBankCardActivity.class, next(card));
        assertEquals("修改银行卡", bind.getTitle().toString());
        assertEquals("广州天河支行", ((EditText) bind.findViewById(R.id.et_bank_branch)).getText().toString());
        ((EditText) bind.findViewById(R.id.et_card_number)).setText("6214830287654321");
        click(bind.findViewById(R.id.save));
        // A changed card is written to both the finance ledger and the user record.
        assertEquals("6214830287654321", server.financeRoutes.ledger("10001").bankCard.get("bank_card_id"));
        assertEquals("6214830287654321", server.data.byUid("10001").user.get("bank_card_id"));
    }

    @Test
    public void cashFlowPagesTwentyAtATime() {
        logIn("13800000000");
        FinanceInfoActivity account = launch(FinanceInfoActivity.class, null);
        click(account.findViewById(R.id.business_list));
        FlowListActivity flows = launch(FlowListActivity.class, next(account));
        assertEquals("账户明细", flows.getTitle().toString());
        RecyclerView list = flows.findViewById(R.id.recycler_view);
        // The adapter's count includes the refresh header and the load-more footer, so 22 items
        // mean 20 flows.
        assertEquals(20, list.getAdapter().getItemCount() - 2); // less the refresh header and the footer
        View first = row(list, 0);
        assertEquals("运费收入", ((TextView) first.findViewById(R.id.tv_type)).getText().toString());
        assertEquals("李师傅 13700000002", ((TextView) first.findViewById(R.id.tv_driver_info)).getText().toString());
        assertEquals("+850.00", ((TextView) first.findViewById(R.id.tv_money)).getText().toString());

        // The sequence is: wait for the header to close, scroll to the last position, then report
        // the idle scroll state directly to trigger load-more. The second page adds 5 rows, giving
        // 25.
        idleFor(1000); // the refresh header closes
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        idle();
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE); // the scroll comes to rest at the end
        idle();
        assertEquals(25, list.getAdapter().getItemCount() - 2);
    }

    @Test
    public void billsFromMonthToDayToDetailThenConfirmTheMonth() {
        logIn("13800000000");
        // The controller is kept so the list can later be paused and resumed, which reloads it.
        ActivityController<MyBillListActivity> billList = Robolectric.buildActivity(MyBillListActivity.class).setup();
        MyBillListActivity bills = billList.get();
        idle();
        View month = row(bills.findViewById(R.id.recycler_view), 0);
        assertEquals("2026.11.01-2026.11.30", ((TextView) month.findViewById(R.id.tv_bill)).getText().toString());
        assertEquals("待确认", ((TextView) month.findViewById(R.id.tv_status)).getText().toString());
        click(month);
        OneMonthBillListActivity oneMonth = launch(OneMonthBillListActivity.class, next(bills));
        // The month screen's title is the bill's date range without the year.
        assertEquals("11.01-11.30", oneMonth.getTitle().toString());
        assertEquals("2,720.00元", text(oneMonth, R.id.tv_waiting_for_money));
        assertEquals("1,720.00元", text(oneMonth, R.id.tv_freezing_money));

        click(row(oneMonth.findViewById(R.id.recycler_view), 1));
        OneDayBillListActivity oneDay = launch(OneDayBillListActivity.class, next(oneMonth));
        assertEquals("2026.11.10", text(oneDay, R.id.tv_date));
        View flow = row(oneDay.findViewById(R.id.recycler_view), 2);
        assertEquals("冻结", ((TextView) flow.findViewById(R.id.tv_status)).getText().toString());
        click(flow);
        BillDetailActivity detail = launch(BillDetailActivity.class, next(oneDay));
        assertEquals("T202611103", text(detail, R.id.tv_task_id));
        assertEquals("未回单", text(detail, R.id.tv_receipt_status));

        // The month screen is still alive after the day and detail screens were built on top of
        // it, so its confirm button can be pressed here.
        TextView confirm = oneMonth.findViewById(R.id.btn_confirm);
        assertEquals("确认", confirm.getText().toString());
        click(confirm);
        assertEquals("账单已确认，运费将按结算周期打款至您绑定的银行卡。",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString());
        assertEquals("已确认", confirm.getText().toString());
        assertFalse(confirm.isEnabled());
        // Confirming changes the server's copy too. The first bill's status becomes 30, and the
        // user's unconfirmed-bill flag drops to 0.
        assertEquals(30, server.financeRoutes.ledger("10001").bills.get(0).get("status"));
        assertEquals(0, server.data.byUid("10001").user.get("has_wait_confirm_bills"));

        // pause().resume() stands in for returning to the list. The reload done on resume shows
        // the new status.
        billList.pause().resume(); // back on the list, which reloads
        idle();
        assertEquals("已确认", ((TextView) row(bills.findViewById(R.id.recycler_view), 0).findViewById(R.id.tv_status)).getText().toString());
    }

    @Test
    public void confirmingWithoutTheContractOffersItsPage() {
        logIn("13800000000");
        // The contract is marked unsigned before any screen loads, so the bill screens see it from
        // the start.
        server.financeRoutes.ledger("10001").contractSigned = false;
        MyBillListActivity bills = launch(MyBillListActivity.class, null);
        click(row(bills.findViewById(R.id.recycler_view), 0));
        OneMonthBillListActivity oneMonth = launch(OneMonthBillListActivity.class, next(bills));
        click(oneMonth.findViewById(R.id.btn_confirm));
        Dialog sign = ShadowDialog.getLatestDialog();
        assertEquals("确认账单前请先签署运输合同", ((TextView) sign.findViewById(R.id.message)).getText().toString());
        click(sign.findViewById(R.id.btn_right));
        Intent page = next(oneMonth);
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The check uses startsWith because the sign page URL may carry parameters after the path.
        assertTrue(page.getStringExtra("url").startsWith(server.getBaseUrl() + "contract/sign.html"));
        // Declining to sign leaves the bill's status at 20, unchanged.
        assertEquals(20, server.financeRoutes.ledger("10001").bills.get(0).get("status"));
    }

    @Test
    public void withdrawAnAmountAndFindItInTheHistory() {
        logIn("13800000000");
        FinanceInfoActivity account = launch(FinanceInfoActivity.class, null);
        click(account.findViewById(R.id.withdraw));
        WithdrawActivity withdraw = launch(WithdrawActivity.class, next(account));
        assertEquals("招商银行（尾号5678）", text(withdraw, R.id.tv_bank));
        assertEquals("已到账运费3200.50元", text(withdraw, R.id.tv_settled_money));

        ((EditText) withdraw.findViewById(R.id.edit_money)).setText("8.03");
        click(withdraw.findViewById(R.id.btn_withdraw));
        // The ledger keeps amounts in thousandths of the displayed unit. 3200.50 is 3200500 and
        // 8.03 is 8030, so the settled sum drops by 8030.
        assertEquals(3200500 - 8030, server.financeRoutes.ledger("10001").settled);
        assertTrue(withdraw.isFinishing());

        WithdrawSuccessActivity success = launch(WithdrawSuccessActivity.class, next(withdraw));
        assertEquals("8.03元", text(success, R.id.tv_amount));
        click(success.findViewById(R.id.tv_title_right));
        WithdrawHistoryListActivity history = launch(WithdrawHistoryListActivity.class, next(success));
        View latest = row(history.findViewById(R.id.recycler_view), 0);
        assertEquals("提现到招商银行（尾号5678）", ((TextView) latest.findViewById(R.id.tv_desc)).getText().toString());
        assertEquals("-8.03", ((TextView) latest.findViewById(R.id.tv_money)).getText().toString());
    }

    @Test
    public void withdrawRulesTwoDecimalsThenTheSettledAmount() {
        logIn("13800000000");
        FinanceInfoActivity account = launch(FinanceInfoActivity.class, null);
        click(account.findViewById(R.id.withdraw));
        WithdrawActivity withdraw = launch(WithdrawActivity.class, next(account));
        EditText money = withdraw.findViewById(R.id.edit_money);
        // The rules run in order. A blank entry and a lone dot both count as empty. Three decimals
        // are refused. 3200.51 exceeds the settled 3200.50 by one cent.
        String[][] cases = {{" ", "提现金额不能为空"}, {".", "提现金额不能为空"}, {"12.345", "提现金额最多保留小数点后2位"},
                {"3200.51", "提现金额超过可提现金额"}};
        for (String[] c : cases) {
            money.setText(c[0]);
            click(withdraw.findViewById(R.id.btn_withdraw));
            assertEquals(c[1], toastText());
        }
        // withdraw_all fills in the whole settled amount, so withdrawing it leaves the ledger at
        // 0.
        click(withdraw.findViewById(R.id.withdraw_all));
        click(withdraw.findViewById(R.id.btn_withdraw));
        assertEquals(0, server.financeRoutes.ledger("10001").settled);
    }

    @Test
    public void payingTheDepositStopsAtWeChatNotInstalled() {
        logIn("13900000000");
        FinanceInfoActivity account = launch(FinanceInfoActivity.class, null);
        click(account.findViewById(R.id.deposit));
        DepositActivity deposit = launch(DepositActivity.class, next(account));
        assertEquals("0.00", text(deposit, R.id.tv_total_money));
        click(deposit.findViewById(R.id.tv_operating_deposit));
        OperatingDepositActivity operating = launch(OperatingDepositActivity.class, next(deposit));
        assertEquals("2000.00", text(operating, R.id.tv_money));
        assertEquals(View.VISIBLE, operating.findViewById(R.id.layout_pay).getVisibility());

        // The deposit order is created on the server before the WeChat check fails. One order
        // therefore exists while no deposit record does, and the pay area stays shown.
        click(operating.findViewById(R.id.btn_pay));
        assertEquals("请先安装微信", toastText());
        FinanceRoutes.Ledger ledger = server.financeRoutes.ledger("10002");
        assertEquals(1, ledger.depositOrders.size());
        assertNull(ledger.depositRecordId);
        assertEquals(View.VISIBLE, operating.findViewById(R.id.layout_pay).getVisibility());
    }

    @Test
    public void aPaidDepositIsRefundedAndOfferedForPaymentAgain() {
        logIn("13600000000");
        FinanceInfoActivity account = launch(FinanceInfoActivity.class, null);
        assertEquals(View.VISIBLE, account.findViewById(R.id.deposit).getVisibility());
        click(account.findViewById(R.id.deposit));
        DepositActivity deposit = launch(DepositActivity.class, next(account));
        click(deposit.findViewById(R.id.tv_operating_deposit));
        // The intent is kept so the same deposit screen can be opened again after the refund.
        Intent operatingIntent = next(deposit);
        OperatingDepositActivity operating = launch(OperatingDepositActivity.class, operatingIntent);
        assertEquals(View.VISIBLE, operating.findViewById(R.id.layout_paid).getVisibility());
        assertEquals(View.GONE, operating.findViewById(R.id.layout_pay).getVisibility());

        click(operating.findViewById(R.id.tv_refund_deposit));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确认退还", text(dialog, R.id.btn_left));
        // In this dialog the left button is the one that confirms the refund.
        click(dialog.findViewById(R.id.btn_left));
        assertEquals("退还申请已提交", toastText());
        assertTrue(operating.isFinishing());
        // The refund clears the ledger's deposit record and resets the user's deposit_status to 0.
        // Reopening with the same intent then offers payment again.
        assertNull(server.financeRoutes.ledger("10003").depositRecordId);
        assertEquals(0, server.data.byUid("10003").user.get("deposit_status"));

        OperatingDepositActivity again = launch(OperatingDepositActivity.class, operatingIntent);
        assertEquals(View.VISIBLE, again.findViewById(R.id.layout_pay).getVisibility());
    }

    private <T extends Activity> T launch(Class<T> type, Intent intent) {
        // The class check runs only when an intent is given. A null intent means the screen is
        // opened directly.
        if (intent != null) assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // idle() lets work posted during setup, such as loading data, finish before the caller
        // reads the screen.
        idle();
        return activity;
    }

    /** The row of an item as laid out on screen; an XRecyclerView's items come after its refresh header. */
    private static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition only finds rows that are laid out, so pending layout
        // runs first.
        idle();
        // An XRecyclerView's refresh header sits at adapter position 0, so item n is at position n
        // + 1.
        int offset = list instanceof com.jcodecraeer.xrecyclerview.XRecyclerView ? 1 : 0;
        return list.findViewHolderForAdapterPosition(position + offset).itemView;
    }

    /** Opens the list screen the intent names and taps one of its rows. */
    private static SelectListActivity pick(Intent intent, int position) {
        SelectListActivity list = Robolectric.buildActivity(SelectListActivity.class, intent).setup().get();
        idle();
        ListView rows = list.findViewById(R.id.list_view);
        // The row is clicked by position with a null view and the position as its id. The idle()
        // that follows lets the list set its result or start the next list.
        rows.performItemClick(null, position, position);
        idle();
        return list;
    }

    private static void runStartedService(Activity from) {
        // The intent is popped from the given activity's started services, so it must be the next
        // service that activity started.
        Intent intent = shadowOf(from).getNextStartedService();
        assertEquals(UserInfoService.class.getName(), intent.getComponent().getClassName());
        Robolectric.buildService(UserInfoService.class, intent).create().startCommand(0, 1);
        idle();
    }
}
