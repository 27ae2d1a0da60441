package com.sytavio.carrier.components.personalcenter.finance.bean;

import com.google.gson.annotations.SerializedName;
import com.sytavio.carrier.common.bean.BaseBean;

/**
 * One account flow (an income or spending record) of the flow list; money is the raw signed amount,
 * moneyDisplay the text to show.
 */
public class Flow extends BaseBean {
    private static final long serialVersionUID = 1L;

    /**
     * 流水类型描述
     */
    @SerializedName("type_desc")
    private String typeDesc;
    /**
     * 创建时间
     */
    @SerializedName("created_time")
    private String createdTime;
    /**
     * 司机姓名，没有司机时为空
     */
    @SerializedName("driver_name")
    private String driverName;
    /**
     * 司机电话
     */
    @SerializedName("driver_phone")
    private String driverPhone;
    /**
     * 状态：20 和 30 时显示状态描述
     */
    private int status;
    /**
     * 状态描述
     */
    @SerializedName("status_desc")
    private String statusDesc;
    /**
     * 金额，负数为支出
     */
    private long money;
    /**
     * 金额显示信息
     */
    @SerializedName("money_display")
    private String moneyDisplay;

    public String getTypeDesc() {
        return typeDesc;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public String getDriverName() {
        return driverName;
    }

    public String getDriverPhone() {
        return driverPhone;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public long getMoney() {
        return money;
    }

    public String getMoneyDisplay() {
        return moneyDisplay;
    }
}
