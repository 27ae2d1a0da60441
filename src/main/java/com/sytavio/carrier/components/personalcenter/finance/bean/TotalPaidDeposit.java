/*
 * Holds one total of paid deposits, read as a string from the total_paid_deposit JSON key and
 * exposed through a single getter.
 */
package com.sytavio.carrier.components.personalcenter.finance.bean;

import com.google.gson.annotations.SerializedName;
import com.sytavio.carrier.common.bean.BaseBean;

public class TotalPaidDeposit extends BaseBean{

    private static final long serialVersionUID = -4797026240399714578L;

    @SerializedName("total_paid_deposit")
    private String totalPaidDeposit;

    public String getTotalPaidDeposit() {
        return totalPaidDeposit;
    }

}
