/*
 * Binds the deposit payment screen: it puts the amount TextView into mMoneyTv and sends clicks on
 * the detail link and the pay button to MaterielPayActivity.onClick.
 */
package com.sytavio.carrier.components.personalcenter.materiel;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytavio.carrier.R;
import com.sytavio.carrier.common.view.activity.BaseTitleActivity_ViewBinding;

public class MaterielPayActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private MaterielPayActivity target;

  private View viewTvViewDetail;

  private View viewBtnPay;

  @UiThread
  public MaterielPayActivity_ViewBinding(final MaterielPayActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // mMoneyTv must be bound before onCreate's showTotalDeposit writes to it; a missing or wrongly
    // typed view throws here.
    target.mMoneyTv = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'mMoneyTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_view_detail, "method 'onClick'");
    viewTvViewDetail = view;
    // Both listeners call the same onClick, which then applies its own ClickUtils gate on top of
    // this debounce.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pay, "method 'onClick'");
    viewBtnPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }
}
