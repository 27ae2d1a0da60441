package com.sytavio.carrier.components.account.bean;

import com.sytavio.carrier.common.bean.BaseBean;

/**
 * What a successful login answers: the carrier's uid and the session token.
 */
public class LoginBean extends BaseBean {
    private static final long serialVersionUID = 1L;

    private String uid;
    private String token;

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }
}
