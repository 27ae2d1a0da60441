/*
 * Binds a withdrawal-history row holder to its views and a string resource, and later releases
 * them. The constructor finds three required TextViews in the row's inflated view, stores them in
 * the holder's fields, and then loads the negative-money format string. unbind clears the link and
 * the view fields, and can run only once per binding.
 */
package com.sytavio.carrier.components.personalcenter.finance.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytavio.carrier.R;

public class WithdrawHistoryListAdapter$WithdrawHistoryListViewHolder_ViewBinding implements Unbinder {
  private WithdrawHistoryListAdapter.WithdrawHistoryListViewHolder target;

  @UiThread
  public WithdrawHistoryListAdapter$WithdrawHistoryListViewHolder_ViewBinding(WithdrawHistoryListAdapter.WithdrawHistoryListViewHolder target,
      View source) {
    this.target = target;

    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    // The format string is read through the row view's context, so it follows that context's
    // locale and configuration.
    target.mNegativeMoney = res.getString(R.string.money_negative);
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawHistoryListAdapter.WithdrawHistoryListViewHolder target = this.target;
    // A second call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the view references are cleared; the loaded format string stays on the holder.
    target.tvDesc = null;
    target.tvTime = null;
    target.tvMoney = null;
  }
}
