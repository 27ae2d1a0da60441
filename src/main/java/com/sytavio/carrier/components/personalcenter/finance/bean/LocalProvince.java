package com.sytavio.carrier.components.personalcenter.finance.bean;

import com.google.gson.annotations.SerializedName;
import com.sytavio.carrier.common.bean.BaseBean;
import com.sytavio.carrier.common.bean.IListItem;

import java.util.List;

/**
 * A province of the local city list (assets/citylist.json) with its cities; shown as the first level
 * of the opening-bank city choice.
 */
public class LocalProvince extends BaseBean implements IListItem {
    private static final long serialVersionUID = 1L;

    private String name;
    @SerializedName("city_list")
    private List<CityEntity> cityList;

    @Override
    public String getName() {
        return name;
    }

    public List<CityEntity> getCityList() {
        return cityList;
    }

    @Override
    public boolean isSelected() {
        return false;
    }

    /**
     * A city of the province; the second level of the choice.
     */
    public static class CityEntity extends BaseBean implements IListItem {
        private static final long serialVersionUID = 1L;

        private String name;

        @Override
        public String getName() {
            return name;
        }

        @Override
        public boolean isSelected() {
            return false;
        }
    }
}
