/*
 * Binds the refunded materiel screen: it puts the recycler and the tips TextView into the
 * activity's fields.
 */
package com.sytavio.carrier.components.personalcenter.materiel;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.sytavio.carrier.R;
import com.sytavio.carrier.common.view.activity.BaseTitleActivity_ViewBinding;

public class RefundedMaterielActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private RefundedMaterielActivity target;

  @UiThread
  public RefundedMaterielActivity_ViewBinding(RefundedMaterielActivity target, View source) {
    super(target, source);

    this.target = target;

    // Both views are required. A missing id or wrong type throws here, so loadPage can use the
    // fields without null checks.
    target.mRefundedMaterielRecycler = Utils.findRequiredViewAsType(source, R.id.refunded_materiel_recycler, "field 'mRefundedMaterielRecycler'", XRecyclerView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
  }
}
