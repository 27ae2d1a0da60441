/*
 * Wraps a list of LocalProvince entries under the JSON key list, with a getter and setter; the
 * list is null until it is set or parsed.
 */
package com.sytavio.carrier.components.personalcenter.finance.bean;

import com.sytavio.carrier.common.bean.BaseBean;

import java.util.List;

public class LocalCityList extends BaseBean {

    private static final long serialVersionUID = -803931078457306011L;

    private List<LocalProvince> list;

    public List<LocalProvince> getList() {
        return list;
    }

    public void setList(List<LocalProvince> list) {
        this.list = list;
    }
}
