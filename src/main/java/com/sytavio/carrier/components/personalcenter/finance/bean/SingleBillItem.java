/*
 * Describes one money flow inside a day's bill: the vehicle number, the flow id, the flow type and
 * status each as an int code with display text, and the amount. Every field here also appears in
 * BillDetail under the same JSON key.
 */
package com.sytavio.carrier.components.personalcenter.finance.bean;

import com.google.gson.annotations.SerializedName;
import com.sytavio.carrier.common.bean.BaseBean;

public class SingleBillItem extends BaseBean {

    private static final long serialVersionUID = 4944876811746350517L;

    /**
     * 车号
     */
    @SerializedName("car_num")
    private String carNum;

    /**
     * 流水编号
     */
    @SerializedName("flow_id")
    private String flowId;

    /**
     * 流水状态
     */
    @SerializedName("flow_status")
    private int flowStatus;

    /**
     * 流水状态显示信息
     */
    @SerializedName("flow_status_display")
    private String flowStatusDisplay;

    /**
     * 流水类型
     */
    @SerializedName("flow_type")
    private int flowType;

    /**
     * 流水类型显示信息
     */
    @SerializedName("flow_type_display")
    private String flowTypeDisplay;

    /**
     * 金额
     */
    private String money;

    public String getCarNum() {
        return carNum;
    }

    public String getFlowId() {
        return flowId;
    }

    public int getFlowStatus() {
        return flowStatus;
    }

    public String getFlowStatusDisplay() {
        return flowStatusDisplay;
    }

    public int getFlowType() {
        return flowType;
    }

    public String getFlowTypeDisplay() {
        return flowTypeDisplay;
    }

    /**
     * money maps to the JSON key money by field name and is kept as text, so it must be parsed
     * before any sums are made.
     */
    public String getMoney() {
        return money;
    }
}
