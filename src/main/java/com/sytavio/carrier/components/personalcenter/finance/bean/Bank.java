/*
 * Holds one bank entry read from JSON through Gson: an opening-bank id, the bank name and an image
 * reference, all as strings under the snake_case keys given by SerializedName, with plain getters
 * and setters.
 */
package com.sytavio.carrier.components.personalcenter.finance.bean;

import com.google.gson.annotations.SerializedName;
import com.sytavio.carrier.common.bean.BaseBean;

public class Bank extends BaseBean {

    /**
     * BankCardInfo uses the same number, but serialization versions each class separately, so the
     * two values do not interact.
     */
    private static final long serialVersionUID = 4589845601884447565L;

    //开户行编号
    @SerializedName("opening_bank_id")
    private String openingBankId;

    //开户行
    @SerializedName("opening_bank")
    private String openingBank;

    //银行图片
    @SerializedName("bank_img")
    private String bankImg;

    public String getBankImg() {
        return bankImg;
    }

    public String getOpeningBank() {
        return openingBank;
    }

    public String getOpeningBankId() {
        return openingBankId;
    }

    public void setBankImg(String bankImg) {
        this.bankImg = bankImg;
    }

    public void setOpeningBank(String openingBank) {
        this.openingBank = openingBank;
    }

    public void setOpeningBankId(String openingBankId) {
        this.openingBankId = openingBankId;
    }
}
