/*
 * Describes an order row parsed from JSON by Gson, with addresses, images, status, a major-order
 * flag and a list of cargo entries held in the nested Cargo bean. Status, reason and order input
 * type have getters but no setters, so they are set by parsing rather than by callers.
 */
package com.sytavio.carrier.components.workbench.bean;

import com.google.gson.annotations.SerializedName;
import com.sytavio.carrier.common.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class OrderListItem extends BaseBean {
    /**
     * Fixed so that Java serialization stays compatible when fields change.
     */
    private static final long serialVersionUID = -9023636949659465079L;
    /**
     * order_id: 订单 id
     * load_address : 装货地
     * unload_address : 卸货地
     * cargo : 货物信息
     * cargo_display: 货物信息描述
     * created_at: 订单创建时间
     * status: 订单状态
     */
    @SerializedName("order_id")
    private int orderId;

    /**
     * Kept as text, unlike the numeric orderId.
     */
    @SerializedName("third_party_id")
    private String thirdPartyId;

    @SerializedName("load_address")
    private String loadAddress;

    /**
     * Read from the images key as strings; it is null when the key is absent.
     */
    private ArrayList<String> images;

    /**
     * Raw status code from the status key; no display text comes with it in this bean.
     */
    private int status;

    private String reason;

    @SerializedName("unload_address")
    private String unloadAddress;

    @SerializedName("is_major")
    private int isMajor = -1; // 主订单标志

    @SerializedName("cargo_display")
    private String cargoDisplay;

    /**
     * Set by parsing only; there is no setter.
     */
    @SerializedName("order_input_type")
    private int orderInputType;

    @SerializedName("created_at")
    private String createTime;

    /**
     * Filled from the cargo key as Cargo objects; cargoDisplay is separate text from its own key
     * and is not derived from this list.
     */
    private List<Cargo> cargo;

    public List<Cargo> getCargo() {
        return cargo;
    }

    public String getCargoDisplay() {
        return cargoDisplay;
    }

    public String getCreateTime() {
        return createTime;
    }

    public ArrayList<String> getImages() {
        return images;
    }

    public int getIsMajor() {
        return isMajor;
    }

    public String getLoadAddress() {
        return loadAddress;
    }

    public int getOrderId() {
        return orderId;
    }

    public int getOrderInputType() {
        return orderInputType;
    }

    public String getReason() {
        return reason;
    }

    public int getStatus() {
        return status;
    }

    public String getThirdPartyId() {
        return thirdPartyId;
    }

    public String getUnloadAddress() {
        return unloadAddress;
    }

    public void setCargo(List<Cargo> cargo) {
        this.cargo = cargo;
    }

    public void setCargoDisplay(String cargoDisplay) {
        this.cargoDisplay = cargoDisplay;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setImages(ArrayList<String> images) {
        this.images = images;
    }

    public void setIsMajor(int isMajor) {
        this.isMajor = isMajor;
    }

    public void setLoadAddress(String loadAddress) {
        this.loadAddress = loadAddress;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public void setThirdPartyId(String thirdPartyId) {
        this.thirdPartyId = thirdPartyId;
    }

    public void setUnloadAddress(String unloadAddress) {
        this.unloadAddress = unloadAddress;
    }

    /**
     * One cargo entry: a description, a numeric type and the type text, each mapped from its
     * snake_case key.
     */
    public static class Cargo extends BaseBean {
        private static final long serialVersionUID = -7427657896950182764L;
        /**
         * cargo_info:货物信息描述
         * cargo_type:货物类型
         * cargo_type_display:货物类型中文
         */

        @SerializedName("cargo_info")
        private String cargoInfo;

        @SerializedName("cargo_type")
        private int cargoType;

        @SerializedName("cargo_type_display")
        private String cargoTypeDisplay;

        public String getCargoInfo() {
            return cargoInfo;
        }

        public int getCargoType() {
            return cargoType;
        }

        public String getCargoTypeDisplay() {
            return cargoTypeDisplay;
        }

        public void setCargoInfo(String cargoInfo) {
            this.cargoInfo = cargoInfo;
        }

        public void setCargoType(int cargoType) {
            this.cargoType = cargoType;
        }

        public void setCargoTypeDisplay(String cargoTypeDisplay) {
            this.cargoTypeDisplay = cargoTypeDisplay;
        }
    }
}
