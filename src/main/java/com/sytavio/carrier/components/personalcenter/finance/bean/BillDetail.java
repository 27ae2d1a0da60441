/*
 * Holds the full detail of one bill flow entry parsed from JSON: the waybill and task it belongs
 * to, the route, vehicle and driver, the work, departure and finish times, and the money involved.
 * Each kind of state (flow type, flow status, receipt status, exception status) arrives as an int
 * code and a separate display string. These pairs are independent fields, so nothing here keeps a
 * code and its text in step. Every field is set by Gson and read through getters.
 */
package com.sytavio.carrier.components.personalcenter.finance.bean;

import com.google.gson.annotations.SerializedName;
import com.sytavio.carrier.common.bean.BaseBean;

public class BillDetail extends BaseBean {

    private static final long serialVersionUID = 7703781101601929364L;

    /**
     * 运单编号
     */
    @SerializedName("waybill_id")
    private int waybillId;

    /**
     * 流水编号
     */
    @SerializedName("flow_id")
    private String flowId;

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
     * 任务编号
     */
    @SerializedName("task_id")
    private String taskId;

    /**
     * 出发地
     */
    @SerializedName("start_point")
    private String startPoint;

    /**
     * 目的地
     */
    @SerializedName("end_point")
    private String endPoint;

    /**
     * 车型
     */
    @SerializedName("car_type_name")
    private String carTypeName;

    /**
     * 车号
     */
    @SerializedName("car_num")
    private String carNum;

    /**
     * 司机名
     */
    @SerializedName("driver_name")
    private String driverName;

    /**
     *  开始作业时间
     */
    @SerializedName("work_begin_time")
    private String workBeginTime;

    /**
     * 完成时间
     */
    @SerializedName("finish_time")
    private String finishTime;

    /**
     * 签回单状态
     */
    @SerializedName("receipt_status")
    private int receiptStatus;

    /**
     * 签回单状态显示信息
     */
    @SerializedName("receipt_status_display")
    private String receiptStatusDisplay;

    /**
     * 发车时间
     */
    @SerializedName("start_delivery_time")
    private String startDeliveryTime;

    /**
     * 异常状态
     */
    @SerializedName("exception_status")
    private int exceptionStatus;

    /**
     * 异常状态描述信息
     */
    @SerializedName("exception_status_display")
    private String exceptionStatusDisplay;

    /**
     * 金额
     */
    private String money;

    public String getCarNum() {
        return carNum;
    }

    public String getCarTypeName() {
        return carTypeName;
    }

    public String getDriverName() {
        return driverName;
    }

    public String getEndPoint() {
        return endPoint;
    }

    /**
     * The code is the raw int; getExceptionStatusDisplay gives its text as the server sent it.
     */
    public int getExceptionStatus() {
        return exceptionStatus;
    }

    public String getExceptionStatusDisplay() {
        return exceptionStatusDisplay;
    }

    /**
     * Times, like the work-begin and departure times, are kept as raw strings, and no parsing or
     * time-zone handling happens here.
     */
    public String getFinishTime() {
        return finishTime;
    }

    public String getFlowId() {
        return flowId;
    }

    /**
     * The flow status code pairs with getFlowStatusDisplay in the same way as the exception
     * status.
     */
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
     * money is a String taken from the JSON key of the same name, so any arithmetic needs parsing
     * first.
     */
    public String getMoney() {
        return money;
    }

    public int getReceiptStatus() {
        return receiptStatus;
    }

    public String getReceiptStatusDisplay() {
        return receiptStatusDisplay;
    }

    public String getStartPoint() {
        return startPoint;
    }

    public String getStartDeliveryTime() {
        return startDeliveryTime;
    }

    public String getTaskId() {
        return taskId;
    }

    /**
     * The waybill id is an int, while the task and flow ids are strings, so each must match that
     * JSON type for Gson to read it.
     */
    public int getWaybillId() {
        return waybillId;
    }

    public String getWorkBeginTime() {
        return workBeginTime;
    }
}
