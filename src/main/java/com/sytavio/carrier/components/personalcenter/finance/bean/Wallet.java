/*
 * Summarises a user's wallet parsed from JSON: total balance, deposit amount and status, paid and
 * unpaid carriage, and the linked bank card. Gson builds the nested BankCardInfo from the
 * bank_info object, so the whole wallet comes from one response.
 */
package com.sytavio.carrier.components.personalcenter.finance.bean;

import com.google.gson.annotations.SerializedName;
import com.sytavio.carrier.common.bean.BaseBean;

public class Wallet extends BaseBean {

    private static final long serialVersionUID = 5879942368504885274L;

    @SerializedName("bank_info")
    private BankCardInfo bankInfo;

    //保证金
    private String deposit;

    //保证金状态
    @SerializedName("deposit_status")
    private int depositStatus;

    //累计已支付运费
    @SerializedName("has_paid_carriage")
    private int hasPaidCarriage;

    //累计已支付运费显示信息
    @SerializedName("has_paid_carriage_display")
    private String hasPaidCarriageDisplay;

    //未支付运费显示信息
    @SerializedName("no_paid_carriage_display")
    private String noPaidCarriageDisplay;

    //钱包总额
    @SerializedName("total_money")
    private String totalMoney;

    /**
     * This is null when the JSON has no bank_info, so check it before reading card fields.
     */
    public BankCardInfo getBankInfo() {
        return bankInfo;
    }

    public String getDeposit() {
        return deposit;
    }

    public int getDepositStatus() {
        return depositStatus;
    }

    /**
     * Paid carriage is an int, while the other amounts are strings; its readable form is in the
     * separate display field.
     */
    public int getHasPaidCarriage() {
        return hasPaidCarriage;
    }

    public String getHasPaidCarriageDisplay() {
        return hasPaidCarriageDisplay;
    }

    public String getNoPaidCarriageDisplay() {
        return noPaidCarriageDisplay;
    }

    public String getTotalMoney() {
        return totalMoney;
    }
}
