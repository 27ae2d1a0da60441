/*
 * Pairs a driver id with a car number, built through the two-argument constructor and written out
 * by Gson under driver_id and car_num.
 */
package com.sytavio.carrier.components.taskhall.bean;

import com.google.gson.annotations.SerializedName;
import com.sytavio.carrier.common.bean.BaseBean;

public class SelectedDriver extends BaseBean {
    @SerializedName(value = "driver_id")
    private String driverId;
    @SerializedName(value = "car_num")
    private String carNum;

    /**
     * There is no no-argument constructor, so if Gson ever reads this class it creates the
     * instance without running this constructor.
     */
    public SelectedDriver(String driverId, String carNum) {
        this.driverId = driverId;
        this.carNum = carNum;
    }

    public String getCarNum() {
        return carNum;
    }

    public String getDriverId() {
        return driverId;
    }

    public void setCarNum(String carNum) {
        this.carNum = carNum;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }
}
