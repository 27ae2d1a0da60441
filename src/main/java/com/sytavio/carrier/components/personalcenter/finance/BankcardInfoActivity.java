/*
 * Shows the carrier's bank card, with the number grouped in fours and a background chosen per
 * bank, and lets the user start changing the card after an SMS check. The card comes from the
 * launch intent. When that is missing or has an empty number, it comes from the wallet request
 * instead, and onNewIntent always reloads from the wallet. The title's right button opens a verify
 * dialog whose send button is driven by the shared VerifyCodeTimer. A successful code check
 * dismisses the dialog, resets the timer and opens BindBankCardActivity with the current card.
 */
package com.sytavio.carrier.components.personalcenter.finance;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.sytavio.carrier.R;
import com.sytavio.carrier.common.bean.BaseBean;
import com.sytavio.carrier.common.stat.StatTracker;
import com.sytavio.carrier.common.utils.ClickUtils;
import com.sytavio.carrier.common.utils.ResourceUtils;
import com.sytavio.carrier.common.utils.RxSchedulers;
import com.sytavio.carrier.common.utils.SessionManager;
import com.sytavio.carrier.common.view.activity.BaseTitleActivity;
import com.sytavio.carrier.common.widget.CommonDialog;
import com.sytavio.carrier.components.personalcenter.finance.api.FinanceApi;
import com.sytavio.carrier.components.personalcenter.finance.bean.BankCardInfo;
import com.sytavio.carrier.components.personalcenter.finance.bean.Wallet;
import com.sytavio.carrier.net.ServiceFactory;
import com.sytavio.carrier.net.loading.DialogSubscriber;
import com.sytavio.carrier.net.response.BaseResponse;
import com.sytavio.carrier.net.response.ResponseSubscriber;

/**
 * 银行卡信息页面
 */
public class BankcardInfoActivity extends BaseTitleActivity {
    /**
     * Null until it is set from the intent or the wallet. While it is null, showBankCard draws
     * nothing and the modify button does nothing.
     */
    private BankCardInfo bankCardInfo = null;

    @BindView(R.id.tv_bank_card_number)
    protected TextView tvBankCardNumber;
    @BindView(R.id.bank_view)
    protected ViewGroup layoutBankView;

    public static void launch(Context context, BankCardInfo bankCardInfo) {
        Intent intent = new Intent(context, BankcardInfoActivity.class);
        intent.putExtra("extra_data", bankCardInfo);
        // With CLEAR_TOP and SINGLE_TOP, an existing instance is reused and receives onNewIntent.
        // That path ignores this extra and reloads from the wallet.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    /**
     * Checks the code entered for the session user's contact phone. Only on success is the
     * card-binding screen opened, and it receives the bankCardInfo held at that moment.
     */
    private void unbindBankCard(CommonDialog dialog, String code) {
        ServiceFactory.getService(FinanceApi.class)
                .checkBankUpdateVerify(SessionManager.getInstance().getUser().getContactPhone(),
                        code)
                .compose(RxSchedulers.ioMainSchedulers())
                .as(autoDispose())
                .subscribe(new DialogSubscriber<BaseBean>(this) {
                    @Override
                    protected void onSuccess(BaseResponse<BaseBean> response) {
                        dialog.dismiss();
                        // Cancels any running countdown, so the next verify dialog starts with
                        // sending enabled.
                        VerifyCodeTimer.getInstance().reset();
                        BindBankCardActivity.start(BankcardInfoActivity.this, bankCardInfo);
                    }
                });
    }

    private void showBankCard() {
        if (bankCardInfo == null) {
            return;
        }

        String bankCardNumber = bankCardInfo.getBankCardNumber();
        if (!TextUtils.isEmpty(bankCardNumber)) {
            // Inserts a space before every fourth character after the first: "6222020212345678"
            // becomes "6222 0202 1234 5678".
            char[] ch = bankCardNumber.toCharArray();
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < ch.length; i++) {
                if (i % 4 == 0 && i > 0) {
                    sb.append(" ");
                }

                sb.append(ch[i]);
            }

            tvBankCardNumber.setText(sb);
        }

        // Looks up a drawable named "bg_bank_" plus the opening bank id. When the lookup gives
        // null, it falls back to gray and records a stat event.
        Drawable drawable = ResourceUtils.getDrawableByName("bg_bank_" + bankCardInfo.getOpeningBankId());
        if (drawable == null) {
            drawable = getResources().getDrawable(R.drawable.bg_gray);
            StatTracker.onEventSimple(this, "bankcard_id_null");
        }
        layoutBankView.setBackground(drawable);
    }

    private void showVerifyDialog() {
        final CommonDialog dialog = new CommonDialog.Builder(this)
                .setCustomLayout(R.layout.dialog_modify_bankcard_verify)
                .setCancelable(false)
                .show();

        final EditText editCode = dialog.findViewById(R.id.edit_code);
        TextView btnSend = dialog.findViewById(R.id.tv_send);
        final Button btnLeft = dialog.findViewById(R.id.btn_left);
        final Button btnRight = dialog.findViewById(R.id.btn_right);
        // Binding shows the timer's current state at once, so a countdown started in an earlier
        // dialog carries on here.
        VerifyCodeTimer.getInstance().bindView(btnSend);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Detaches the view when the dialog closes so ticks stop touching it. The
                // countdown itself keeps running.
                VerifyCodeTimer.getInstance().bindView(null);
            }
        });

        editCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Confirm is enabled only once at least 4 characters have been typed.
                boolean enabled = editCode.getText().length() >= 4;
                btnRight.setEnabled(enabled);
                btnRight.setTextColor(enabled ?
                        ResourceUtils.getColor(R.color.gray_33) : ResourceUtils.getColor(R.color.gray_cc));
            }
        });

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops clicks that ClickUtils rejects, so a double tap cannot send two requests.
                if (!ClickUtils.isClickAllowed()) {
                    return;
                }

                switch (v.getId()) {
                    case R.id.btn_left:
                        dialog.dismiss();
                        break;
                    case R.id.tv_send:
                        sendVerifyCode();
                        break;
                    case R.id.btn_right:
                        // The code is trimmed before it is sent.
                        unbindBankCard(dialog, editCode.getText().toString().trim());
                        break;
                }
            }
        };


        btnLeft.setOnClickListener(clickListener);
        btnSend.setOnClickListener(clickListener);
        btnRight.setOnClickListener(clickListener);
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
                        // Replaces any card taken from the intent. If the wallet has no bank info,
                        // showBankCard returns without drawing.
                        bankCardInfo = wallet.getBankInfo();
                        showBankCard();
                    }
                });
    }

    private void sendVerifyCode() {
        ServiceFactory.getService(FinanceApi.class)
                .sendBankUpdateSms(SessionManager.getInstance().getUser().getContactPhone())
                .compose(RxSchedulers.ioMainSchedulers())
                .as(autoDispose())
                .subscribe(new DialogSubscriber<BaseBean>(this) {
                    @Override
                    protected void onSuccess(BaseResponse<BaseBean> response) {
                        // The countdown starts only after the SMS request succeeds.
                        VerifyCodeTimer.getInstance().start();
                    }
                });
    }

    @Override
    protected void onClickTitleRight() {
        if (!ClickUtils.isClickAllowed()) {
            return;
        }

        // Ignored until card data has been loaded.
        if (bankCardInfo == null) {
            return;
        }

        showVerifyDialog();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bankcard_info);
        setTitle(R.string.bankcard);
        setTitleRightText(R.string.modify);

        bankCardInfo = (BankCardInfo) getIntent().getSerializableExtra("extra_data");
        // An intent card with an empty number is treated as missing and triggers a wallet fetch.
        if (bankCardInfo != null && !TextUtils.isEmpty(bankCardInfo.getBankCardNumber())) {
            showBankCard();
        } else {
            loadWallet();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Reloads from the server whatever extra the new intent carries.
        loadWallet();
    }

    /**
     * A single countdown shared across the process: 60 seconds with 1-second ticks. It outlives
     * each dialog and updates whichever send view is currently bound.
     */
    static class VerifyCodeTimer extends CountDownTimer {
        /**
         * 0 means idle, which shows the send text. Any other value shows the seconds left.
         */
        private int secondsLeft = 0;
        private TextView codeView;
        private static VerifyCodeTimer instance;

        private VerifyCodeTimer() {
            super(60 * 1000, 1000);
        }

        public static VerifyCodeTimer getInstance() {
            // Created lazily on the first call. Every later call gets the same timer.
            if (instance == null) {
                synchronized (VerifyCodeTimer.class) {
                    if (instance == null) {
                        instance = new VerifyCodeTimer();
                    }
                }
            }

            return instance;
        }

        private void refreshView() {
            if (codeView == null) {
                return;
            }

            // While a count is running the view is disabled, so no new code can be requested.
            if (secondsLeft == 0) {
                codeView.setText(R.string.send_verify_code);
                codeView.setEnabled(true);
            } else {
                codeView.setText(ResourceUtils.getFormattedString(R.string.resend_second,
                        String.valueOf(secondsLeft)));
                codeView.setEnabled(false);
            }
        }

        public void bindView(TextView textView) {
            codeView = textView;
            refreshView();
        }

        public void reset() {
            cancel();
            secondsLeft = 0;
            refreshView();
        }

        @Override
        public void onFinish() {
            secondsLeft = 0;
            refreshView();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Rounds partial seconds up and caps the result at 60. For example, 59990 ms gives 59
            // % 60 + 1 = 60, and 1200 ms gives 1 + 1 = 2.
            secondsLeft = (int) (millisUntilFinished / 1000 % 60 + 1);
            secondsLeft = Math.min(secondsLeft, 60);
            refreshView();
        }
    }
}
