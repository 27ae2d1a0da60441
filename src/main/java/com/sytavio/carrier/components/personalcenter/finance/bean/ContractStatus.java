/*
 * Carries a contract status code from JSON with a message and a URL; msg and url use JSON keys of
 * the same name, while contract_status maps to contractStatus.
 */
package com.sytavio.carrier.components.personalcenter.finance.bean;

import com.google.gson.annotations.SerializedName;
import com.sytavio.carrier.common.bean.BaseBean;

public class ContractStatus extends BaseBean {

    private static final long serialVersionUID = -6264086588095339191L;

    @SerializedName("contract_status")
    private int contractStatus;

    private String msg;

    private String url;

    public int getContractStatus() {
        return contractStatus;
    }

    public String getMsg() {
        return msg;
    }

    public String getUrl() {
        return url;
    }
}
