/*
 * Holds the result of a check run before a task is accepted: Gson fills a numeric status, its
 * display text and a list of items, each carrying a code, title and content. Callers read the
 * status and walk the items, and the one setter lets the item list be replaced.
 */
package com.sytavio.carrier.components.taskhall.bean;

import com.google.gson.annotations.SerializedName;
import com.sytavio.carrier.common.bean.BaseBean;

import java.util.List;

public class AcceptTaskCheck extends BaseBean {
    /**
     * Stays null when the JSON lacks this key, and the getter hands back this same list rather
     * than a copy.
     */
    @SerializedName(value = "accept_task_check_show")
    private List<CheckItem> acceptTaskCheckShow;

    @SerializedName(value = "accept_task_check_status")
    private int acceptTaskCheckStatus;

    @SerializedName(value = "accept_task_check_status_display")
    private String acceptTaskCheckStatusDisplay;

    public List<CheckItem> getAcceptTaskCheckShow() {
        return acceptTaskCheckShow;
    }

    public int getAcceptTaskCheckStatus() {
        return acceptTaskCheckStatus;
    }

    public String getAcceptTaskCheckStatusDisplay() {
        return acceptTaskCheckStatusDisplay;
    }

    public void setAcceptTaskCheckShow(List<CheckItem> acceptTaskCheckShow) {
        this.acceptTaskCheckShow = acceptTaskCheckShow;
    }

    public static class CheckItem extends BaseBean {
        /**
         * Known values for code. Because an int defaults to 0, an item whose JSON has no code
         * reads as CODE_NONE.
         */
        public static final int CODE_NONE = 0;
        public static final int CODE_FILL_DRIVER_INFO = 100;
        public static final int CODE_DEPOSIT = 200;
        public static final int CODE_MAKE_CALL = 400;
        private int code;
        private String content;
        private String title;

        public int getCode() {
            return code;
        }

        public String getContent() {
            return content;
        }

        public String getTitle() {
            return title;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
