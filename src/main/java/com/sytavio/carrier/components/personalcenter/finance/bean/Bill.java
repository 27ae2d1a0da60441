/*
 * Describes one bill as sent in JSON: its id, a numeric status with matching display text, the
 * start and end dates of the period it covers, a memo and a payee type. Gson fills the fields,
 * which are read only through getters.
 */
package com.sytavio.carrier.components.personalcenter.finance.bean;

import com.google.gson.annotations.SerializedName;
import com.sytavio.carrier.common.bean.BaseBean;

public class Bill extends BaseBean {

    private static final long serialVersionUID = -2024854272760709365L;

    /**
     * 账单编号
     */
    @SerializedName("bill_id")
    private String billId;

    /**
     * 状态
     */
    private int status;

    /**
     * 状态显示信息
     */
    @SerializedName("status_display")
    private String statusDisplay;

    /**
     * 账单周期开始日期
     */
    @SerializedName("begin_date")
    private String beginDate;

    /**
     * 账单周期结束日期
     */
    @SerializedName("end_date")
    private String endDate;

    /**
     * 账单描述
     */
    private String memo;

    /**
     * 账单类型
     */
    @SerializedName("payee_type")
    private int payeeType;

    /**
     * The dates stay as the raw strings from JSON; nothing here parses them or checks that the
     * begin date comes before the end date.
     */
    public String getBeginDate() {
        return beginDate;
    }

    public String getBillId() {
        return billId;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getMemo() {
        return memo;
    }

    public int getPayeeType() {
        return payeeType;
    }

    /**
     * status has no SerializedName, so Gson matches it by the field name itself, as it does for
     * memo.
     */
    public int getStatus() {
        return status;
    }

    public String getStatusDisplay() {
        return statusDisplay;
    }
}
