/*
 * Attaches FinanceInfoActivity's views and click handling to its layout. The constructor resolves
 * each required id and fills the activity's fields for the total, the deposit row, the
 * pending-bill text and the deposit divider. It gives the deposit, business list, bank card and
 * bill list views listeners that forward to the activity's onClick.
 */
package com.sytavio.carrier.components.personalcenter.finance;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytavio.carrier.R;
import com.sytavio.carrier.common.view.activity.BaseTitleActivity_ViewBinding;

public class FinanceInfoActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  /**
   * The clickable views are kept in their own fields once their listeners are set.
   */
  private FinanceInfoActivity target;

  private View businessListView;

  private View billListView;

  private View depositView;

  private View bankcardView;

  private View withdrawView;

  @UiThread
  public FinanceInfoActivity_ViewBinding(final FinanceInfoActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mTotalMoneyTv = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'mTotalMoneyTv'", TextView.class);
    // The deposit row is both a bound field and a click source, so one lookup serves both and the
    // view is then cast to RelativeLayout.
    view = Utils.findRequiredView(source, R.id.deposit, "field 'layoutDeposit' and method 'onClick'");
    target.layoutDeposit = Utils.castView(view, R.id.deposit, "field 'layoutDeposit'", RelativeLayout.class);
    depositView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvHaveUnsureBill = Utils.findRequiredViewAsType(source, R.id.tv_have_unsure_bill, "field 'tvHaveUnsureBill'", TextView.class);
    // The divider is bound as a plain View because only its visibility is changed.
    target.dividerDeposit = Utils.findRequiredView(source, R.id.divider_deposit, "field 'dividerDeposit'");
    view = Utils.findRequiredView(source, R.id.business_list, "method 'onClick'");
    businessListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bankcard, "method 'onClick'");
    bankcardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.withdraw, "method 'onClick'");
    withdrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bill_list, "method 'onClick'");
    billListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }
}
