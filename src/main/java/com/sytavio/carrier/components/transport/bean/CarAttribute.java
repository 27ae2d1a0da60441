/*
 * A bean for one attribute of a car type: its id, its name, and the list of values it can take.
 * CarType holds a list of these.
 */
package com.sytavio.carrier.components.transport.bean;

import com.google.gson.annotations.SerializedName;
import com.sytavio.carrier.common.bean.BaseBean;

import java.util.List;

public class CarAttribute extends BaseBean {

    private static final long serialVersionUID = -4566716119294696647L;

    @SerializedName("attr_id")
    private int attrId;
    @SerializedName("attr_name")
    private String attrName;
    /**
     * Unannotated, so it maps to the JSON key values. It is null when that key is absent.
     */
    private List<CarAttrsValue> values;

    public int getAttrId() {
        return attrId;
    }

    public String getAttrName() {
        return attrName;
    }

    public List<CarAttrsValue> getValues() {
        return values;
    }

    public void setAttrId(int attrId) {
        this.attrId = attrId;
    }

    public void setAttrName(String attrName) {
        this.attrName = attrName;
    }

    public void setValues(List<CarAttrsValue> values) {
        this.values = values;
    }
}
