/*
 * Confirms a successful withdrawal by showing the bank name, the card's last four digits and the
 * amount as the user typed it. Both values arrive as intent extras set by the static `start`
 * method, which refuses to launch without bank info and a non-empty amount. The complete button
 * just closes the screen. The title-bar action opens the withdrawal history and closes this
 * screen.
 */
package com.sytavio.carrier.components.personalcenter.finance;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sytavio.carrier.R;
import com.sytavio.carrier.common.utils.ClickUtils;
import com.sytavio.carrier.common.view.activity.BaseTitleActivity;
import com.sytavio.carrier.components.personalcenter.finance.bean.BankCardInfo;

/**
 * 提现成功
 */
public class WithdrawSuccessActivity extends BaseTitleActivity {

    @BindView(R.id.tv_bankcard)
    protected TextView mBankcardTv;
    @BindView(R.id.tv_amount)
    protected TextView mAmountTv;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_success);
        setTitle(R.string.withdraw);
        setTitleRightText(R.string.withdraw_history_list);

        Intent intent = getIntent();
        // The keys "info" and "amount" must match those written in `start`. A launch that bypasses
        // `start` could leave these null and fail in `showResult`.
        BankCardInfo bankCardInfo = (BankCardInfo) intent.getSerializableExtra("info");
        String money = intent.getStringExtra("amount");
        showResult(bankCardInfo, money);
    }

    /**
     * A null activity, null bank info or empty money silently skips the launch, and the caller is
     * not told.
     */
    public static void start(Activity activity, BankCardInfo bankCardInfo, String money) {
        if (activity == null || bankCardInfo == null || TextUtils.isEmpty(money)) {
            return;
        }
        Intent intent = new Intent(activity, WithdrawSuccessActivity.class);
        intent.putExtra("info", bankCardInfo);
        intent.putExtra("amount", money);
        activity.startActivity(intent);
    }

    private void showResult(BankCardInfo bankCardInfo, String money) {
        // Same last-four-digits rule as the withdraw screen. A number shorter than four characters
        // would make `substring` throw.
        int length = bankCardInfo.getBankCardNumber().length();
        String bankcard = bankCardInfo.getBankCardNumber().substring(length - 4, length); // 后4位
        mBankcardTv.setText(getString(R.string.format_withdraw_bankcard, bankCardInfo.getOpeningBankName(), bankcard));
        // Shows the money string exactly as entered, for example "12.50", inside the
        // `R.string.money` format.
        mAmountTv.setText(getString(R.string.money, money));
    }

    @Override
    protected void onClickTitleRight() {
        if (!ClickUtils.isClickAllowed()) {
            return;
        }
        WithdrawHistoryListActivity.start(this);
        // Finishing means that going back from the history list does not return to this
        // confirmation.
        finish();
    }

    @OnClick(R.id.btn_complete)
    protected void onClick(View view) {
        if (!ClickUtils.isClickAllowed()) {
            return;
        }

        finish();
    }

}
