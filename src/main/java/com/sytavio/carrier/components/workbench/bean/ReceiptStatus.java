/*
 * Pairs a receipt status code with its display text; both are fixed by the constructor and only
 * read afterwards, since there are no setters.
 */
package com.sytavio.carrier.components.workbench.bean;

import com.sytavio.carrier.common.bean.BaseBean;

public class ReceiptStatus extends BaseBean {

    private static final long serialVersionUID = 4251680713151991234L;

    private int status;

    private String statusDisplay;

    public ReceiptStatus(int status, String statusDisplay) {
        this.status = status;
        this.statusDisplay = statusDisplay;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusDisplay() {
        return statusDisplay;
    }
}
