/*
 * Shows the operating deposit amount and lets the user pay it through WeChat or refund it. On
 * every onResume the deposit info is fetched, cached in depositInfo and rendered, showing either
 * the pay layout or the paid layout. Paying registers this activity on the default EventBus,
 * requests payment data and hands it to WeChatUtils. The result comes back as a CodeNotice to
 * payResult, which unregisters and flips the layouts. Refunding asks for confirmation and sends
 * the cached record id; on success it starts UserInfoService and closes the screen.
 */
package com.sytavio.carrier.components.personalcenter.finance.deposit;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sytavio.carrier.R;
import com.sytavio.carrier.common.bean.BaseBean;
import com.sytavio.carrier.common.notice.CodeNotice;
import com.sytavio.carrier.common.utils.AppUtils;
import com.sytavio.carrier.common.utils.ClickUtils;
import com.sytavio.carrier.common.utils.RxSchedulers;
import com.sytavio.carrier.common.utils.ToastUtils;
import com.sytavio.carrier.common.view.activity.BaseTitleActivity;
import com.sytavio.carrier.common.widget.CommonDialog;
import com.sytavio.carrier.components.personalcenter.finance.api.FinanceApi;
import com.sytavio.carrier.components.personalcenter.finance.bean.OperationDepositInfo;
import com.sytavio.carrier.components.personalcenter.finance.bean.PayDepositResultInfo;
import com.sytavio.carrier.net.ServiceFactory;
import com.sytavio.carrier.net.response.BaseResponse;
import com.sytavio.carrier.net.response.ResponseSubscriber;
import com.sytavio.carrier.service.UserInfoService;
import com.sytavio.carrier.wxapi.WeChatUtils;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 运营押金
 */
public class OperatingDepositActivity extends BaseTitleActivity {

    ///////////////////////////////////////////////////////////////////////////
    // Properties
    ///////////////////////////////////////////////////////////////////////////
    @BindView(R.id.tv_money) protected TextView mMoneyTv;
    @BindView(R.id.layout_pay) protected ViewGroup mPayLayout;
    @BindView(R.id.layout_paid) protected ViewGroup mPaidLayout;

    /**
     * Cached from the last successful load; startPayment and the refund dialog read its amount and
     * record id, so both depend on a load having succeeded first.
     */
    private OperationDepositInfo depositInfo;

    ///////////////////////////////////////////////////////////////////////////
    // Life cycles
    ///////////////////////////////////////////////////////////////////////////

    /**
     * Start this activity from another.
     *
     * @param context from
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, OperatingDepositActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_operating_deposit);

        initTitle();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on each resume so the paid or unpaid state is current whenever the user comes
        // back to this screen.
        loadDepositInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the EventBus registration when a payment was started but no result arrived, so
        // the bus no longer refers to this finished activity.
        unregisterEventBus();
    }

    ///////////////////////////////////////////////////////////////////////////
    // Initialize
    ///////////////////////////////////////////////////////////////////////////
    private void initTitle() {
        setTitle(R.string.operating_deposit);
    }

    ///////////////////////////////////////////////////////////////////////////
    // Network
    ///////////////////////////////////////////////////////////////////////////
    private void loadDepositInfo() {
        ServiceFactory.getService(FinanceApi.class).getOperationDepositInfo()
                .compose(RxSchedulers.ioMainSchedulers())
                .as(autoDispose())
                .subscribe(new ResponseSubscriber<OperationDepositInfo>() {
                    @Override
                    protected void onSuccess(BaseResponse<OperationDepositInfo> response) {
                        // The field is overwritten even with null; showDepositInfo then returns
                        // without touching the views.
                        depositInfo = response.getInfo();
                        showDepositInfo(depositInfo);
                    }
                });
    }

    private void showDepositInfo(OperationDepositInfo depositInfo) {
        if (null == depositInfo) {return;}

        mMoneyTv.setText(depositInfo.getDepositMoney());

        // Only the value 1 counts as paid; any other value, 0 included, shows the pay layout.
        // Exactly one of the two layouts is visible afterwards.
        if (depositInfo.getHasPaidDeposit() == 1) {
            mPaidLayout.setVisibility(View.VISIBLE);
            mPayLayout.setVisibility(View.GONE);
        } else {
            mPaidLayout.setVisibility(View.GONE);
            mPayLayout.setVisibility(View.VISIBLE);
        }
    }

    private void refundDeposit(String recordId) {
        ServiceFactory.getService(FinanceApi.class).refundOperationDeposit(recordId)
                .compose(RxSchedulers.ioMainSchedulers())
                .as(autoDispose())
                .subscribe(new ResponseSubscriber<BaseBean>() {
                    @Override
                    protected void onSuccess(BaseResponse<BaseBean> response) {
                        // UserInfoService is started with this activity as context before the
                        // toast and finish.
                        UserInfoService.launch(OperatingDepositActivity.this);

                        ToastUtils.showShortRes(R.string.tips_operating_deposit_refund_success);
                        finish();
                    }
                });
    }

    private void requestPayment(String money) {
        // money comes straight from depositInfo.getDepositMoney(), the same text shown in
        // mMoneyTv.
        ServiceFactory.getService(FinanceApi.class).payOperationDeposit(10, money)
                .compose(RxSchedulers.ioMainSchedulers())
                .as(autoDispose())
                .subscribe(new ResponseSubscriber<PayDepositResultInfo>() {
                    @Override
                    protected void onSuccess(BaseResponse<PayDepositResultInfo> response) {
                        PayDepositResultInfo paymentInfo = response.getInfo();
                        if (null == paymentInfo) {return;}

                        // WeChat must be installed and must support payment. If either check
                        // fails, a toast says which one, and no payment starts. The EventBus
                        // registration made in startPayment then stays until onDestroy or a later
                        // payResult.
                        if (!WeChatUtils.isWeChatInstalled(AppUtils.getAppContext())) {
                            ToastUtils.showShortRes(R.string.wechat_tip_not_installed);
                            return;
                        } else if (!WeChatUtils.isPaySupported()) {
                            ToastUtils.showShortRes(R.string.wechat_tip_not_support);
                            return;
                        }

                        // From here the result arrives asynchronously as a CodeNotice on the
                        // default EventBus and is handled by payResult.
                        WeChatUtils.pay(paymentInfo);
                    }
                });
    }

    ///////////////////////////////////////////////////////////////////////////
    // Pay back
    ///////////////////////////////////////////////////////////////////////////
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payResult(CodeNotice notice) {
        // Unregistering first makes the subscription one-shot: each startPayment call gets at most
        // one result delivered here.
        unregisterEventBus();

        int code = notice.getCode();
        // 0: paid, -2: cancelled by user
        if (code == BaseResp.ErrCode.ERR_OK) {
            // Success only flips the layouts locally; depositInfo is not reloaded until the next
            // onResume.
            mPayLayout.setVisibility(View.GONE);
            mPaidLayout.setVisibility(View.VISIBLE);
        } else {
            // Any code other than 0 and -2 shows the generic failure message; for example, -1
            // gives msg_pay_failed.
            ToastUtils.showShortRes(code == BaseResp.ErrCode.ERR_USER_CANCEL
                    ? R.string.msg_pay_cancel : R.string.msg_pay_failed);
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // Utils
    ///////////////////////////////////////////////////////////////////////////
    private void registerEventBus() {
        // Checking isRegistered first avoids the exception EventBus throws when the same
        // subscriber registers twice, which repeated pay taps would otherwise cause.
        if (EventBus.getDefault().isRegistered(this)) {return;}
        EventBus.getDefault().register(this);
    }

    private void unregisterEventBus() {
        // The same check is needed on the way out, because both payResult and onDestroy call this
        // and the second call finds nothing registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void startPayment() {
        // Nothing is paid until a load has given the deposit info.
        if (null == depositInfo) {return;}
        // Register for the pay result before paying
        registerEventBus();
        // The amount sent is the one cached by the last load, not read back from the screen.
        requestPayment(depositInfo.getDepositMoney());
    }


    @OnClick
    protected void onClick(View view) {
        // Ignored taps return before the switch, so none of the three actions starts.
        if (!ClickUtils.isClickAllowed()) {return;}
        switch (view.getId()) {
            case R.id.tv_view_detail:
                showDetailDialog();
                break;
            case R.id.btn_pay:
                startPayment();
                break;
            case R.id.tv_refund_deposit:
                showRefundDialog();
                break;
        }
    }

    /**
     * Information only: no action is attached to its single button.
     */
    private void showDetailDialog() {
        CommonDialog.Builder builder = new CommonDialog.Builder(this);
        builder
                .setIcon(R.drawable.ic_dialog_money)
                .setTitle(R.string.operating_deposit_detail)
                .setMessage(R.string.operating_deposit_detail_content)
                .setPositiveButton(R.string.i_know, null)
                .show();
    }

    private void showRefundDialog() {
        CommonDialog.Builder builder = new CommonDialog.Builder(this);
        // The confirm action sits on the negative button and cancel on the positive one; only the
        // negative button has a listener, so cancel sends no request.
        builder
                .setIcon(R.drawable.ic_dialog_prompt)
                .setTitle(R.string.prompt)
                .setMessage(R.string.title_refund_operating_deposit_dialog)
                .setNegativeButton(R.string.confirm_refund,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The code sent is the record id from the cached depositInfo, not
                                // something the user types; without it nothing is sent.
                                if (null == depositInfo) {return;}
                                refundDeposit(depositInfo.getRecordId());
                            }
                        })
                .setPositiveButton(R.string.cancel_refund, null)
                .show();
    }
}
