package com.sytavio.carrier.common.bean;

import java.util.List;

/**
 * One page of a list: the items, the paging state and the server's timestamp of the list.
 */
public class ListData<T> extends BaseBean {
    private static final long serialVersionUID = 1L;

    private List<T> list;
    private Pagination pagination;
    private String timestamp;

    public List<T> getList() {
        return list;
    }

    public Pagination getPagination() {
        return pagination;
    }

    public String getTimestamp() {
        return timestamp;
    }
}
