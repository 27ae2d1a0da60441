/*
 * Holds everything known about one vehicle as parsed by Gson. That covers plate and type, body
 * dimensions and weights, document images, insurance and operation certificate details,
 * verification state with reject reasons, location city, and bound drivers. Almost every value,
 * dates and measurements included, is kept as a String, so no parsing or unit handling happens
 * here. Only getters are exposed. The nested CarTypeInfo carries the attribute values chosen for
 * this car, unlike CarType, which lists every possible value per attribute.
 */
package com.sytavio.carrier.components.transport.bean;

import com.google.gson.annotations.SerializedName;
import com.sytavio.carrier.common.bean.BaseBean;

import java.util.List;

public class CarInfo extends BaseBean {

    /**
     * A fixed serialVersionUID; changing it makes older serialized CarInfo forms unreadable.
     */
    private static final long serialVersionUID = 3544489883119497637L;

    @SerializedName("car_id")
    private String carId;

    @SerializedName("car_num")
    private String carNum;

    /**
     * carTypeId also appears inside carTypeInfo; these are separate fields and nothing here keeps
     * them equal.
     */
    @SerializedName("car_type_id")
    private int carTypeId;

    /**
     * Null when the JSON has no car_type_info. VehicleListAdapter then shows an empty type and
     * gives the type view no click handler.
     */
    @SerializedName("car_type_info")
    private CarTypeInfo carTypeInfo;

    /**
     * vin, model, owner and weight have no annotation, so their JSON keys match the field names.
     */
    private String vin;

    private String model;

    private String owner;

    private String weight;

    /**
     * register_date and reg_date are two distinct keys, kept in two separate fields.
     */
    @SerializedName("register_date")
    private String registerDate;

    /**
     * Dimensions stay strings as received, with no unit or numeric check applied.
     */
    @SerializedName("inside_length")
    private String insideLength;

    @SerializedName("inside_width")
    private String insideWidth;

    @SerializedName("inside_height")
    private String insideHeight;

    @SerializedName("outside_length")
    private String outsideLength;

    @SerializedName("outside_width")
    private String outsideWidth;

    @SerializedName("outside_height")
    private String outsideHeight;

    @SerializedName("load_weight")
    private String loadWeight;

    @SerializedName("loading_capacity")
    private String loadingCapacity;

    @SerializedName("registration_img")
    private String registrationImg;

    @SerializedName("driving_license_img")
    private String drivingLicenseImg;

    @SerializedName("compulsory_insurance_company")
    private String compulsoryInsuranceCompany;

    @SerializedName("compulsory_insurance_num")
    private String compulsoryInsuranceNum;

    @SerializedName("compulsory_insurance_expiry_date")
    private String compulsoryInsuranceExpiryDate;

    @SerializedName("compulsory_insurance_img")
    private String compulsoryInsuranceImg;

    @SerializedName("commercial_insurance_company")
    private String commercialInsuranceCompany;

    @SerializedName("commercial_insurance_num")
    private String commercialInsuranceNum;

    @SerializedName("commercial_insurance_expiry_date")
    private String commercialInsuranceExpiryDate;

    @SerializedName("commercial_insurance_img")
    private String commercialInsuranceImg;

    @SerializedName("operation_certificate_num")
    private String operationCertificateNum;

    @SerializedName("operation_certificate_issue_date")
    private String operationCertificateIssueDate;

    @SerializedName("operation_certificate_expiry_date")
    private String operationCertificateExpiryDate;

    @SerializedName("operation_certificate_img")
    private String operationCertificateImg;

    @SerializedName("driving_license_issue_date")
    private String drivingLicenseIssueDate;

    @SerializedName("reg_date")
    private String regDate;

    /**
     * Shown as is. VehicleListAdapter colors it red only for three exact string values, so any
     * other wording of the same state appears in gray.
     */
    @SerializedName("car_status_display")
    private String carStatusDisplay;

    /**
     * Stays 1 when the key is missing, because Gson builds the object through the implicit no-arg
     * constructor, which runs field initializers. The same applies to the other fields below that
     * start at 1.
     */
    @SerializedName("basic_verify_status")
    private int basicVerifyStatus = 1;

    @SerializedName("basic_verify_reject_reason")
    private String basicVerifyRejectReason;

    @SerializedName("extra_verify_status")
    private int extraVerifyStatus = 1;

    @SerializedName("extra_verify_reject_reason")
    private String extraVerifyRejectReason;

    /**
     * The JSON keys city_name and city_adcode map to fields named locateCity..., so match on the
     * key, not the field name, when tracing JSON data.
     */
    @SerializedName("city_name")
    private String locateCityName;

    @SerializedName("city_adcode")
    private String locateCityAdcode;

    @SerializedName("can_provide_registration_img")
    private int canProvideRegistrationImg = 1;

    @SerializedName("has_commercial_insurance")
    private int hasCommercialInsurance = 1;

    @SerializedName("third_party_liability_insurance_amount")
    private String thirdPartyLiabilityInsuranceAmount;

    @SerializedName("driver_insurance_amount")
    private String driverInsuranceAmount;

    @SerializedName("passenger_insurance_amount")
    private String passengerInsuranceAmount;

    /**
     * May be null or empty. VehicleListAdapter shows the first driver apart from the others, and
     * offers vehicle removal only when this is null or empty.
     */
    @SerializedName("bound_drivers")
    private List<BoundDriver> boundDrivers;

    public String getBasicVerifyRejectReason() {
        return basicVerifyRejectReason;
    }

    public int getBasicVerifyStatus() {
        return basicVerifyStatus;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller's changes to it show up in this car.
     */
    public List<BoundDriver> getBoundDrivers() {
        return boundDrivers;
    }

    public int getCanProvideRegistrationImg() {
        return canProvideRegistrationImg;
    }

    public String getCarId() {
        return carId;
    }

    public String getCarNum() {
        return carNum;
    }

    public String getCarStatusDisplay() {
        return carStatusDisplay;
    }

    public int getCarTypeId() {
        return carTypeId;
    }

    public CarTypeInfo getCarTypeInfo() {
        return carTypeInfo;
    }

    public String getCommercialInsuranceCompany() {
        return commercialInsuranceCompany;
    }

    public String getCommercialInsuranceExpiryDate() {
        return commercialInsuranceExpiryDate;
    }

    public String getCommercialInsuranceImg() {
        return commercialInsuranceImg;
    }

    public String getCommercialInsuranceNum() {
        return commercialInsuranceNum;
    }

    public String getCompulsoryInsuranceCompany() {
        return compulsoryInsuranceCompany;
    }

    public String getCompulsoryInsuranceExpiryDate() {
        return compulsoryInsuranceExpiryDate;
    }

    public String getCompulsoryInsuranceImg() {
        return compulsoryInsuranceImg;
    }

    public String getCompulsoryInsuranceNum() {
        return compulsoryInsuranceNum;
    }

    public String getDriverInsuranceAmount() {
        return driverInsuranceAmount;
    }

    public String getDrivingLicenseImg() {
        return drivingLicenseImg;
    }

    public String getDrivingLicenseIssueDate() {
        return drivingLicenseIssueDate;
    }

    public String getExtraVerifyRejectReason() {
        return extraVerifyRejectReason;
    }

    public int getExtraVerifyStatus() {
        return extraVerifyStatus;
    }

    public int getHasCommercialInsurance() {
        return hasCommercialInsurance;
    }

    public String getInsideHeight() {
        return insideHeight;
    }

    public String getInsideLength() {
        return insideLength;
    }

    public String getInsideWidth() {
        return insideWidth;
    }

    public String getLoadWeight() {
        return loadWeight;
    }

    public String getLoadingCapacity() {
        return loadingCapacity;
    }

    public String getLocateCityAdcode() {
        return locateCityAdcode;
    }

    public String getLocateCityName() {
        return locateCityName;
    }

    public String getModel() {
        return model;
    }

    public String getOperationCertificateExpiryDate() {
        return operationCertificateExpiryDate;
    }

    public String getOperationCertificateImg() {
        return operationCertificateImg;
    }

    public String getOperationCertificateIssueDate() {
        return operationCertificateIssueDate;
    }

    public String getOperationCertificateNum() {
        return operationCertificateNum;
    }

    public String getOutsideHeight() {
        return outsideHeight;
    }

    public String getOutsideLength() {
        return outsideLength;
    }

    public String getOutsideWidth() {
        return outsideWidth;
    }

    public String getOwner() {
        return owner;
    }

    public String getPassengerInsuranceAmount() {
        return passengerInsuranceAmount;
    }

    public String getRegDate() {
        return regDate;
    }

    public String getRegisterDate() {
        return registerDate;
    }

    public String getRegistrationImg() {
        return registrationImg;
    }

    public String getThirdPartyLiabilityInsuranceAmount() {
        return thirdPartyLiabilityInsuranceAmount;
    }

    public String getVin() {
        return vin;
    }

    public String getWeight() {
        return weight;
    }

    /**
     * The type as attached to one car. It has the same id, name and certificate flag as CarType,
     * but its attributes hold the chosen CarAttrsValue entries directly instead of CarAttribute
     * groups.
     */
    public static class CarTypeInfo extends BaseBean {

        private static final long serialVersionUID = 2004870162981026850L;

        @SerializedName("car_type_id")
        private int carTypeId;

        @SerializedName("car_type_name")
        private String carTypeName;

        @SerializedName("need_operation_certificate")
        private int needOperationCertificate;

        /**
         * Unannotated, so it maps to the key attributes. VehicleListAdapter lists these values in
         * order after the type name.
         */
        private List<CarAttrsValue> attributes;

        public List<CarAttrsValue> getAttributes() {
            return attributes;
        }

        public int getCarTypeId() {
            return carTypeId;
        }

        public String getCarTypeName() {
            return carTypeName;
        }

        public int getNeedOperationCertificate() {
            return needOperationCertificate;
        }
    }

}
