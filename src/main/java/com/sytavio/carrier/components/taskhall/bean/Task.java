/*
 * Describes one task within a packet as parsed by Gson: route endpoints, cargo limits, price,
 * distribution points, requirement texts and a nested CarTypeDisplay. PacketDetail holds these
 * tasks in its task_list. Apart from isBack(), which turns the integer is_back flag into a
 * boolean, every method just reads or writes a field.
 */
package com.sytavio.carrier.components.taskhall.bean;

import com.google.gson.annotations.SerializedName;
import com.sytavio.carrier.common.bean.BaseBean;
import com.sytavio.carrier.components.workbench.bean.DistributionSite;

import java.util.List;

public class Task extends BaseBean {
    @SerializedName(value = "car_type_display")
    private CarTypeDisplay carTypeDisplay;
    @SerializedName(value = "cargo_type")
    private String cargoType;
    /**
     * Cargo volume and weight bounds come as min and max strings; nothing here converts them or
     * checks that min does not exceed max.
     */
    @SerializedName(value = "cargo_volume_max")
    private String cargoVolumeMax;
    @SerializedName(value = "cargo_volume_min")
    private String cargoVolumeMin;
    @SerializedName(value = "cargo_weight_max")
    private String cargoWeightMax;
    @SerializedName(value = "cargo_weight_min")
    private String cargoWeightMin;
    /**
     * dealPrice has a getter but no setter, as do lineName, routingType and transportRulesPhoto.
     * Gson still fills them when parsing, because it writes fields directly.
     */
    @SerializedName(value = "deal_price")
    private long dealPrice;
    @SerializedName(value = "deal_price_display")
    private String dealPriceDisplay;
    /**
     * Each element is a DistributionSite from the workbench beans. The list is null when
     * dis_points is missing, and it is returned without copying.
     */
    @SerializedName(value = "dis_points")
    private List<DistributionSite> disPoints;
    @SerializedName(value = "distance_max")
    private String distanceMax;
    @SerializedName(value = "distance_min")
    private String distanceMin;
    @SerializedName(value = "end_address")
    private String endAddress;
    /**
     * Raw integer flag; read it through isBack() unless the exact number matters.
     */
    @SerializedName(value = "is_back")
    private int isBack;
    @SerializedName(value = "line_name")
    private String lineName;
    /**
     * Ready-made requirement texts for display, one string per entry.
     */
    @SerializedName(value = "requirement_display")
    private List<String> requirementDisplay;
    @SerializedName(value = "routing_type")
    private int routingType;
    @SerializedName(value = "start_address")
    private String startAddress;
    @SerializedName(value = "task_id")
    private String taskId;
    /**
     * Time cost, start time and distances stay as the JSON strings, and no parsing happens here.
     */
    @SerializedName(value = "time_cost")
    private String timeCost;
    @SerializedName(value = "transport_rules_photo")
    private String transportRulesPhoto;
    @SerializedName(value = "work_begin_time")
    private String workBeginTime;

    public CarTypeDisplay getCarTypeDisplay() {
        return carTypeDisplay;
    }

    public String getCargoType() {
        return cargoType;
    }

    public String getCargoVolumeMax() {
        return cargoVolumeMax;
    }

    public String getCargoVolumeMin() {
        return cargoVolumeMin;
    }

    public String getCargoWeightMax() {
        return cargoWeightMax;
    }

    public String getCargoWeightMin() {
        return cargoWeightMin;
    }

    public long getDealPrice() {
        return dealPrice;
    }

    public String getDealPriceDisplay() {
        return dealPriceDisplay;
    }

    public List<DistributionSite> getDisPoints() {
        return disPoints;
    }

    public String getDistanceMax() {
        return distanceMax;
    }

    public String getDistanceMin() {
        return distanceMin;
    }

    public String getEndAddress() {
        return endAddress;
    }

    public int getIsBack() {
        return isBack;
    }

    public String getLineName() {
        return lineName;
    }

    /**
     * Returns the stored list itself, so changes made through it show up in this task.
     */
    public List<String> getRequirementDisplay() {
        return requirementDisplay;
    }

    public int getRoutingType() {
        return routingType;
    }

    public String getStartAddress() {
        return startAddress;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getTimeCost() {
        return timeCost;
    }

    public String getTransportRulesPhoto() {
        return transportRulesPhoto;
    }

    public String getWorkBeginTime() {
        return workBeginTime;
    }

    /**
     * Only exactly 1 counts as true: an is_back of 0, 2 or -1 gives false, and a missing key
     * leaves the default 0, which is also false.
     */
    public boolean isBack() {
        return isBack == 1;
    }

    /**
     * Setters only assign and do no checks.
     */
    public void setCarTypeDisplay(CarTypeDisplay carTypeDisplay) {
        this.carTypeDisplay = carTypeDisplay;
    }

    public void setCargoType(String cargoType) {
        this.cargoType = cargoType;
    }

    public void setCargoVolumeMax(String cargoVolumeMax) {
        this.cargoVolumeMax = cargoVolumeMax;
    }

    public void setCargoVolumeMin(String cargoVolumeMin) {
        this.cargoVolumeMin = cargoVolumeMin;
    }

    public void setCargoWeightMax(String cargoWeightMax) {
        this.cargoWeightMax = cargoWeightMax;
    }

    public void setCargoWeightMin(String cargoWeightMin) {
        this.cargoWeightMin = cargoWeightMin;
    }

    public void setDealPriceDisplay(String dealPriceDisplay) {
        this.dealPriceDisplay = dealPriceDisplay;
    }

    public void setDisPoints(List<DistributionSite> disPoints) {
        this.disPoints = disPoints;
    }

    public void setDistanceMax(String distanceMax) {
        this.distanceMax = distanceMax;
    }

    public void setDistanceMin(String distanceMin) {
        this.distanceMin = distanceMin;
    }

    public void setEndAddress(String endAddress) {
        this.endAddress = endAddress;
    }

    /**
     * Writes the raw flag; any value other than 1 makes isBack() return false.
     */
    public void setIsBack(int isBack) {
        this.isBack = isBack;
    }

    public void setRequirementDisplay(List<String> requirementDisplay) {
        this.requirementDisplay = requirementDisplay;
    }

    public void setStartAddress(String startAddress) {
        this.startAddress = startAddress;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setTimeCost(String timeCost) {
        this.timeCost = timeCost;
    }

    public void setWorkBeginTime(String workBeginTime) {
        this.workBeginTime = workBeginTime;
    }
}
