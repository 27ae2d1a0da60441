/*
 * Holds one stop on a work's route as parsed from JSON by Gson. Annotated fields take their
 * snake_case key and the rest use the field name, so renaming either side breaks parsing without
 * an error. A missing key leaves a String null and an int 0. The work-list row reads type for the
 * stop icon and address for the location text of the first and last stops.
 */
package com.sytavio.carrier.components.workbench.bean;

import com.google.gson.annotations.SerializedName;
import com.sytavio.carrier.common.bean.BaseBean;

public class DistributionSite extends BaseBean {

    /**
     * Fixed so that Java serialization of a stop stays compatible when fields are added or
     * removed.
     */
    private static final long serialVersionUID = -1903182147279621299L;

    @SerializedName("point_id")
    private String pointId;
    /**
     * Unannotated, so it is filled from the key seq.
     */
    private int seq;
    /**
     * Passed to DistributionSiteIcons.getIcon by the work-list row to choose the start or end
     * icon.
     */
    private int type;
    @SerializedName("type_display")
    private String typeDisplay;
    private int status;
    @SerializedName("status_display")
    private String statusDisplay;
    private String address;
    /**
     * Coordinates arrive and stay as text; callers must parse them and handle null or malformed
     * values.
     */
    private String longitude;
    private String latitude;
    @SerializedName("contact_name")
    private String contactName;
    @SerializedName("contact_mobile")
    private String contactMobile;
    @SerializedName("dis_type")
    private int disType;
    @SerializedName("dis_type_display")
    private String disTypeDisplay;
    @SerializedName("receipt_status")
    private int receiptStatus;
    @SerializedName("receipt_status_display")
    private String receiptStatusDisplay;
    /**
     * The Java names differ from the keys here: finishedTime reads finished_at and arrivedTime
     * reads arrived_at.
     */
    @SerializedName("finished_at")
    private String finishedTime;
    @SerializedName("arrived_at")
    private String arrivedTime;

    /**
     * Getters return the stored values unchanged, with no validation or defaulting.
     */
    public String getAddress() {
        return address;
    }

    public String getArrivedTime() {
        return arrivedTime;
    }

    public String getContactMobile() {
        return contactMobile;
    }

    public String getContactName() {
        return contactName;
    }

    public int getDisType() {
        return disType;
    }

    public String getDisTypeDisplay() {
        return disTypeDisplay;
    }

    public String getFinishedTime() {
        return finishedTime;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getPointId() {
        return pointId;
    }

    public int getReceiptStatus() {
        return receiptStatus;
    }

    public String getReceiptStatusDisplay() {
        return receiptStatusDisplay;
    }

    public int getSeq() {
        return seq;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusDisplay() {
        return statusDisplay;
    }

    public int getType() {
        return type;
    }

    public String getTypeDisplay() {
        return typeDisplay;
    }

    /**
     * Setters only assign, with no checks; pointId has no setter.
     */
    public void setAddress(String address) {
        this.address = address;
    }

    public void setArrivedTime(String arrivedTime) {
        this.arrivedTime = arrivedTime;
    }

    public void setContactMobile(String contactMobile) {
        this.contactMobile = contactMobile;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public void setDisType(int disType) {
        this.disType = disType;
    }

    public void setDisTypeDisplay(String disTypeDisplay) {
        this.disTypeDisplay = disTypeDisplay;
    }

    public void setFinishedTime(String finishedTime) {
        this.finishedTime = finishedTime;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setReceiptStatus(int receiptStatus) {
        this.receiptStatus = receiptStatus;
    }

    public void setReceiptStatusDisplay(String receiptStatusDisplay) {
        this.receiptStatusDisplay = receiptStatusDisplay;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStatusDisplay(String statusDisplay) {
        this.statusDisplay = statusDisplay;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTypeDisplay(String typeDisplay) {
        this.typeDisplay = typeDisplay;
    }
}
