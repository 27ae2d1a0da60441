/*
 * A bean for one driver bound to a car, filled from JSON by Gson using the snake_case keys named
 * in the annotations. BoundDriverAdapter and VehicleListAdapter read only the name and mobile,
 * which they use to build each driver's label.
 */
package com.sytavio.carrier.components.transport.bean;

import com.google.gson.annotations.SerializedName;
import com.sytavio.carrier.common.bean.BaseBean;

public class BoundDriver extends BaseBean {

    /**
     * A fixed serialVersionUID keeps serialized copies readable after compatible changes; changing
     * it makes older serialized forms unreadable.
     */
    private static final long serialVersionUID = 8582774658060754106L;

    @SerializedName("car_id")
    private String carId;
    @SerializedName("driver_id")
    private String driverId;
    @SerializedName("driver_name")
    private String driverName;
    /**
     * avatar, status and mobile have no annotation, so Gson matches them to JSON keys with exactly
     * these names.
     */
    private String avatar;
    /**
     * The int fields here have no initializer, so they stay 0 when their key is absent from the
     * JSON.
     */
    @SerializedName("info_verify_status")
    private int infoVerifyStatus;
    @SerializedName("train_status")
    private int trainStatus;
    private int status;
    private String mobile;
    /**
     * Kept as a raw int from the JSON, next to its message text; nothing in this class interprets
     * its values.
     */
    @SerializedName("do_accept")
    private int doAccept;
    @SerializedName("do_accept_msg")
    private String doAcceptMsg;

    public String getAvatar() {
        return avatar;
    }

    public String getCarId() {
        return carId;
    }

    public int getDoAccept() {
        return doAccept;
    }

    public String getDoAcceptMsg() {
        return doAcceptMsg;
    }

    public String getDriverId() {
        return driverId;
    }

    public String getDriverName() {
        return driverName;
    }

    public int getInfoVerifyStatus() {
        return infoVerifyStatus;
    }

    public String getMobile() {
        return mobile;
    }

    public int getStatus() {
        return status;
    }

    public int getTrainStatus() {
        return trainStatus;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public void setDoAccept(int doAccept) {
        this.doAccept = doAccept;
    }

    public void setDoAcceptMsg(String doAcceptMsg) {
        this.doAcceptMsg = doAcceptMsg;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public void setInfoVerifyStatus(int infoVerifyStatus) {
        this.infoVerifyStatus = infoVerifyStatus;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTrainStatus(int trainStatus) {
        this.trainStatus = trainStatus;
    }
}
