/*
 * Holds a driver's profile as Gson fills it from a JSON object. Annotated fields take their
 * snake_case keys, while avatar, status and mobile are matched by their own field names. Status
 * values come as int codes paired with separate display strings. Getters exist for only some
 * fields; the rest, such as ID card, license and emergency contact data, are set by Gson but never
 * read through this class.
 */
package com.sytavio.carrier.components.transport.bean;

import com.google.gson.annotations.SerializedName;
import com.sytavio.carrier.common.bean.BaseBean;
import com.sytavio.carrier.common.bean.City;

import java.util.List;

public class Driver extends BaseBean {

    private static final long serialVersionUID = -7137281184628063956L;

    private String avatar;

    @SerializedName("driver_name")
    private String driverName;

    @SerializedName("driver_id")
    private String driverId;

    /**
     * Int fields like this stay 0 when the key is missing from the JSON.
     */
    @SerializedName("driver_type")
    private int driverType;

    /**
     * Stays null rather than empty when the response has no bound_cars key.
     */
    @SerializedName("bound_cars")
    private List<CarInfo> boundCars;//绑定车辆

    @SerializedName("train_status_display")
    private String trainStatusDisplay;

    @SerializedName("info_verify_status_display")
    private String infoVerifyStatusDisplay;

    //是否开启接单开关
    private int status;

    @SerializedName("has_bound_car_status")
    private int hasBoundCarStatus;

    /**
     * Returns the status_display text declared further down, not a description of the status int.
     */
    public String getStatusDisplay() {
        return statusDisplay;
    }

    private String mobile;

    @SerializedName("dd_mgr_id")
    private String ddMgrId;

    @SerializedName("live_city_adcode")
    private String liveCityAdcode;

    @SerializedName("live_district_adcode")
    private String liveDistrictAdcode;

    @SerializedName("live_city")
    private String liveCity;

    //***************接单城市***************
    @SerializedName("receive_task_cities")
    private List<City> receiveTaskCities;

    @SerializedName("live_address")
    private String liveAddress;

    @SerializedName("status_display")
    private String statusDisplay; //是否接受货单

    @SerializedName("train_status")
    private int trainStatus; //培训状态

    @SerializedName("info_verify_status")
    private int infoVerifyStatus; //司机信息认证状态

    /**
     * ID and license dates are kept as the raw strings received; nothing here parses or checks
     * them.
     */
    @SerializedName("id_card_num")
    private String idCardNum;

    @SerializedName("id_card_valid_date_start")
    private String idCardValidDateStart;

    @SerializedName("id_card_valid_date_end")
    private String idCardValidDateEnd;

    /**
     * Photo fields hold whatever string the JSON gives, with no format enforced here.
     */
    @SerializedName("id_card_front")
    private String idCardFront;

    @SerializedName("id_card_back")
    private String idCardBack;

    @SerializedName("id_card_inhand")
    private String idCardInhand;

    @SerializedName("license_id")
    private String licenseId;

    @SerializedName("license_valid_date_end")
    private String licenseValidDateEnd;

    @SerializedName("license_class_id")
    private String licenseClassId;

    @SerializedName("license_class")
    private String licenseClass;

    @SerializedName("license_photo")
    private String licensePhoto;

    @SerializedName("emergency_contact_name")
    private String emergencyContactName;

    @SerializedName("emergency_contact_relation")
    private String emergencyContactRelation;

    @SerializedName("emergency_contact_phone")
    private String emergencyContactPhone;

    public String getAvatar() {
        return avatar;
    }

    /**
     * Returns the held list itself, so changes made by the caller show through this driver.
     */
    public List<CarInfo> getBoundCars() {
        return boundCars;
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

    public String getInfoVerifyStatusDisplay() {
        return infoVerifyStatusDisplay;
    }

    public String getMobile() {
        return mobile;
    }

    /**
     * Raw int from the status key; 0 when the key is absent.
     */
    public int getStatus() {
        return status;
    }

    public String getTrainStatusDisplay() {
        return trainStatusDisplay;
    }

}
