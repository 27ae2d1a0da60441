/*
 * Describes one materiel type that can be drawn, with its total deposit, the number available and
 * a quantity chosen in the app. The type constants are the values of materialType. quantity starts
 * at zero and is the only field with a setter, so it can be changed after the object is read.
 */
package com.sytavio.carrier.components.personalcenter.materiel.bean;

import com.google.gson.annotations.SerializedName;
import com.sytavio.carrier.common.bean.BaseBean;

/**
 * 用途：物料类型
 */

public class MaterielType extends BaseBean {
    private static final long serialVersionUID = -3853894806550456920L;
    /**物料类型：GPS*/
    public static final int MATERIEL_TYPE_GPS = 1;
    /**物料类型：工作服*/
    public static final int MATERIEL_TYPE_CLOTHES = 2;
    /**物料类型：贴标*/
    public static final int MATERIEL_TYPE_STICKER = 3;
    /**物料类型*/
    @SerializedName("material_type") private int materialType;
    /**物料类型名称*/
    @SerializedName("material_type_display") private String materialTypeDisplay;
    /**押金总额*/
    private long deposit;
    /**押金总额（已格式化）*/
    @SerializedName("deposit_display") private String depositDisplay;
    /**可领取的数量*/
    @SerializedName("availabe_num") private int availabeNum;
    /**领取数量*/
    private int quantity = 0;

    /**
     * 可领取的数量
     *
     * @return 可领取的数量
     */
    public int getAvailabeNum() {
        return availabeNum;
    }

    /**
     * 押金总额
     *
     * @return 押金总额
     */
    public long getDeposit() {
        return deposit;
    }

    /**
     * 押金总额（已格式化）
     *
     * @return 押金总额（已格式化）
     */
    public String getDepositDisplay() {
        return depositDisplay;
    }

    /**
     * 物料类型
     *
     * @return 物料类型
     */
    public int getMaterialType() {
        return materialType;
    }

    /**
     * 物料类型名称
     *
     * @return 物料类型名称
     */
    public String getMaterialTypeDisplay() {
        return materialTypeDisplay;
    }

    /**
     * 领取的数量
     *
     * @return 领取的数量
     */
    public int getQuantity() {
        return quantity;
    }

    /**
     * 设置领取的数量
     *
     * @param quantity 领取的数量
     */
    public void setQuantity(int quantity) {
        // Replaces the quantity as given.
        this.quantity = quantity;
    }

}
