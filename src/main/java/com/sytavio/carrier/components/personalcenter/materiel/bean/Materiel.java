/*
 * Holds one materiel record whose fields are mapped to JSON keys through Gson's SerializedName,
 * with a read-only getter for each field. The status constants are values of status, which the
 * refunded list uses to pick a color. The return-state constants mark a returned item that was
 * debited, for loss or for damage. Display fields carry text already formatted for the screen
 * beside the raw values they describe.
 */
package com.sytavio.carrier.components.personalcenter.materiel.bean;

import com.google.gson.annotations.SerializedName;
import com.sytavio.carrier.common.bean.BaseBean;

/**
 * 用途：物料基础类
 */
public class Materiel extends BaseBean {
    private static final long serialVersionUID = 7054789859998829758L;
    //物料状态：待发放
    public static final int STATUS_WAITING = 1;
    //已发放
    public static final int STATUS_ISSUED = 2;
    //确认中
    public static final int STATUS_CONFIRMING = 3;
    //已退还
    public static final int STATUS_RETURNED = 4;
    //退回确认状态：扣款（物料丢失）
    public static final int STATUS_DEDUCT_MATERIEL_LOSS = 20;
    //退回确认状态：扣款（物料损坏）
    public static final int STATUS_DEDUCT_MATERIEL_DAMAGED_NOT_MY_FAULT = 50;

    @SerializedName("record_id") private String recordId;
    //物料类型
    @SerializedName("material_type") private int materialType;
    //物料类型名称
    @SerializedName("material_type_display") private String materialTypeDisplay;
    //物料编号
    @SerializedName("material_num") private String materialNum;
    //绑定车辆id
    @SerializedName("car_id") private String carId;
    //绑定车辆车牌号
    @SerializedName("car_num") private String carNum;
    //押金
    private long deposit;
    //押金（已格式化）
    @SerializedName("deposit_display") private String depositDisplay;
    //物料状态
    private int status;
    //物料状态名
    @SerializedName("status_display") private String statusDisplay;
    //退回确认状态
    @SerializedName("return_state") private int returnState;
    //扣款原因
    @SerializedName("deduct_reason") private String deductReason;
    //申请退货的时间
    @SerializedName("return_apply_time") private String returnApplyTime;
    //退货确认时间
    @SerializedName("return_confirm_time") private String returnConfirmTime;

    /**
     * 绑定车辆id
     *
     * @return 绑定车辆id
     */
    public String getCarId() {
        return carId;
    }

    /**
     * 绑定车辆车牌号
     *
     * @return 绑定车辆车牌号
     */
    public String getCarNum() {
        return carNum;
    }

    /**
     * 扣款原因
     *
     * @return 扣款原因
     */
    public String getDeductReason() {
        return deductReason;
    }

    /**
     * 押金
     *
     * @return 押金
     */
    public long getDeposit() {
        return deposit;
    }

    /**
     * 押金（已格式化）
     *
     * @return 押金（已格式化）
     */
    public String getDepositDisplay() {
        return depositDisplay;
    }

    /**
     * 物料编号
     *
     * @return 物料编号
     */
    public String getMaterialNum() {
        return materialNum;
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
     * 记录id
     *
     * @return 记录id
     */
    public String getRecordId() {
        return recordId;
    }

    /**
     * 申请退货的时间
     *
     * @return 申请退货的时间
     */
    public String getReturnApplyTime() {
        return returnApplyTime;
    }

    /**
     * 退货确认时间
     *
     * @return 退货确认时间
     */
    public String getReturnConfirmTime() {
        return returnConfirmTime;
    }

    /**
     * 退回确认状态
     *
     * @return 退回确认状态
     */
    public int getReturnState() {
        // Zero when the JSON has no return_state, which the refunded list treats as returned
        // without a debit.
        return returnState;
    }

    /**
     * 物料状态
     *
     * @return 物料状态
     */
    public int getStatus() {
        return status;
    }

    /**
     * 物料状态名
     *
     * @return 物料状态名
     */
    public String getStatusDisplay() {
        return statusDisplay;
    }

}
