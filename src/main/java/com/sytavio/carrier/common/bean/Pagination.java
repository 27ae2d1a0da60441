/*
 * One page number and the whole list's size, read by Gson from the server's pagination object,
 * where total_count fills totalCount.
 */
package com.sytavio.carrier.common.bean;

import com.google.gson.annotations.SerializedName;

public class Pagination extends BaseBean {
    private static final long serialVersionUID = 1L;

    private int page;
    @SerializedName("total_count")
    private int totalCount;

    public int getPage() {
        return page;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
