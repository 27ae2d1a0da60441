/*
 * Lets the user bind a bank card or change the one already bound. onCreate fills the form from a
 * BankCardInfo extra when that extra carries a card number, which is modify mode. Otherwise it
 * prefills the holder name from the session user. In both cases it then starts fetching the
 * supported-bank list. onClick routes the taps: the opening-bank row shows a bottom sheet grid
 * built from bankList, the city row opens a two-level SelectListActivity whose result arrives in
 * onActivityResult, and save runs submit, which validates the form before bindCard sends it.
 * selectedBank and bankList are the state these steps share.
 */
package com.sytavio.carrier.components.personalcenter.finance;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sytavio.carrier.R;
import com.sytavio.carrier.common.bean.BaseBean;
import com.sytavio.carrier.common.bean.ListData;
import com.sytavio.carrier.common.utils.ClickUtils;
import com.sytavio.carrier.common.utils.DensityUtils;
import com.sytavio.carrier.common.utils.RxSchedulers;
import com.sytavio.carrier.common.utils.SessionManager;
import com.sytavio.carrier.common.utils.ToastUtils;
import com.sytavio.carrier.common.view.activity.BaseTitleActivity;
import com.sytavio.carrier.common.view.adapter.BaseRecyclerAdapter;
import com.sytavio.carrier.common.widget.BottomDialog;
import com.sytavio.carrier.common.widget.SeparatorEditText;
import com.sytavio.carrier.components.account.bean.User;
import com.sytavio.carrier.components.common.api.CommonApi;
import com.sytavio.carrier.components.common.ui.list.SelectListActivity;
import com.sytavio.carrier.components.personalcenter.finance.api.FinanceApi;
import com.sytavio.carrier.components.personalcenter.finance.adapter.BankListAdapter;
import com.sytavio.carrier.components.personalcenter.finance.bean.Bank;
import com.sytavio.carrier.components.personalcenter.finance.bean.BankCardInfo;
import com.sytavio.carrier.components.personalcenter.finance.bean.LocalProvince;
import com.sytavio.carrier.net.ServiceFactory;
import com.sytavio.carrier.net.loading.DialogSubscriber;
import com.sytavio.carrier.net.response.BaseResponse;
import com.sytavio.carrier.net.response.ResponseSubscriber;
import com.sytavio.carrier.service.UserInfoService;

import java.util.ArrayList;
import java.util.List;

public class BindBankCardActivity extends BaseTitleActivity {
    @BindView(R.id.tv_card_holder)
    protected TextView tvCardHolder;
    @BindView(R.id.tv_opening_bank)
    protected TextView tvOpeningBank;
    @BindView(R.id.tv_city)
    protected TextView tvCity;
    @BindView(R.id.et_bank_branch)
    protected EditText mBankBranchEdit;
    @BindView(R.id.et_card_number)
    protected SeparatorEditText etCardNumber;
    /**
     * The bank picked in the dialog, or one rebuilt from the card info in modify mode; submit
     * refuses to go on while it is null.
     */
    private Bank selectedBank;

    /**
     * Supported banks from the last load; loadBanks clears and refills it, and the dialog's item
     * click indexes into it by position.
     */
    private List<Bank> bankList = new ArrayList<>();
    /**
     * True from the start of loadBanks until its subscriber finishes, whether the request
     * succeeded or failed.
     */
    private boolean loadingBanks;

    /**
     * 启动绑定或更改银行卡页面
     */
    public static void start(Activity context, BankCardInfo data) {
        // A null context makes this a silent no-op; the extra key data is the one onCreate reads
        // back.
        if (context == null) return;
        Intent intent = new Intent(context, BindBankCardActivity.class);
        intent.putExtra("data", data);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_bankcard);
        BankCardInfo cardInfo = (BankCardInfo) getIntent().getSerializableExtra("data");
        // Modify mode needs a non-empty card number, so a card info without one falls through to
        // bind mode just like a missing extra.
        if (cardInfo != null && !TextUtils.isEmpty(cardInfo.getBankCardNumber())) {
            setTitle(R.string.modify_bankcard);
            // A Bank is rebuilt from the saved id and name so saving works without reopening the
            // bank dialog.
            selectedBank = new Bank();
            selectedBank.setOpeningBankId(String.valueOf(cardInfo.getOpeningBankId()));
            selectedBank.setOpeningBank(cardInfo.getOpeningBankName());
            tvCardHolder.setText(cardInfo.getBankCardOwner());
            tvOpeningBank.setText(cardInfo.getOpeningBankName());
            mBankBranchEdit.setText(cardInfo.getOpeningBankBranch());
            etCardNumber.setText(cardInfo.getBankCardNumber());
            tvCity.setText(cardInfo.getCardOpeningCity());
        } else {
            setTitle(R.string.bind_bankcard);
            User user = SessionManager.getInstance().getUser();
            if (user != null) {
                tvCardHolder.setText(user.getName());
            }
        }
        // Banks are fetched up front so the list is usually ready by the time the opening-bank row
        // is tapped.
        loadBanks();
    }

    @OnClick
    protected void onClick(View view) {
        // Rapid repeat clicks are dropped before any branch runs.
        if (!ClickUtils.isClickAllowed()) return;
        switch (view.getId()) {
            case R.id.layout_opening_bank:
                // The dialog opens when banks are present or a request is still in flight; only
                // when no load is running and the list is empty, as after a failed or empty load,
                // does a tap retry loading instead of showing anything.
                if (loadingBanks || bankList.size() != 0) {
                    showBankDialog();
                } else {
                    loadBanks();
                }
                break;
            case R.id.layout_bank_city:
                selectCity();
                break;
            case R.id.save:
                submit();
                break;
        }
    }

    /**
     * 弹出银行列表
     */
    private void showBankDialog() {
        final BottomDialog dialog = new BottomDialog(this);
        // Outside touches don't close the sheet; only choosing a bank or tapping the close icon
        // dismisses it.
        dialog.setCancelOnTouchOutside(false);
        View layout = getLayoutInflater().inflate(R.layout.dialog_bank_grid, null);
        dialog.addContent(layout);
        TextView tvBankNumber = layout.findViewById(R.id.tv_bank_number);
        // The header shows the bank count as it stands when the dialog is built.
        tvBankNumber.setText(getString(R.string.support_banks, bankList.size()));
        RecyclerView recyclerView = layout.findViewById(R.id.recycler_view);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(layoutManager);
        int padding = DensityUtils.dp2px(8.0F);
        recyclerView.setPadding(padding, padding, padding, padding);
        final BankListAdapter bankListAdapter = new BankListAdapter(this, bankList);
        recyclerView.setAdapter(bankListAdapter);
        bankListAdapter.setItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // position indexes bankList directly, so a pick replaces both selectedBank and the
                // shown bank name.
                selectedBank = bankList.get(position);
                tvOpeningBank.setText(selectedBank.getOpeningBank());
                dialog.dismiss();
            }
        });
        ImageView ivClose = layout.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 加载银行列表
     */
    private void loadBanks() {
        // Set before the request so onClick treats the list as pending rather than failed.
        loadingBanks = true;
        ServiceFactory.getService(CommonApi.class)
                .getSupportBankList()
                .compose(RxSchedulers.ioMainSchedulers())
                .as(autoDispose())
                .subscribe(new ResponseSubscriber<ListData<Bank>>() {
                    @Override
                    protected void onFinish() {
                        // Runs when the request ends either way, which lets a later tap on an
                        // empty list retry the load.
                        loadingBanks = false;
                    }

                    @Override
                    protected void onSuccess(BaseResponse<ListData<Bank>> response) {
                        // Cleared first, so a response with no info or no list leaves the list
                        // empty rather than holding the previous banks.
                        bankList.clear();
                        ListData<Bank> data = response.getInfo();
                        if (data == null) return;
                        List<Bank> list = data.getList();
                        if (list == null) return;
                        bankList.addAll(list);
                    }
                });

    }

    /**
     * 提交数据进行绑定
     */
    private void submit() {
        // The checks stop at the first failure with a toast, in this order: bank chosen, bank id
        // present, branch, card number, city. The holder name is sent without any check.
        if (selectedBank == null) {
            ToastUtils.showShortRes(R.string.pls_choose_open_bank);
            return;
        }
        String openingBankId = selectedBank.getOpeningBankId();
        String openingBankName = selectedBank.getOpeningBank();
        String cardOwner = tvCardHolder.getText().toString();
        String cardNo = etCardNumber.getOriginText();
        String city = tvCity.getText().toString();
        // Only the branch is trimmed, so a branch made of spaces counts as empty while the other
        // fields keep their spaces.
        String bankBranch = mBankBranchEdit.getText().toString().trim();

        if (TextUtils.isEmpty(openingBankId)) {
            ToastUtils.showShortRes(R.string.pls_choose_open_bank);
            return;
        }
        if (TextUtils.isEmpty(bankBranch)) {
            ToastUtils.showShortRes(R.string.input_opening_bank_branch);
            return;
        }
        if (TextUtils.isEmpty(cardNo)) {
            ToastUtils.showShortRes(R.string.pls_input_bank_card_number);
            return;
        }
        if (TextUtils.isEmpty(city)) {
            ToastUtils.showShortRes(R.string.pls_choose_open_bank_city);
            return;
        }
        bindCard(openingBankId, openingBankName, bankBranch, cardOwner, cardNo, city);
    }

    /**
     * 开始绑定银行卡
     */
    private void bindCard(String openingBankId, String openingBankName, String bankBranch, String cardOwner,
                          String cardNo, String city) {
        // The request runs on the IO scheduler, delivers on the main thread and is tied to the
        // activity lifecycle; DialogSubscriber is built with this activity.
        ServiceFactory.getService(FinanceApi.class)
                .updateBankInfo(openingBankId, openingBankName, bankBranch, cardOwner, cardNo, city)
                .compose(RxSchedulers.ioMainSchedulers())
                .as(autoDispose())
                .subscribe(new DialogSubscriber<BaseBean>(this) {
                    @Override
                    protected void onSuccess(BaseResponse<BaseBean> response) {
                        // 成功绑定银行卡后重新加载用户信息
                        UserInfoService.launch(BindBankCardActivity.this);
                        // After success the user lands on the card info page with no info passed,
                        // and this form closes.
                        BankcardInfoActivity.launch(BindBankCardActivity.this, null);
                        finish();
                    }
                });
    }

    /**
     * 选择银行所在城市
     */
    private void selectCity() {
        // Two chained options with the same title and local_type make a two-level pick; request
        // code 0 is passed.
        SelectListActivity.Option option = new SelectListActivity.Option();
        option.setTitle(getString(R.string.opening_bank_city));
        option.setType("local_type");
        SelectListActivity.Option deepOption = new SelectListActivity.Option();
        deepOption.setTitle(getString(R.string.opening_bank_city));
        deepOption.setType("local_type");
        option.setNext(deepOption);
        SelectListActivity.start(this, option, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result is read as a city pick, whatever the request code.
        if (resultCode == RESULT_OK) {
            LocalProvince.CityEntity city = (LocalProvince.CityEntity) data.getSerializableExtra("local_type");
            LocalProvince province = (LocalProvince) data.getSerializableExtra("next");
            // Names are joined with no separator, so a province named A and a city named B show as
            // AB.
            tvCity.setText(province.getName() + city.getName());

        }
    }
}
