/*
 * Adds the cancel_reason text of a past work to the fields of Work, with a getter and no setter.
 */
package com.sytavio.carrier.components.workbench.bean;

import com.google.gson.annotations.SerializedName;

public class HistoryWork extends Work {

    private static final long serialVersionUID = -9013636949659465079L;

    @SerializedName("cancel_reason")
    private String cancelReason;

    public String getCancelReason() {
        return cancelReason;
    }
}
