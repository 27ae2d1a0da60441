/*
 * Carries one driver work record as parsed from JSON by Gson, mapping snake_case keys to fields
 * through annotations. It exposes getters only, so its values come from parsing, and HistoryWork
 * extends it with a cancel reason. The work-list row reads these from it: price text, start time,
 * route points, show status and its text, vehicle number, type name, and driver name and mobile.
 */
package com.sytavio.carrier.components.workbench.bean;

import com.google.gson.annotations.SerializedName;
import com.sytavio.carrier.common.bean.BaseBean;

import java.util.List;

/**
 * 司机工作、历史业务订单 Bean, 二者共同的属性提取在父类，子类只定义自己特有的属性.
 */
public class Work extends BaseBean {

    /**
     * Fixed so that Java serialization stays compatible when fields change.
     */
    private static final long serialVersionUID = 1057730897892390587L;

    @SerializedName("task_id")
    private String taskId;

    @SerializedName("packet_id")
    private String packetId;

    @SerializedName("waybill_id")
    private String waybillId;

    /**
     * Numeric price kept next to dealPriceDisplay; the row shows only the display text, inside the
     * freight_charge string.
     */
    @SerializedName("deal_price")
    private int dealPrice;

    @SerializedName("deal_price_display")
    private String dealPriceDisplay;

    @SerializedName("exception_status_display")
    private String exceptionStatusDisplay;

    @SerializedName("order_input_type")
    private int orderInputType;

    /**
     * Three status pairs live side by side: status, showStatus and exceptionStatus, each with its
     * own display text.
     */
    private int status;

    @SerializedName("status_display")
    private String statusDisplay;

    /**
     * The row colours its badge green only when this is 10 and orange otherwise, then shows
     * showStatusDisplay.
     */
    @SerializedName("show_status")
    private int showStatus;

    @SerializedName("show_status_display")
    private String showStatusDisplay;

    @SerializedName("exception_status")
    private int exceptionStatus;


    @SerializedName("start_delivery_time")
    private String startDeliveryTime;

    /**
     * Plain int from time_cost; a missing key reads as 0.
     */
    @SerializedName("time_cost")
    private int timeCost;

    @SerializedName("driver_name")
    private String driverName;

    /**
     * Used twice by the row: inside the name-with-phone text and as the part passed to the
     * highlighter.
     */
    @SerializedName("driver_mobile")
    private String driverMobile;

    @SerializedName("car_num")
    private String carNum;

    @SerializedName("car_type_name")
    private String carTypeName;

    @SerializedName("driver_id")
    private int driverId;

    @SerializedName("work_begin_time")
    private String workBeginTime;

    @SerializedName("work_end_time")
    private String workEndTime;

    @SerializedName("finish_time")
    private String finishTime;

    @SerializedName("cancel_time")
    private String cancelTime;

    @SerializedName("receipt_status")
    private int receiptStatus;

    @SerializedName("receipt_status_display")
    private String receiptStatusDisplay;

    /**
     * The bottom prices arrive as strings, unlike the int dealPrice.
     */
    @SerializedName("transport_bottom_price")
    private String transportBottomPrice;

    /**
     * Parsed into CarTypeInfo, which declares no fields, so any keys under car_type_info are
     * dropped and only null versus present survives.
     */
    @SerializedName("car_type_info")
    private CarTypeInfo carTypeInfo;

    @SerializedName("customer_bottom_price")
    private String customerBottomPrice;

    /**
     * Order matters here: the row treats the first point as the start and the last as the end, and
     * shows the more-points link when there are more than two. The list is null when the key is
     * absent.
     */
    private List<DistributionSite> points;

    @SerializedName("scene_mode")
    private int sceneMode;

    @SerializedName("routing_type")
    private int routingType;

    /**
     * Getters return the stored values unchanged, with no defaults applied.
     */
    public String getCancelTime() {
        return cancelTime;
    }

    public String getCarNum() {
        return carNum;
    }

    public CarTypeInfo getCarTypeInfo() {
        return carTypeInfo;
    }

    public String getCarTypeName() {
        return carTypeName;
    }

    public String getCustomerBottomPrice() {
        return customerBottomPrice;
    }

    public int getDealPrice() {
        return dealPrice;
    }

    public String getDealPriceDisplay() {
        return dealPriceDisplay;
    }

    public int getDriverId() {
        return driverId;
    }

    public String getDriverMobile() {
        return driverMobile;
    }

    public String getDriverName() {
        return driverName;
    }

    public int getExceptionStatus() {
        return exceptionStatus;
    }

    public String getExceptionStatusDisplay() {
        return exceptionStatusDisplay;
    }

    public String getFinishTime() {
        return finishTime;
    }

    public int getOrderInputType() {
        return orderInputType;
    }

    public String getPacketId() {
        return packetId;
    }

    public List<DistributionSite> getPoints() {
        return points;
    }

    public int getReceiptStatus() {
        return receiptStatus;
    }

    public String getReceiptStatusDisplay() {
        return receiptStatusDisplay;
    }

    public int getRoutingType() {
        return routingType;
    }

    public int getSceneMode() {
        return sceneMode;
    }

    public int getShowStatus() {
        return showStatus;
    }

    public String getShowStatusDisplay() {
        return showStatusDisplay;
    }

    public String getStartDeliveryTime() {
        return startDeliveryTime;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusDisplay() {
        return statusDisplay;
    }

    public String getTaskId() {
        return taskId;
    }

    public int getTimeCost() {
        return timeCost;
    }

    public String getTransportBottomPrice() {
        return transportBottomPrice;
    }

    public String getWaybillId() {
        return waybillId;
    }

    public String getWorkBeginTime() {
        return workBeginTime;
    }

    public String getWorkEndTime() {
        return workEndTime;
    }

    public static class CarTypeInfo {
    }
}
