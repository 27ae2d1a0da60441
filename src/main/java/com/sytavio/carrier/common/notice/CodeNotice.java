package com.sytavio.carrier.common.notice;

/**
 * Carries a result code, such as the WeChat pay result (0 paid, -2 cancelled, else failed).
 */
public class CodeNotice extends Notice {
    private final int code;

    public CodeNotice(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
