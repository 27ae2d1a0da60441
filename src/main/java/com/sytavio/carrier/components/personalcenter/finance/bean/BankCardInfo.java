/*
 * Carries a user's bank card details parsed from JSON: card number, holder name, opening city,
 * branch, bank id and bank name. The class has getters and no setters, so values come only from
 * deserialization.
 */
package com.sytavio.carrier.components.personalcenter.finance.bean;

import com.google.gson.annotations.SerializedName;
import com.sytavio.carrier.common.bean.BaseBean;

public class BankCardInfo extends BaseBean {

    private static final long serialVersionUID = 4589845601884447565L;

    //银行卡卡号
    @SerializedName("bank_card_id")
    private String bankCardNumber;

    //持卡人姓名
    @SerializedName("bank_card_owner")
    private String bankCardOwner;

    //开卡城市
    @SerializedName("card_opening_city")
    private String cardOpeningCity;

    //开户支行
    @SerializedName("opening_bank_branch")
    private String openingBankBranch;

    //开户行编号
    @SerializedName("opening_bank_id")
    private int openingBankId;

    //开户行
    @SerializedName("opening_bank")
    private String openingBankName;

    public String getBankCardNumber() {
        return bankCardNumber;
    }

    public String getBankCardOwner() {
        return bankCardOwner;
    }

    public String getCardOpeningCity() {
        return cardOpeningCity;
    }

    public String getOpeningBankBranch() {
        return openingBankBranch;
    }

    /**
     * The id is an int here, while Bank keeps the same opening_bank_id key as a String, so values
     * from the two classes need converting before they can be compared.
     */
    public int getOpeningBankId() {
        return openingBankId;
    }

    public String getOpeningBankName() {
        return openingBankName;
    }
}
