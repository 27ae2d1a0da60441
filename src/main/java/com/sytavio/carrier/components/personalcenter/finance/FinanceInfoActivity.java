/*
 * Shows the user's account balance and links to the deposit, account flow, bank card and bill
 * pages. Each onResume refreshes the pending-bill badge from the session user and reloads the
 * wallet. showWallet formats the total and stores the wallet, and every click needs that wallet
 * before it navigates. Between onStart and onStop the activity is registered on the default
 * EventBus, where a FailureNotice delivered on the main thread refreshes the badge again. The bank
 * card entry picks between the bind form and the card info page based on the wallet's bank info.
 */
package com.sytavio.carrier.components.personalcenter.finance;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sytavio.carrier.R;
import com.sytavio.carrier.common.notice.FailureNotice;
import com.sytavio.carrier.common.utils.AppUtils;
import com.sytavio.carrier.common.utils.ClickUtils;
import com.sytavio.carrier.common.utils.RxSchedulers;
import com.sytavio.carrier.common.utils.SessionManager;
import com.sytavio.carrier.common.utils.ToastUtils;
import com.sytavio.carrier.common.view.activity.BaseTitleActivity;
import com.sytavio.carrier.components.account.bean.User;
import com.sytavio.carrier.components.personalcenter.finance.api.FinanceApi;
import com.sytavio.carrier.components.personalcenter.finance.bean.BankCardInfo;
import com.sytavio.carrier.components.personalcenter.finance.bean.Wallet;
import com.sytavio.carrier.components.personalcenter.finance.deposit.DepositActivity;
import com.sytavio.carrier.net.ServiceFactory;
import com.sytavio.carrier.net.response.BaseResponse;
import com.sytavio.carrier.net.response.ResponseSubscriber;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FinanceInfoActivity extends BaseTitleActivity {
    @BindView(R.id.tv_total_money)
    protected TextView mTotalMoneyTv;
    @BindView(R.id.deposit)
    protected RelativeLayout layoutDeposit;
    @BindView(R.id.tv_have_unsure_bill)
    protected TextView tvHaveUnsureBill;
    /**
     * The last wallet that loaded; null until the first load succeeds, and while null it blocks
     * every click in onClick.
     */
    private Wallet wallet;
    @BindView(R.id.divider_deposit)
    protected View dividerDeposit;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finance_info);
        setupView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        User user = SessionManager.getInstance().getUser();
        // The badge shows only when the flag equals exactly 1; a null user hides it.
        if (user != null && user.getHasWaitConfirmBills() == 1) {
            tvHaveUnsureBill.setVisibility(View.VISIBLE);
        } else {
            tvHaveUnsureBill.setVisibility(View.GONE);
        }
        // Reloaded on every resume, so returning from the deposit or bank card pages shows fresh
        // figures.
        loadWallet();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Guarded so a repeated onStart doesn't register twice; onStop mirrors the guard when
        // unregistering.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Same badge rule as onResume, rerun whenever a FailureNotice is posted while the activity is
     * started.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void userInfoUpdated(FailureNotice failureNotice) {
        User user = SessionManager.getInstance().getUser();
        if (user != null && user.getHasWaitConfirmBills() == 1) {
            tvHaveUnsureBill.setVisibility(View.VISIBLE);
        } else {
            tvHaveUnsureBill.setVisibility(View.GONE);
        }
    }

    private void setupView() {
        setTitle(R.string.my_account);
        // Operator type 10 hides both the deposit row and its divider; with no user both stay.
        User user = SessionManager.getInstance().getUser();
        if (user != null && user.getCarrierOperatorType() == 10) {
            layoutDeposit.setVisibility(View.GONE);
            dividerDeposit.setVisibility(View.GONE);
        }
    }

    @OnClick
    protected void onClick(View view) {
        if (!ClickUtils.isClickAllowed()) return;

        // Every entry waits for the wallet, even the ones that don't use it; a tap before it loads
        // shows a toast and starts another load.
        if (wallet == null) {
            ToastUtils.showShortRes(R.string.msg_request_info_failed);
            loadWallet();
            return;
        }

        switch (view.getId()) {
            case R.id.deposit:
                openDeposit();
                break;
            case R.id.business_list:
                // Type 1 opens the account detail listing in FlowListActivity.
                FlowListActivity.start(this, 1);
                break;
            case R.id.bankcard:
                openBankCard();
                break;
            case R.id.bill_list:
                MyBillListActivity.start(this);
                break;
            case R.id.withdraw:
                // WithdrawActivity reads the wallet's card, so without one the bind form opens.
                if (wallet.getBankInfo() == null || TextUtils.isEmpty(wallet.getBankInfo().getBankCardNumber())) openBankCard();
                else startActivity(new Intent(this, WithdrawActivity.class).putExtra("data", wallet));
                break;
            default:
                break;
        }
    }

    /**
     * 跳转到修改/绑定银行卡页面
     */
    private void openBankCard() {
        BankCardInfo info = wallet.getBankInfo();
        // No bank info or an empty card number opens the form without an extra, so it starts in
        // bind mode; otherwise the existing card info page is shown.
        if (info == null || TextUtils.isEmpty(info.getBankCardNumber())) {
            startActivity(new Intent(this, BindBankCardActivity.class));
        } else {
            BankcardInfoActivity.launch(this, info);
        }
    }

    /**
     * 打开押金页面
     */
    private void openDeposit() {
        DepositActivity.start(this);
    }

    private void showWallet(Wallet wallet) {
        // A null wallet leaves both the shown total and the stored wallet as they were.
        if (wallet == null) return;
        mTotalMoneyTv.setText(AppUtils.formatThousandsSeparator(wallet.getTotalMoney()));
        this.wallet = wallet;
    }

    private void loadWallet() {
        ServiceFactory.getService(FinanceApi.class)
                .getWallet()
                .compose(RxSchedulers.ioMainSchedulers())
                .as(autoDispose())
                .subscribe(new ResponseSubscriber<Wallet>() {
                    @Override
                    protected void onSuccess(BaseResponse<Wallet> response) {
                        Wallet wallet = response.getInfo();
                        showWallet(wallet);
                    }
                });
    }
}
