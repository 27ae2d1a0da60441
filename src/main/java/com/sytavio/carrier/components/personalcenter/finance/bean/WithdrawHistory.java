/*
 * Holds one withdrawal record: its creation and update times, a description, an id, and the amount
 * both as a number and as display text. Gson fills it from JSON and maps draw_id onto id, and the
 * setters allow records to be built in code.
 */
package com.sytavio.carrier.components.personalcenter.finance.bean;

import com.google.gson.annotations.SerializedName;
import com.sytavio.carrier.common.bean.BaseBean;

public class WithdrawHistory extends BaseBean {

    private static final long serialVersionUID = 8984464978268521869L;
    @SerializedName("created_at")
    private String createdAt;
    private String desc;
    /**
     * The JSON key draw_id goes into the field id, so getId returns the draw id.
     */
    @SerializedName("draw_id")
    private String id;
    /**
     * The numeric amount has no unit shown here; the list row prints moneyDisplay, not this value.
     */
    private long money;
    @SerializedName("money_display")
    private String moneyDisplay;
    @SerializedName("updated_at")
    private String updatedAt;

    public String getCreatedAt() {
        return createdAt;
    }

    public String getDesc() {
        return desc;
    }

    public String getId() {
        return id;
    }

    public long getMoney() {
        return money;
    }

    public String getMoneyDisplay() {
        return moneyDisplay;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMoney(long money) {
        this.money = money;
    }

    public void setMoneyDisplay(String moneyDisplay) {
        this.moneyDisplay = moneyDisplay;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }
}
