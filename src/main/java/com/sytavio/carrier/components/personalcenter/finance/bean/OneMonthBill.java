/*
 * Models one month of billing parsed from JSON: the month's bill, frozen and invoice amounts, a
 * download URL, and a list of daily bills. Each OneDayBill holds its date, its total and frozen
 * totals, and that day's flow entries as SingleBillItem objects, so the data nests from month to
 * day to single flow. All amounts are strings as sent.
 */
package com.sytavio.carrier.components.personalcenter.finance.bean;

import com.google.gson.annotations.SerializedName;
import com.sytavio.carrier.common.bean.BaseBean;

import java.util.List;

public class OneMonthBill extends BaseBean {

    private static final long serialVersionUID = -912896974590571630L;

    /**
     * 账单冻结金额
     */
    @SerializedName("bill_freeze_money")
    private String billFreezeMoney;

    /**
     * 账单金额
     */
    @SerializedName("bill_money")
    private String billMoney;

    /**
     * 账单下载地址
     */
    @SerializedName("download_url")
    private String downloadUrl;

    /**
     * 发票金额
     */
    @SerializedName("invoice_money")
    private String invoiceMoney;

    /**
     * With no SerializedName, Gson fills this from the JSON key list, and it stays null when that
     * key is absent.
     */
    private List<OneDayBill> list;

    public String getBillFreezeMoney() {
        return billFreezeMoney;
    }

    public String getBillMoney() {
        return billMoney;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getInvoiceMoney() {
        return invoiceMoney;
    }

    public List<OneDayBill> getList() {
        return list;
    }

    /**
     * Being a static nested class, it can be built by Gson without an enclosing OneMonthBill
     * instance.
     */
    public static class OneDayBill extends BaseBean {

        private static final long serialVersionUID = 6261429334937124237L;

        /**
         * 账单日期
         */
        @SerializedName("bill_date")
        private String billDate;

        /**
         * 总冻结金额
         */
        @SerializedName("total_freeze_money")
        private String totalFreezeMoney;

        /**
         * 总金额
         */
        @SerializedName("total_money")
        private String totalMoney;

        /**
         * 流水列表
         */
        @SerializedName("flow_list")
        private List<SingleBillItem> flowList;

        public String getBillDate() {
            return billDate;
        }

        /**
         * The list is null when flow_list is missing from the JSON, so callers must check it
         * before looping.
         */
        public List<SingleBillItem> getFlowList() {
            return flowList;
        }

        public String getTotalFreezeMoney() {
            return totalFreezeMoney;
        }

        public String getTotalMoney() {
            return totalMoney;
        }
    }
}
