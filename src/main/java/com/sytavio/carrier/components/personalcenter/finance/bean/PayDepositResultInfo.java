/*
 * Carries the fields of a prepared payment order as Gson reads them from the server's JSON. The
 * @SerializedName keys map the lowercase wire names onto the camel-case fields, and the getters
 * only return what was parsed.
 */
package com.sytavio.carrier.components.personalcenter.finance.bean;

import com.google.gson.annotations.SerializedName;
import com.sytavio.carrier.common.bean.BaseBean;

/**
 * The WeChat APP-pay order the server prepares for a deposit payment; WeChatUtils.pay turns it into
 * a PayReq.
 */
public class PayDepositResultInfo extends BaseBean {
    private static final long serialVersionUID = 1L;

    @SerializedName("appid")
    private String appId;
    @SerializedName("partnerid")
    private String partnerId;
    @SerializedName("prepayid")
    private String prepayId;
    /**
     * The wire key is package, which is a Java keyword, so the field needs another name and the
     * annotation maps it back.
     */
    @SerializedName("package")
    private String packageValue;
    @SerializedName("noncestr")
    private String nonceStr;
    /**
     * The timestamp stays a String as read, and nothing here converts it to a number.
     */
    @SerializedName("timestamp")
    private String timeStamp;
    /**
     * There is no annotation because Gson falls back to the field name, so the JSON key is sign.
     */
    private String sign;

    public String getAppId() {
        return appId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getSign() {
        return sign;
    }
}
