package com.sytavio.carrier.net.response;

/**
 * Server envelope. A code of 0 means success, and msg carries the error text when it is not 0.
 */
public class BaseResponse<T> {
    private int code;

    private String msg;

    private T info;

    public int getCode() {
        return this.code;
    }


    public String getMsg() {
        return this.msg;
    }

    public T getInfo() {
        return this.info;
    }
}
