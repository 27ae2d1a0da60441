package com.sytavio.carrier.net;

import com.google.gson.JsonParseException;
import com.sytavio.carrier.R;
import com.sytavio.carrier.common.utils.ResourceUtils;

import java.io.IOException;
import java.net.SocketTimeoutException;

import retrofit2.HttpException;

/**
 * A failed request: the server's code and message, or a local code and message for a failure
 * that never got a reply.
 */
public class ResponseException extends Exception {
    public static final int CODE_UNKNOWN = -1;
    public static final int CODE_NETWORK = -2;
    public static final int CODE_TIMEOUT = -3;
    public static final int CODE_PARSE = -4;

    private final int code;
    private final String msg;

    public ResponseException(int code, String msg) {
        super(msg);
        this.code = code;
        this.msg = msg;
    }

    /**
     * Any error of a request as a ResponseException; an HTTP error keeps its status as the code.
     */
    public static ResponseException from(Throwable e) {
        if (e instanceof ResponseException) {
            return (ResponseException) e;
        }
        if (e instanceof HttpException) {
            int status = ((HttpException) e).code();
            return new ResponseException(status, ResourceUtils.getFormattedString(R.string.error_http, status));
        }
        if (e instanceof SocketTimeoutException) {
            return new ResponseException(CODE_TIMEOUT, ResourceUtils.getString(R.string.error_timeout));
        }
        if (e instanceof IOException) {
            return new ResponseException(CODE_NETWORK, ResourceUtils.getString(R.string.error_network));
        }
        if (e instanceof JsonParseException) {
            return new ResponseException(CODE_PARSE, ResourceUtils.getString(R.string.error_parse));
        }
        return new ResponseException(CODE_UNKNOWN, ResourceUtils.getString(R.string.error_unknown));
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
