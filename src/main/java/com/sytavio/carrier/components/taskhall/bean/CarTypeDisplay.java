/*
 * Carries a car type's name and its list of attribute names, which Gson reads from the
 * car_type_name and attr_names keys; Task holds one of these under car_type_display.
 */
package com.sytavio.carrier.components.taskhall.bean;

import com.google.gson.annotations.SerializedName;
import com.sytavio.carrier.common.bean.BaseBean;

import java.util.List;

public class CarTypeDisplay extends BaseBean {

    @SerializedName(value = "attr_names")
    private List<String> attrs;
    @SerializedName(value = "car_type_name")
    private String name;

    public List<String> getAttrs() {
        return attrs;
    }

    public String getName() {
        return name;
    }

    public void setAttrs(List<String> attrs) {
        this.attrs = attrs;
    }

    public void setName(String name) {
        this.name = name;
    }
}
