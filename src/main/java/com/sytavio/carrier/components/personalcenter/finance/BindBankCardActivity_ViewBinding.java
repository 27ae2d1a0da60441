/*
 * Connects BindBankCardActivity's fields and click handler to its layout. The constructor looks up
 * each required view by id and assigns the five form views to the activity's fields. It gives the
 * save button, the opening-bank row and the bank-city row click listeners that all forward to the
 * activity's onClick, which tells them apart by view id.
 */
package com.sytavio.carrier.components.personalcenter.finance;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytavio.carrier.R;
import com.sytavio.carrier.common.view.activity.BaseTitleActivity_ViewBinding;
import com.sytavio.carrier.common.widget.SeparatorEditText;

public class BindBankCardActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  /**
   * The activity that receives the views; the three View fields below keep the clickable views
   * that were given listeners.
   */
  private BindBankCardActivity target;

  private View openingBankView;

  private View saveView;

  private View bankCityView;

  @UiThread
  public BindBankCardActivity_ViewBinding(final BindBankCardActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tvCardHolder = Utils.findRequiredViewAsType(source, R.id.tv_card_holder, "field 'tvCardHolder'", TextView.class);
    target.tvOpeningBank = Utils.findRequiredViewAsType(source, R.id.tv_opening_bank, "field 'tvOpeningBank'", TextView.class);
    target.mBankBranchEdit = Utils.findRequiredViewAsType(source, R.id.et_bank_branch, "field 'mBankBranchEdit'", EditText.class);
    target.etCardNumber = Utils.findRequiredViewAsType(source, R.id.et_card_number, "field 'etCardNumber'", SeparatorEditText.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
    // These ids must match the cases in onClick's switch, and each forwarded click still passes
    // through ClickUtils's own check there.
    view = Utils.findRequiredView(source, R.id.save, "method 'onClick'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_opening_bank, "method 'onClick'");
    openingBankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_bank_city, "method 'onClick'");
    bankCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }
}
