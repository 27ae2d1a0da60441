/*
 * Binds BankcardInfoActivity's two view fields to the inflated layout, after the base title
 * binding has done its own lookups.
 */
package com.sytavio.carrier.components.personalcenter.finance;

import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.sytavio.carrier.R;
import com.sytavio.carrier.common.view.activity.BaseTitleActivity_ViewBinding;

public class BankcardInfoActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
    private BankcardInfoActivity target;

    @UiThread
    public BankcardInfoActivity_ViewBinding(BankcardInfoActivity target, View source) {
        super(target, source);

        this.target = target;

        // These are required lookups: a missing or wrongly typed view fails during binding, and
        // the quoted field name appears in the error.
        target.tvBankCardNumber = Utils.findRequiredViewAsType(source, R.id.tv_bank_card_number, "field 'tvBankCardNumber'", TextView.class);
        target.layoutBankView = Utils.findRequiredViewAsType(source, R.id.bank_view, "field 'layoutBankView'", ViewGroup.class);
    }
}
