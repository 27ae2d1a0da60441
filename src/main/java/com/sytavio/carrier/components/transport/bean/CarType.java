/*
 * A bean for a car type the user can select, shown by name in VehicleTypeSelectAdapter. Each of
 * its attributes is a CarAttribute listing every value that attribute can take.
 */
package com.sytavio.carrier.components.transport.bean;

import com.google.gson.annotations.SerializedName;
import com.sytavio.carrier.common.bean.BaseBean;

import java.util.List;

public class CarType extends BaseBean {
    private static final long serialVersionUID = 3317265936768054863L;

    @SerializedName("car_type_id")
    private int carTypeId;

    @SerializedName("car_type_name")
    private String carTypeName;

    @SerializedName("need_operation_certificate")
    private int needOperationCertificate;

    /**
     * Unannotated, so it maps to the key attributes, like the field of that name in
     * CarInfo.CarTypeInfo, but with a different element type.
     */
    private List<CarAttribute> attributes;

    public List<CarAttribute> getAttributes() {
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
