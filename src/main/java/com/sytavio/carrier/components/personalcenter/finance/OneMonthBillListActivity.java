/*
 * Shows one monthly bill: its money totals, a day-by-day list, a confirm button and a title-bar
 * action for the download link. onCreate takes the Bill and the title from the extras written by
 * start, then loadBill fetches the month's details through FinanceApi.getBillFlowListByDay and
 * fills the views. Confirming goes through onClick, which needs a bank card on the signed-in user,
 * then through checkContractStatus, which either calls confirmBill or offers a signing page. The
 * status, memo and payeeType copied from the Bill steer updateButtons and the payee-dependent
 * views.
 */
package com.sytavio.carrier.components.personalcenter.finance;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.sytavio.carrier.R;
import com.sytavio.carrier.common.utils.AppUtils;
import com.sytavio.carrier.common.utils.ClickUtils;
import com.sytavio.carrier.common.utils.RecyclerViewUtils;
import com.sytavio.carrier.common.utils.ResourceUtils;
import com.sytavio.carrier.common.utils.RxSchedulers;
import com.sytavio.carrier.common.utils.SessionManager;
import com.sytavio.carrier.common.utils.ToastUtils;
import com.sytavio.carrier.common.view.adapter.BaseRecyclerAdapter;
import com.sytavio.carrier.common.view.activity.BaseTitleActivity;
import com.sytavio.carrier.common.widget.CommonDialog;
import com.sytavio.carrier.components.account.bean.User;
import com.sytavio.carrier.components.common.ui.WebViewActivity;
import com.sytavio.carrier.components.personalcenter.finance.adapter.OneMonthBillListAdapter;
import com.sytavio.carrier.components.personalcenter.finance.api.FinanceApi;
import com.sytavio.carrier.components.personalcenter.finance.bean.Bill;
import com.sytavio.carrier.components.personalcenter.finance.bean.ContractStatus;
import com.sytavio.carrier.components.personalcenter.finance.bean.OneMonthBill;
import com.sytavio.carrier.net.response.BaseResponse;
import com.sytavio.carrier.net.response.ResponseSubscriber;
import com.sytavio.carrier.net.ServiceFactory;
import com.sytavio.carrier.service.UserInfoService;

import java.util.List;

public class OneMonthBillListActivity extends BaseTitleActivity {

    @BindView(R.id.recycler_view)
    protected XRecyclerView mRecyclerView;

    @BindView(R.id.tv_waiting_for_money)
    protected TextView tvWaitingForMoney;

    @BindView(R.id.tv_freezing_money)
    protected TextView tvFreezingMoney;

    @BindView(R.id.tv_invoice_money)
    protected TextView tvInvoiceMoney;

    @BindView(R.id.bottom_layout)
    protected LinearLayout bottomLayout;

    @BindView(R.id.ll_invoice_money)
    protected LinearLayout llInvoiceMoney;

    @BindView(R.id.btn_confirm)
    protected Button btnConfirm;

    @BindView(R.id.empty_view)
    protected LinearLayout emptyView;

    @BindView(R.id.tv_exception_reason)
    protected TextView tvExceptionReason;

    private OneMonthBillListAdapter adapter;

    /**
     * Id taken from the Bill extra. It is used for the month load and for confirmation, and it is
     * passed to OneDayBillListActivity with each tapped day.
     */
    private String billId;

    private String title;

    /**
     * Set only when loadBill succeeds with a non-null body; until then onClickTitleRight reports
     * the link as not ready.
     */
    private String downloadUrl;

    /**
     * Status from the Bill extra, not from the loaded details. It goes to updateButtons, which
     * tells apart only 20, 70 and every other value.
     */
    private int status;

    /**
     * Shown inside the settle_next_time_reason text when the status is 70.
     */
    private String memo;

    /**
     * A value of 20 hides the invoice row and the title-bar action, and it makes confirmBill pick
     * bill_confirm_tips1.
     */
    private int payeeType;

    private Bill bill;

    private BaseRecyclerAdapter.OnItemClickListener itemClickListener = new BaseRecyclerAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // This local bill is a day entry, and it shadows the Bill field of the same name.
            OneMonthBill.OneDayBill bill = adapter.getItem(position);
            if (bill != null) {
                OneDayBillListActivity.start(OneMonthBillListActivity.this, billId, bill);
            }
        }
    };

    /**
     * Puts the Bill under "data" and the title under "title", the keys onCreate reads.
     */
    public static void start(Context context, Bill bill, String title) {
        Intent starter = new Intent(context, OneMonthBillListActivity.class);
        starter.putExtra("data", bill);
        starter.putExtra("title", title);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_one_month_bill_list);
        // initViews runs before the extras are read; it only sets up the list and the title-right
        // text, so it needs none of them.
        initViews();
        Intent intent = getIntent();
        bill = (Bill) intent.getSerializableExtra("data");
        billId = bill.getBillId();
        status = bill.getStatus();
        title = intent.getStringExtra("title");
        memo = bill.getMemo();
        payeeType = bill.getPayeeType();

        setTitle(title);
        loadBill(billId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RecyclerViewUtils.finishLoadMore(mRecyclerView);
        mRecyclerView = null;
    }

    private void loadBill(String billId) {
        ServiceFactory.getService(FinanceApi.class)
                .getBillFlowListByDay(billId)
                .compose(RxSchedulers.ioMainSchedulers())
                .as(this.autoDispose())
                .subscribe(new ResponseSubscriber<OneMonthBill>() {

                    @Override
                    protected void onSuccess(BaseResponse<OneMonthBill> response) {
                        // This local bill is the OneMonthBill response, separate from the Bill
                        // field. A null body leaves every view as it was, including the hidden
                        // bottom layout.
                        OneMonthBill bill = response.getInfo();

                        if (bill != null) {
                            downloadUrl = bill.getDownloadUrl();

                            String formattedMoney = AppUtils.formatThousandsSeparator(bill.getBillMoney());
                            tvWaitingForMoney.setText(getString(R.string.money_format, formattedMoney));

                            formattedMoney = AppUtils.formatThousandsSeparator(bill.getBillFreezeMoney());
                            tvFreezingMoney.setText(getString(R.string.money_format, formattedMoney));

                            formattedMoney = AppUtils.formatThousandsSeparator(bill.getInvoiceMoney());
                            tvInvoiceMoney.setText(getString(R.string.money_format, formattedMoney));

                            // 收款方类型为 20 时隐藏发票金额和下载入口
                            if (payeeType == 20) {
                                llInvoiceMoney.setVisibility(View.GONE);
                                mTitleRightTv.setVisibility(View.GONE);
                            } else {
                                llInvoiceMoney.setVisibility(View.VISIBLE);
                                mTitleRightTv.setVisibility(View.VISIBLE);
                            }

                            // Uses the status from the extra, so the button reflects the state the
                            // bill list passed in, not anything in this response.
                            updateButtons(status);

                            // The bottom layout with the confirm button is shown only after a load
                            // that returned a body.
                            bottomLayout.setVisibility(View.VISIBLE);

                            List<OneMonthBill.OneDayBill> list = bill.getList();
                            // The adapter gets the list before the check, so a null or empty list
                            // still reaches setData. Both cases then show emptyView instead of the
                            // recycler view.
                            adapter.setData(list);

                            if (list == null || list.isEmpty()) {
                                mRecyclerView.setVisibility(View.GONE);
                                emptyView.setVisibility(View.VISIBLE);
                            } else {
                                mRecyclerView.setVisibility(View.VISIBLE);
                                emptyView.setVisibility(View.GONE);
                            }
                        }
                    }
                });
    }

    /**
     * Cancel only closes the dialog. The positive button opens WebViewActivity on the url from
     * ContractStatus, with an empty title.
     */
    private void showSignDialog(String message, final String url) {
        new CommonDialog.Builder(this)
                .setTitle(R.string.prompt)
                .setIcon(R.drawable.ic_dialog_confirm)
                .setMessage(message)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.goto_sign, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        WebViewActivity.start(OneMonthBillListActivity.this, "", url);
                    }
                })
                .show();
    }

    /**
     * The single button finishes the activity, so after confirming, the user is taken back to the
     * previous screen.
     */
    private void showFinishDialog(int message) {
        new CommonDialog.Builder(this)
                .setIcon(R.drawable.ic_dialog_confirm)
                .setMessage(message)
                .setPositiveButton(R.string.i_know, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .show();
    }

    /**
     * Calls FinanceApi.confirmBill and decides from the returned ContractStatus whether to confirm
     * locally or to show the signing dialog with the server's message and url.
     */
    private void checkContractStatus(String billId) {
        ServiceFactory.getService(FinanceApi.class)
                .confirmBill(billId)
                .compose(RxSchedulers.ioMainSchedulers())
                .as(this.autoDispose())
                .subscribe(new ResponseSubscriber<ContractStatus>() {
                    @Override
                    protected void onSuccess(BaseResponse<ContractStatus> response) {
                        ContractStatus status = response.getInfo();
                        // A missing ContractStatus is treated the same as a contract status of 2,
                        // and confirmation goes ahead.
                        if (status == null) {
                            confirmBill();
                        } else {
                            // 合同状态为 2 时直接确认，否则提示去签约
                            int contractStatus = status.getContractStatus();
                            if (contractStatus == 2) {
                                confirmBill();
                            } else {
                                String msg = status.getMsg();
                                String url = status.getUrl();
                                showSignDialog(msg, url);
                            }
                        }
                    }
                });
    }

    /**
     * Makes no request itself. It picks the tip text by payeeType, shows the finishing dialog,
     * switches the button to its confirmed look and starts UserInfoService.
     */
    private void confirmBill() {
        int messageId = payeeType == 20 ?
                R.string.bill_confirm_tips1 : R.string.bill_confirm_tips;

        showFinishDialog(messageId);

        // 30 is neither 20 nor 70, so updateButtons takes its last branch: the button is disabled,
        // shows have_confirmed, and the amount turns gray.
        updateButtons(30);

        UserInfoService.launch(this);
    }

    private void initViews() {
        initRecyclerView();
        setTitleRightText(R.string.download_bill);
    }

    /**
     * A status of 20 enables a confirm button. 70 disables it, shows settle_next_time, grays the
     * amount and reveals the reason built from memo. Any other value disables it with
     * have_confirmed. Only the 70 branch touches tvExceptionReason, and the 20 branch never resets
     * the text color.
     */
    private void updateButtons(int status) {
        if (status == 20) {
            btnConfirm.setText(R.string.confirm);
            btnConfirm.setEnabled(true);
        } else if (status == 70) {
            tvWaitingForMoney.setTextColor(ResourceUtils.getColor(R.color.gray_33));
            btnConfirm.setText(R.string.settle_next_time);
            btnConfirm.setEnabled(false);
            tvExceptionReason.setVisibility(View.VISIBLE);
            tvExceptionReason.setText(getString(R.string.settle_next_time_reason, memo));
        } else {
            tvWaitingForMoney.setTextColor(ResourceUtils.getColor(R.color.gray_33));
            btnConfirm.setText(R.string.have_confirmed);
            btnConfirm.setEnabled(false);
        }
    }

    private void initRecyclerView() {
        RecyclerViewUtils.setupLinearRecyclerView(this, mRecyclerView);
        // Paging and pull-to-refresh are both turned off because the whole month arrives in the
        // single loadBill response.
        mRecyclerView.setLoadingMoreEnabled(false);
        mRecyclerView.setPullRefreshEnabled(false);
        adapter = new OneMonthBillListAdapter(this);
        mRecyclerView.setAdapter(adapter);
        adapter.setItemClickListener(itemClickListener);
    }

    /**
     * The positive button opens BindBankCardActivity; cancel only closes the dialog.
     */
    private void showBindBankCardDialog() {
        new CommonDialog.Builder(this)
                .setIcon(R.drawable.ic_dialog_prompt)
                .setMessage(R.string.bank_card_empty_tips)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.i_know, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(new Intent(OneMonthBillListActivity.this, BindBankCardActivity.class));
                    }
                })
                .show();
    }

    @OnClick
    protected void onClick(View v) {
        // Returns early when ClickUtils.isClickAllowed() is false, on top of the debouncing
        // listener in the binding.
        if (!ClickUtils.isClickAllowed()) return;

        if (v.getId() == R.id.btn_confirm) {
            User user = SessionManager.getInstance().getUser();

            // The check runs before any network call. With no user in the session, or an empty
            // bank card id, only the bind dialog appears and checkContractStatus is not reached.
            if (user == null || TextUtils.isEmpty(user.getBankCardId())) {
                showBindBankCardDialog();
                return;
            }

            checkContractStatus(billId);
        }
    }

    @Override
    protected void onClickTitleRight() {
        super.onClickTitleRight();

        int tip;
        // An empty or null link, or the literal text "null" in any letter case, counts as not
        // ready. Otherwise the link is copied to the clipboard under the label "download_url".
        // Either way, one long toast reports the outcome.
        if (TextUtils.isEmpty(downloadUrl) || downloadUrl.equalsIgnoreCase("null")) {
            tip = R.string.bill_download_url_is_not_ready;
        } else {
            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("download_url", downloadUrl);
            cm.setPrimaryClip(clip);
            tip = R.string.bill_download_url_is_ready;
        }
        ToastUtils.showLongRes(tip);
    }

}
