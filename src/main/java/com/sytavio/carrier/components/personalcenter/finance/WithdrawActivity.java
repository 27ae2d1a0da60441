/*
 * Lets the carrier withdraw money from their wallet to a bank card. The launching screen passes a
 * `Wallet` in the "data" extra; `onCreate` shows the card's bank name, the last four card digits
 * and the settled freight total. The withdraw button checks the typed amount for at most two
 * decimals and posts it through `FinanceApi.drawCash`. On success it opens
 * `WithdrawSuccessActivity` with the bank info and the typed string, then closes itself. Other
 * buttons fill in the full settled amount, open the withdrawal history, or show a dialog for
 * calling the transport manager.
 */
package com.sytavio.carrier.components.personalcenter.finance;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sytavio.carrier.R;
import com.sytavio.carrier.common.bean.BaseBean;
import com.sytavio.carrier.common.utils.AppUtils;
import com.sytavio.carrier.common.utils.ClickUtils;
import com.sytavio.carrier.common.utils.DialogUtils;
import com.sytavio.carrier.common.utils.RxSchedulers;
import com.sytavio.carrier.common.utils.SessionManager;
import com.sytavio.carrier.common.utils.ToastUtils;
import com.sytavio.carrier.common.view.activity.BaseTitleActivity;
import com.sytavio.carrier.components.account.bean.User;
import com.sytavio.carrier.components.personalcenter.finance.api.FinanceApi;
import com.sytavio.carrier.components.personalcenter.finance.bean.BankCardInfo;
import com.sytavio.carrier.components.personalcenter.finance.bean.Wallet;
import com.sytavio.carrier.net.ServiceFactory;
import com.sytavio.carrier.net.loading.DialogSubscriber;
import com.sytavio.carrier.net.response.BaseResponse;

import java.math.BigDecimal;

/**
 * 提现
 */
public class WithdrawActivity extends BaseTitleActivity {

    /**
     * Bound by `WithdrawActivity_ViewBinding` during `setContentView`, so these fields are usable
     * only after that call.
     */
    @BindView(R.id.tv_bank)
    protected TextView mBankTv;
    @BindView(R.id.tv_settled_money)
    protected TextView mSettledMoneyTv;
    @BindView(R.id.edit_money)
    protected EditText mMoneyEdit;

    /**
     * Read once in `onCreate`. Every click handler and `navigateToSuccess` reads it, so it must
     * not be null once the screen is showing.
     */
    private Wallet wallet;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw);
        // "data" is the only extra this screen reads. Without a `Wallet` the screen cannot render,
        // so it closes immediately.
        wallet = (Wallet) getIntent().getSerializableExtra("data");
        if (wallet == null) {
            finish();
            // The return keeps `showBankInfo` and the text update below from dereferencing a null
            // wallet.
            return;
        }
        showBankInfo();
        mSettledMoneyTv.setText(getString(R.string.entered_account_money, wallet.getHasPaidCarriageDisplay())); // 已到账运费
    }

    /**
     * Also sets the title bar text. It is called only from `onCreate`, after the layout is set.
     */
    private void showBankInfo() {
        setTitle(R.string.withdraw);
        setTitleRightText(R.string.withdraw_history_list);

        BankCardInfo bankCardInfo = wallet.getBankInfo();
        // Assumes the card number has at least four characters. For "6222020000001234", length is
        // 16 and substring(12, 16) gives "1234".
        int length = bankCardInfo.getBankCardNumber().length();
        String bankcard = bankCardInfo.getBankCardNumber().substring(length - 4, length); // 后4位
        mBankTv.setText(getString(R.string.format_withdraw_bankcard, bankCardInfo.getOpeningBankName(), bankcard));
    }

    @Override
    protected void onClickTitleRight() {
        // `ClickUtils` throttles repeated taps so that the history screen is not opened twice.
        if (!ClickUtils.isClickAllowed()) {
            return;
        }
        WithdrawHistoryListActivity.start(this);
    }

    /**
     * One handler serves all three views and branches on the view id. The binding class routes
     * each click here.
     */
    @OnClick({R.id.btn_withdraw, R.id.withdraw_all, R.id.withdraw_bank_layout})
    protected void onClick(View view) {
        if (!ClickUtils.isClickAllowed()) {
            return;
        }

        switch (view.getId()) {
            case R.id.btn_withdraw: // 提现
                submitWithdraw();
                break;
            case R.id.withdraw_all:
                // 全部提现
                mMoneyEdit.setText(wallet.getHasPaidCarriageDisplay());
                // Moves the cursor to the end of the inserted text, so further edits continue from
                // there.
                mMoneyEdit.setSelection(mMoneyEdit.getText().length());
                break;
            case R.id.withdraw_bank_layout: // 电话沟通
                // With no logged-in user, nothing happens.
                User user = SessionManager.getInstance().getUser();
                if (user != null) {
                    String phone = AppUtils.getManagerPhone(user);
                    String content = getString(R.string.contact_someone, AppUtils.getTransportManagerLabel(user), phone);
                    DialogUtils.showCallPhoneDialog(this, null, content, phone);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 提交提现请求
     */
    private void submitWithdraw() {
        // Trims surrounding whitespace before validating, so "  " counts as empty, and so does a
        // lone ".", which holds no amount.
        String money = mMoneyEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(money) && !".".equals(money)) {
            // Accepts either no decimal point or at most two digits after the first '.'. For
            // "12.5", index is 2 and the suffix "5" has length 1, so it is accepted. "12." is also
            // accepted, with a suffix length of 0.
            int index = money.indexOf(".");
            if (index < 0) {
                withdraw(money);
                return;
            } else {
                // For "12.345", the suffix "345" has length 3, so the code falls through to the
                // two-decimal warning below.
                int length = money.substring(index + 1).length();
                if (length <= 2) {
                    withdraw(money);
                    return;
                }
            }
            // Reached only when a '.' is present and more than two digits follow it.
            ToastUtils.showShortRes(R.string.msg_withdraw_two_decimal_limit); // 提现金额最多保留小数点后2位
        } else {
            ToastUtils.showShortRes(R.string.msg_withdraw_money_empty); // 提现金额不能为空
        }
    }

    /**
     * 提现
     *
     * @param money 提现金额
     *              元
     */
    private void withdraw(final String money) {
        // Scales the yuan string by 1000 exactly (no float rounding: "8.03" gives 8030). That is
        // the value sent to `drawCash`.
        long amount = new BigDecimal(money).movePointRight(3).longValue();
        // The request runs on the IO scheduler with results on the main thread. It is tied to this
        // activity's lifecycle, so a response arriving after destruction is not delivered.
        ServiceFactory.getService(FinanceApi.class)
                .drawCash(amount)
                .compose(RxSchedulers.ioMainSchedulers())
                .as(autoDispose())
                .subscribe(new DialogSubscriber<BaseBean>(this) {
                    @Override
                    protected void onSuccess(BaseResponse<BaseBean> response) {
                        // Passes the original typed string, not the scaled amount, so the success
                        // screen shows exactly what the user entered.
                        navigateToSuccess(money);
                    }
                });
    }

    /**
     * `WithdrawSuccessActivity.start` does nothing if the bank info is null or the money is empty.
     * This screen finishes either way.
     */
    private void navigateToSuccess(String money) {
        WithdrawSuccessActivity.start(this, wallet.getBankInfo(), money);
        finish();
    }

}
