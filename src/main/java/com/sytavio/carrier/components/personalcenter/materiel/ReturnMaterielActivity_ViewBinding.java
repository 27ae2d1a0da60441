/*
 * Binds the return screen: it fills the recycler, bottom bar, select-all checkbox, amount view and
 * confirm button fields, and sends confirm clicks to ReturnMaterielActivity.onClick.
 */
package com.sytavio.carrier.components.personalcenter.materiel;

import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.sytavio.carrier.R;
import com.sytavio.carrier.common.view.activity.BaseTitleActivity_ViewBinding;

public class ReturnMaterielActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private ReturnMaterielActivity target;

  private View viewBtnConfirm;

  @UiThread
  public ReturnMaterielActivity_ViewBinding(final ReturnMaterielActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Every field here is required. A missing id or wrong type throws at once, so the activity
    // uses them without null checks.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", XRecyclerView.class);
    target.mBottomLayout = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'mBottomLayout'", ViewGroup.class);
    target.mAllCb = Utils.findRequiredViewAsType(source, R.id.cb_all, "field 'mAllCb'", CheckBox.class);
    target.mMoneyTv = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'mMoneyTv'", TextView.class);
    // The confirm button is both a field and a click target, so one lookup serves both: it is cast
    // to Button for mConfirmBtn and the same view gets the listener.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'mConfirmBtn' and method 'onClick'");
    target.mConfirmBtn = Utils.castView(view, R.id.btn_confirm, "field 'mConfirmBtn'", Button.class);
    viewBtnConfirm = view;
    // Rapid repeat taps are dropped here, before onClick applies its own ClickUtils gate and opens
    // the dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }
}
