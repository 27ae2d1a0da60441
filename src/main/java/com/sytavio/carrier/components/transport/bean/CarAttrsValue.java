/*
 * A bean for one value of a car attribute, linking a value id and display name to its attribute
 * through attrId. VehicleListAdapter joins the valueName of a car's chosen values into its type
 * label.
 */
package com.sytavio.carrier.components.transport.bean;

import com.google.gson.annotations.SerializedName;
import com.sytavio.carrier.common.bean.BaseBean;

public class CarAttrsValue extends BaseBean {

    private static final long serialVersionUID = 8209904368322286354L;

    @SerializedName("attr_id")
    private int attrId;
    @SerializedName("value_id")
    private int valueId;
    @SerializedName("value_name")
    private String valueName;

    public int getAttrId() {
        return attrId;
    }

    public int getValueId() {
        return valueId;
    }

    public String getValueName() {
        return valueName;
    }

    public void setAttrId(int attrId) {
        this.attrId = attrId;
    }

    public void setValueId(int valueId) {
        this.valueId = valueId;
    }

    public void setValueName(String valueName) {
        this.valueName = valueName;
    }
}
