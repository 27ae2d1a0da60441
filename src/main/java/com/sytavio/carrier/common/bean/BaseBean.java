package com.sytavio.carrier.common.bean;

import java.io.Serializable;

/**
 * Base of the beans the server sends; serializable, so beans can be cached and passed in intents.
 */
public class BaseBean implements Serializable {
    private static final long serialVersionUID = 1L;
}
