/*
 * Holds deposit information from JSON: the deposit amount as a string, a paid flag and a record
 * id.
 */
package com.sytavio.carrier.components.personalcenter.finance.bean;

import com.google.gson.annotations.SerializedName;
import com.sytavio.carrier.common.bean.BaseBean;

public class OperationDepositInfo extends BaseBean {

    private static final long serialVersionUID = 191090751577483227L;
    @SerializedName("deposit_money")
    private String depositMoney;
    @SerializedName("has_paid_deposit")
    private int hasPaidDeposit;

    @SerializedName("record_id")
    private String recordId;

    public String getDepositMoney() {
        return depositMoney;
    }

    /**
     * The paid state is an int read from has_paid_deposit, not a boolean, and this class gives no
     * meaning to its values.
     */
    public int getHasPaidDeposit() {
        return hasPaidDeposit;
    }

    public String getRecordId() {
        return recordId;
    }
}
