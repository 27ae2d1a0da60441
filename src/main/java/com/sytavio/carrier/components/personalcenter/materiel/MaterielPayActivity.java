/*
 * Shows the deposit due for the materials handed in through the intent, shows a per-type breakdown
 * on demand, and pays the deposit through WeChat. On pay, the selection is turned into a JSON
 * payload and sent together with the displayed total, and the returned info is passed to
 * WeChatUtils.pay. The payment result comes back later as a CodeNotice on EventBus. The
 * activity registers just before submitting and unregisters when a result arrives or the activity
 * is destroyed. Every method assumes materielMap was set in onCreate.
 */
package com.sytavio.carrier.components.personalcenter.materiel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.sytavio.carrier.R;
import com.sytavio.carrier.common.notice.CodeNotice;
import com.sytavio.carrier.common.utils.AppUtils;
import com.sytavio.carrier.common.utils.ClickUtils;
import com.sytavio.carrier.common.utils.MoneyUtils;
import com.sytavio.carrier.common.utils.RxSchedulers;
import com.sytavio.carrier.common.utils.ToastUtils;
import com.sytavio.carrier.common.view.activity.BaseTitleActivity;
import com.sytavio.carrier.common.widget.CommonDialog;
import com.sytavio.carrier.components.personalcenter.finance.bean.PayDepositResultInfo;
import com.sytavio.carrier.components.personalcenter.materiel.api.MaterielApi;
import com.sytavio.carrier.components.personalcenter.materiel.bean.MaterielType;
import com.sytavio.carrier.net.ServiceFactory;
import com.sytavio.carrier.net.loading.DialogSubscriber;
import com.sytavio.carrier.net.response.BaseResponse;
import com.sytavio.carrier.wxapi.WeChatUtils;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 押金充值
 */
public class MaterielPayActivity extends BaseTitleActivity {

  /**
   * The map is cast to Serializable to go into the extra, so its runtime class must be
   * serializable; otherwise the cast throws here.
   */
  public static void start(Context context,
      Map<String, List<MaterielType>> data) {
    Intent intent = new Intent(context, MaterielPayActivity.class);
    intent.putExtra("data", (Serializable) data);
    context.startActivity(intent);
  }

  @BindView(R.id.tv_money)
  protected TextView mMoneyTv;

  private Map<String, List<MaterielType>> materielMap;

  /**
   * Sums deposit × quantity over every item with a positive quantity in every map entry. For
   * example, items of 5000 × 2 and 3000 × 1 give 13000, which is formatted into mMoneyTv. That
   * text is later sent as the payment amount.
   */
  private void showTotalDeposit() {
    setTitle(R.string.pay_materiel_deposit);

    long sumDeposit = 0;
    for (Map.Entry<String, List<MaterielType>> entry : materielMap.entrySet()) {
      List<MaterielType> list = entry.getValue();
      for (MaterielType t : list) {
        if (t.getQuantity() > 0) {
          sumDeposit += t.getDeposit() * t.getQuantity();
        }
      }
    }
    mMoneyTv.setText(MoneyUtils.format(sumDeposit));
  }

  /**
   * The first pass merges quantities by material type across all map entries. The second pass
   * walks typeList, which holds the list from the last entry iterated, and writes one line per
   * type whose merged quantity is positive. For example, type 3 with quantity 2 in one entry and 1
   * in another gives one line with quantity 3.
   */
  private void showDetailDialog() {
    // 统计各个物资的数量
    SparseIntArray quantityArray = new SparseIntArray();
    List<MaterielType> typeList = null;
    for (Map.Entry<String, List<MaterielType>> entry : materielMap.entrySet()) {
      typeList = entry.getValue();
      for (MaterielType t : typeList) {
        if (t.getQuantity() > 0) {
          // SparseIntArray.get returns 0 for an absent key, so the first item of a type starts its
          // count from 0.
          int quantity = quantityArray.get(t.getMaterialType());
          quantityArray.put(t.getMaterialType(), quantity + t.getQuantity());
        }
      }
    }
    StringBuilder builder = new StringBuilder();
    for (MaterielType t : typeList) {
      int quantity = quantityArray.get(t.getMaterialType());
      if (quantity > 0) {
        // The newline goes only between lines, so the message has no leading or trailing break.
        if (builder.length() > 0) {
          builder.append("\n");
        }
        // The line amount is the item's deposit times the merged quantity, not only that item's
        // own quantity.
        String text = getString(R.string.format_materiel_deposit_detail,
            t.getMaterialTypeDisplay(), quantity, MoneyUtils.format(t.getDeposit() * quantity));
        builder.append(text);
      }
    }
    new CommonDialog.Builder(this)
        .setIcon(R.drawable.ic_dialog_money)
        .setTitle(R.string.materiel_deposit_detail)
        .setMessage(builder.toString())
        .setPositiveButton(R.string.i_know, null)
        .show();
  }

  /**
   * When WeChat is missing or unsupported, only a toast is shown: nothing is registered and no
   * request is sent.
   */
  private void checkWeChatAndPay() {
    if (!WeChatUtils.isWeChatInstalled(AppUtils.getAppContext())) {
      ToastUtils.showShortRes(R.string.wechat_tip_not_installed);
    } else if (!WeChatUtils.isPaySupported()) {
      ToastUtils.showShortRes(R.string.wechat_tip_not_support);
    } else {
      // Registration comes before the request, so the result event cannot arrive while nothing is
      // listening.
      registerEventBus();
      submitPay();
    }
  }

  /**
   * EventBus throws if the same subscriber is registered twice, so repeated pay taps must go
   * through this check.
   */
  private void registerEventBus() {
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
  }

  private void unregisterEventBus() {
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }
  }

  /**
   * Builds a map from each entry key to {materialType: [quantity, depositDisplay]}, for items with
   * a positive quantity only. Entries with no such items are left out. Gson writes the Integer
   * type keys as JSON strings; for example, type 2 with quantity 3 becomes "2":["3", …].
   */
  private void submitPay() {
    // 缴纳押金的物资列表
    Map<String, Map<Integer, List<String>>> postMaterielMap = new HashMap<>();
    for (Map.Entry<String, List<MaterielType>> entry : materielMap.entrySet()) {
      Map<Integer, List<String>> postMap = new HashMap<>();
      List<MaterielType> list = entry.getValue();
      for (MaterielType t : list) {
        if (t.getQuantity() > 0) {
          List<String> values = new ArrayList<>();
          values.add(String.valueOf(t.getQuantity()));
          values.add(t.getDepositDisplay());
          postMap.put(t.getMaterialType(), values);
        }
      }
      if (postMap.size() > 0) {
        postMaterielMap.put(entry.getKey(), postMap);
      }
    }
    // 发送请求
    String postMaterielData = new Gson().toJson(postMaterielMap);
    // The amount sent is the formatted text that showTotalDeposit put in mMoneyTv, not a number
    // recomputed here.
    String money = mMoneyTv.getText().toString();
    ServiceFactory.getService(MaterielApi.class)
        .applyCollect(postMaterielData, money, 10)
        .compose(RxSchedulers.ioMainSchedulers())
        .as(autoDispose())
        .subscribe(new DialogSubscriber<PayDepositResultInfo>(this) {
          // Only a successful response reaches here. WeChat then opens, and its outcome is
          // delivered later to payResult.
          @Override
          protected void onSuccess(BaseResponse<PayDepositResultInfo> response) {
            // 返回充值信息 调用微信sdk
            WeChatUtils.pay(response.getInfo());
          }
        });
  }

  @SuppressWarnings("unused")
  @OnClick({R.id.tv_view_detail, R.id.btn_pay})
  protected void onClick(View view) {
    // A click that ClickUtils rejects is ignored before the view id is even checked.
    if (!ClickUtils.isClickAllowed()) {
      return;
    }
    switch (view.getId()) {
      case R.id.btn_pay:
        checkWeChatAndPay();
        break;
      case R.id.tv_view_detail:
        showDetailDialog();
        break;
      default:
        break;
    }
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_pay);

    // The cast is unchecked. If the extra is absent, the activity finishes before showTotalDeposit
    // runs, so the other methods never see a null map.
    materielMap = (Map<String, List<MaterielType>>) getIntent().getSerializableExtra("data");
    if (materielMap == null) {
      finish();
      return;
    }
    showTotalDeposit();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // This covers the case where the user leaves before any payment result arrives; the guarded
    // unregister is harmless if payResult already unregistered.
    unregisterEventBus();
  }

  /**
   * 支付结果回调
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void payResult(CodeNotice codeResult) {
    // Unregistering first means one result is handled per submission; the next pay tap registers
    // again.
    unregisterEventBus();
    int code = codeResult.getCode();
    // 0 支付成功，-2 用户取消
    if (code == BaseResp.ErrCode.ERR_OK) {
      // On success the management screen is opened; this activity is not finished here.
      MaterielManageActivity.start(this);
    } else {
      // Any code other than 0 or -2 is shown as a failure.
      int errorMsg = code == BaseResp.ErrCode.ERR_USER_CANCEL ? R.string.msg_pay_cancel
          : R.string.msg_pay_failed;
      ToastUtils.showShortRes(errorMsg);
    }
  }
}
