/*
 * Shows the total paid deposit and leads to the two deposit screens. The title is set once in
 * onCreate, but the total is fetched again on every onResume. Returning from the operating-deposit
 * or materiel screen therefore shows a fresh figure. The only network result is written into
 * mTotalMoneyTv, which the companion binding class assigns when the layout is bound.
 */
package com.sytavio.carrier.components.personalcenter.finance.deposit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sytavio.carrier.R;
import com.sytavio.carrier.common.utils.ClickUtils;
import com.sytavio.carrier.common.utils.RxSchedulers;
import com.sytavio.carrier.common.view.activity.BaseTitleActivity;
import com.sytavio.carrier.components.personalcenter.finance.api.FinanceApi;
import com.sytavio.carrier.components.personalcenter.finance.bean.TotalPaidDeposit;
import com.sytavio.carrier.components.personalcenter.materiel.MaterielManageActivity;
import com.sytavio.carrier.net.ServiceFactory;
import com.sytavio.carrier.net.response.BaseResponse;
import com.sytavio.carrier.net.response.ResponseSubscriber;

/**
 * 押金管理
 */
public class DepositActivity extends BaseTitleActivity {

    ///////////////////////////////////////////////////////////////////////////
    // Properties
    ///////////////////////////////////////////////////////////////////////////
    @BindView(R.id.tv_total_money) protected TextView mTotalMoneyTv;

    ///////////////////////////////////////////////////////////////////////////
    // Life cycles
    ///////////////////////////////////////////////////////////////////////////

    /**
     * Start this activity from another.
     *
     * @param activity from
     */
    public static void start(Activity activity) {
        // The caller acts as both context and launcher, and no extras are passed, so this screen
        // needs no input.
        activity.startActivity(new Intent(activity, DepositActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deposit);

        initTitle();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate is what refreshes the total each time a child
        // screen closes and this one comes back to the front.
        loadTotalDeposit();
    }

    ///////////////////////////////////////////////////////////////////////////
    // Initialize
    ///////////////////////////////////////////////////////////////////////////
    private void initTitle() {
        setTitle(R.string.deposit);
    }

    ///////////////////////////////////////////////////////////////////////////
    // Network
    ///////////////////////////////////////////////////////////////////////////
    private void loadTotalDeposit() {
        // Only onSuccess is overridden, so every failure path belongs to ResponseSubscriber and
        // leaves the previous total on screen.
        ServiceFactory.getService(FinanceApi.class)
                .getTotalPaidDeposit()
                .compose(RxSchedulers.ioMainSchedulers())
                .as(autoDispose())
                .subscribe(new ResponseSubscriber<TotalPaidDeposit>() {
                    @Override
                    protected void onSuccess(BaseResponse<TotalPaidDeposit> response) {
                        TotalPaidDeposit deposit = response.getInfo();
                        // A missing info body keeps whatever text the view already had, so an
                        // empty response never clears the total.
                        if (null != deposit) {
                            mTotalMoneyTv.setText(deposit.getTotalPaidDeposit());
                        }
                    }
                });
    }

    ///////////////////////////////////////////////////////////////////////////
    // Callbacks
    ///////////////////////////////////////////////////////////////////////////
    @OnClick
    protected void onClick(View view) {
        // Taps rejected by ClickUtils.isClickAllowed are dropped before the switch, so no screen
        // is started for them.
        if (!ClickUtils.isClickAllowed()) {return;}
        // Only the two ids wired by the binding class reach here; any other id falls through the
        // switch and does nothing.
        switch (view.getId()) {
            case R.id.tv_operating_deposit:
                OperatingDepositActivity.start(this);
                break;
            case R.id.tv_materiel_deposit:
                MaterielManageActivity.start(this);
                break;
        }
    }
}
