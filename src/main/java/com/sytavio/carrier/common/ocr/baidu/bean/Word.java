/*
 * Holds one recognised text value; Gson fills words from the JSON key of the same name, since no
 * other key is declared.
 */
package com.sytavio.carrier.common.ocr.baidu.bean;

import com.sytavio.carrier.common.bean.BaseBean;

public class Word extends BaseBean {
    private static final long serialVersionUID = 4573009099424589204L;

    private String words;

    public String getWords() {
        return words;
    }

    @Override
    public String toString() {
        return "Word{" +
                "words='" + words + '\'' +
                '}';
    }
}
