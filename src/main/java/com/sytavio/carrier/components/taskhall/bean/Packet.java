/*
 * Models one packet as it arrives in JSON: Gson maps each key named in @SerializedName onto a
 * field, and parses the nested car_info and driver_info objects into CarInfo and DriverInfo. Many
 * states come in pairs, a numeric code and a ready-made display string, so screens can show the
 * text while logic compares the number. PacketDetail extends this class with counts and a task
 * list, and reuses every key declared here. The class has no logic of its own: getters return
 * stored values and setters overwrite them.
 */
package com.sytavio.carrier.components.taskhall.bean;

import com.google.gson.annotations.SerializedName;
import com.sytavio.carrier.common.bean.BaseBean;

public class Packet extends BaseBean {
    /**
     * Times, distances and the time cost are kept as strings exactly as sent; nothing here parses
     * or compares them.
     */
    @SerializedName(value = "accept_end_time")
    private String acceptEndTime;
    @SerializedName(value = "apply_carrier_id")
    private String applyCarrierId;
    /**
     * Null when the JSON has no car_info object, so callers must check it before reading the car
     * number or type name.
     */
    @SerializedName(value = "car_info")
    private CarInfo carInfo;
    /**
     * A plain string here, while Task maps the same key to a CarTypeDisplay object, so the two
     * payloads send different shapes under one name.
     */
    @SerializedName(value = "car_type_display")
    private String carTypeDisplay;
    @SerializedName(value = "creater_phone")
    private String createrPhone;
    /**
     * Int counts and codes default to 0 when their key is absent, so a 0 can mean either that zero
     * was sent or that nothing was sent.
     */
    @SerializedName(value = "current_need_driver_count")
    private int currentNeedDriverCount;
    /**
     * The raw price as a long, next to the display string in dealPriceDisplay. Neither is derived
     * from the other here, so calling one setter leaves the other unchanged.
     */
    @SerializedName(value = "deal_price")
    private long dealPrice;
    @SerializedName(value = "deal_price_display")
    private String dealPriceDisplay;
    @SerializedName(value = "description")
    private String description;
    @SerializedName(value = "dispatch_carrier_id")
    private String dispatchCarrierId;
    /**
     * Dispatch, grab and match each pair a status code with display text. The code and its text
     * are set independently, and this class does not keep them in step.
     */
    @SerializedName(value = "dispatch_record_status")
    private int dispatchRecordStatus;
    @SerializedName(value = "dispatch_record_status_display")
    private String dispatchRecordStatusDisplay;
    @SerializedName(value = "distance_max")
    private String distanceMax;
    @SerializedName(value = "distance_min")
    private String distanceMin;
    /**
     * Like carInfo, this is null when the driver_info object is missing from the JSON.
     */
    @SerializedName(value = "driver_info")
    private DriverInfo driverInfo;
    @SerializedName(value = "end_address")
    private String endAddress;
    /**
     * The apply, dispatch and grab carrier ids are independent strings, and any of them is null if
     * its key is missing.
     */
    @SerializedName(value = "grab_carrier_id")
    private String grabCarrierId;
    @SerializedName(value = "grab_record_status")
    private int grabRecordStatus;
    @SerializedName(value = "grab_record_status_display")
    private String grabRecordStatusDisplay;
    /**
     * lineName, routingType and transportRulesPhoto have getters but no setters. Gson writes
     * fields directly, so parsing still fills them.
     */
    @SerializedName(value = "line_name")
    private String lineName;
    /**
     * matchType and matchStatus follow the same code-plus-display pattern, and this class defines
     * no constants for their values.
     */
    @SerializedName(value = "match_status")
    private int matchStatus;
    @SerializedName(value = "match_status_display")
    private String matchStatusDisplay;
    @SerializedName(value = "match_type")
    private int matchType;
    @SerializedName(value = "match_type_display")
    private String matchTypeDisplay;
    @SerializedName(value = "packet_id")
    private String packetId;
    @SerializedName(value = "packet_status")
    private int packetStatus;
    @SerializedName(value = "packet_status_display")
    private String packetStatusDisplay;
    /**
     * packetType has no display twin, so anything that shows it must turn the code into text
     * itself.
     */
    @SerializedName(value = "packet_type")
    private int packetType;
    @SerializedName(value = "routing_type")
    private int routingType;
    @SerializedName(value = "start_address")
    private String startAddress;
    /**
     * taskCount arrives as its own key; PacketDetail's taskList is not used to compute it.
     */
    @SerializedName(value = "task_count")
    private int taskCount;
    /**
     * Unlike the other status fields this one is a String, so it holds whatever text the JSON
     * carries rather than a numeric code.
     */
    @SerializedName(value = "task_record_status")
    private String taskRecordStatus;
    @SerializedName(value = "time_cost")
    private String timeCost;
    /**
     * Pairs with currentNeedDriverCount; nothing here checks that the current count stays at or
     * below the total.
     */
    @SerializedName(value = "total_need_driver_count")
    private int totalNeedDriverCount;
    @SerializedName(value = "transport_rules_photo")
    private String transportRulesPhoto;
    @SerializedName(value = "work_begin_time")
    private String workBeginTime;

    /**
     * Getters return the stored value or reference directly, so nested beans come back uncopied
     * and editing them changes this packet.
     */
    public String getAcceptEndTime() {
        return acceptEndTime;
    }

    public String getApplyCarrierId() {
        return applyCarrierId;
    }

    public CarInfo getCarInfo() {
        return carInfo;
    }

    public String getCarTypeDisplay() {
        return carTypeDisplay;
    }

    public String getCreaterPhone() {
        return createrPhone;
    }

    public int getCurrentNeedDriverCount() {
        return currentNeedDriverCount;
    }

    public long getDealPrice() {
        return dealPrice;
    }

    public String getDealPriceDisplay() {
        return dealPriceDisplay;
    }

    public String getDescription() {
        return description;
    }

    public String getDispatchCarrierId() {
        return dispatchCarrierId;
    }

    public int getDispatchRecordStatus() {
        return dispatchRecordStatus;
    }

    public String getDispatchRecordStatusDisplay() {
        return dispatchRecordStatusDisplay;
    }

    public String getDistanceMax() {
        return distanceMax;
    }

    public String getDistanceMin() {
        return distanceMin;
    }

    public DriverInfo getDriverInfo() {
        return driverInfo;
    }

    public String getEndAddress() {
        return endAddress;
    }

    public String getGrabCarrierId() {
        return grabCarrierId;
    }

    public int getGrabRecordStatus() {
        return grabRecordStatus;
    }

    public String getGrabRecordStatusDisplay() {
        return grabRecordStatusDisplay;
    }

    public String getLineName() {
        return lineName;
    }

    public int getMatchStatus() {
        return matchStatus;
    }

    public String getMatchStatusDisplay() {
        return matchStatusDisplay;
    }

    public int getMatchType() {
        return matchType;
    }

    public String getMatchTypeDisplay() {
        return matchTypeDisplay;
    }

    public String getPacketId() {
        return packetId;
    }

    public int getPacketStatus() {
        return packetStatus;
    }

    public String getPacketStatusDisplay() {
        return packetStatusDisplay;
    }

    public int getPacketType() {
        return packetType;
    }

    public int getRoutingType() {
        return routingType;
    }

    public String getStartAddress() {
        return startAddress;
    }

    public int getTaskCount() {
        return taskCount;
    }

    public String getTaskRecordStatus() {
        return taskRecordStatus;
    }

    public String getTimeCost() {
        return timeCost;
    }

    public int getTotalNeedDriverCount() {
        return totalNeedDriverCount;
    }

    public String getTransportRulesPhoto() {
        return transportRulesPhoto;
    }

    public String getWorkBeginTime() {
        return workBeginTime;
    }

    /**
     * Setters only assign; they validate nothing and accept null.
     */
    public void setAcceptEndTime(String acceptEndTime) {
        this.acceptEndTime = acceptEndTime;
    }

    public void setApplyCarrierId(String applyCarrierId) {
        this.applyCarrierId = applyCarrierId;
    }

    public void setCarInfo(CarInfo carInfo) {
        this.carInfo = carInfo;
    }

    public void setCarTypeDisplay(String carTypeDisplay) {
        this.carTypeDisplay = carTypeDisplay;
    }

    public void setCreaterPhone(String createrPhone) {
        this.createrPhone = createrPhone;
    }

    public void setCurrentNeedDriverCount(int currentNeedDriverCount) {
        this.currentNeedDriverCount = currentNeedDriverCount;
    }

    public void setDealPrice(long dealPrice) {
        this.dealPrice = dealPrice;
    }

    public void setDealPriceDisplay(String dealPriceDisplay) {
        this.dealPriceDisplay = dealPriceDisplay;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDispatchCarrierId(String dispatchCarrierId) {
        this.dispatchCarrierId = dispatchCarrierId;
    }

    public void setDispatchRecordStatus(int dispatchRecordStatus) {
        this.dispatchRecordStatus = dispatchRecordStatus;
    }

    public void setDispatchRecordStatusDisplay(String dispatchRecordStatusDisplay) {
        this.dispatchRecordStatusDisplay = dispatchRecordStatusDisplay;
    }

    public void setDistanceMax(String distanceMax) {
        this.distanceMax = distanceMax;
    }

    public void setDistanceMin(String distanceMin) {
        this.distanceMin = distanceMin;
    }

    public void setDriverInfo(DriverInfo driverInfo) {
        this.driverInfo = driverInfo;
    }

    public void setEndAddress(String endAddress) {
        this.endAddress = endAddress;
    }

    public void setGrabCarrierId(String grabCarrierId) {
        this.grabCarrierId = grabCarrierId;
    }

    public void setGrabRecordStatus(int grabRecordStatus) {
        this.grabRecordStatus = grabRecordStatus;
    }

    public void setGrabRecordStatusDisplay(String grabRecordStatusDisplay) {
        this.grabRecordStatusDisplay = grabRecordStatusDisplay;
    }

    public void setMatchStatus(int matchStatus) {
        this.matchStatus = matchStatus;
    }

    public void setMatchStatusDisplay(String matchStatusDisplay) {
        this.matchStatusDisplay = matchStatusDisplay;
    }

    public void setMatchType(int matchType) {
        this.matchType = matchType;
    }

    public void setMatchTypeDisplay(String matchTypeDisplay) {
        this.matchTypeDisplay = matchTypeDisplay;
    }

    public void setPacketId(String packetId) {
        this.packetId = packetId;
    }

    public void setPacketStatus(int packetStatus) {
        this.packetStatus = packetStatus;
    }

    public void setPacketStatusDisplay(String packetStatusDisplay) {
        this.packetStatusDisplay = packetStatusDisplay;
    }

    public void setPacketType(int packetType) {
        this.packetType = packetType;
    }

    public void setStartAddress(String startAddress) {
        this.startAddress = startAddress;
    }

    public void setTaskCount(int taskCount) {
        this.taskCount = taskCount;
    }

    public void setTaskRecordStatus(String taskRecordStatus) {
        this.taskRecordStatus = taskRecordStatus;
    }

    public void setTimeCost(String timeCost) {
        this.timeCost = timeCost;
    }

    public void setTotalNeedDriverCount(int totalNeedDriverCount) {
        this.totalNeedDriverCount = totalNeedDriverCount;
    }

    public void setWorkBeginTime(String workBeginTime) {
        this.workBeginTime = workBeginTime;
    }

    /**
     * Nested car data read from the car_info object: the car number under car_num and the type
     * name under car_type_name.
     */
    public static class CarInfo extends BaseBean {
        @SerializedName(value = "car_num")
        private String carNum;
        @SerializedName(value = "car_type_name")
        private String carTypeName;

        public String getCarNum() {
            return carNum;
        }

        public String getCarTypeName() {
            return carTypeName;
        }

        public void setCarNum(String carNum) {
            this.carNum = carNum;
        }

        public void setCarTypeName(String carTypeName) {
            this.carTypeName = carTypeName;
        }
    }

    public static class DriverInfo extends BaseBean {
        @SerializedName(value = "driver_id")
        private String driverId;
        @SerializedName(value = "driver_name")
        private String driverName;
        private String mobile;

        public String getDriverId() {
            return driverId;
        }

        public String getDriverName() {
            return driverName;
        }

        public String getMobile() {
            return mobile;
        }

        public void setDriverId(String driverId) {
            this.driverId = driverId;
        }

        public void setDriverName(String driverName) {
            this.driverName = driverName;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }
    }
}
