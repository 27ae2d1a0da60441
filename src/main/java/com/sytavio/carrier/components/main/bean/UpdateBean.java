/*
 * Holds the server's update-check answer: a description to show, the update type read from the
 * JSON field update_type, and the uri used for the download. updateType is compared against the
 * TYPE_ constants, which are public static ints but not final.
 */
package com.sytavio.carrier.components.main.bean;

import com.google.gson.annotations.SerializedName;
import com.sytavio.carrier.common.bean.BaseBean;

public class UpdateBean extends BaseBean {
    /**
     * 无更新
     */
    public static int TYPE_NONE = 1;
    /**
     * 可选更新
     */
    public static int TYPE_OPTIONAL = 2;
    /**
     * 强制更新
     */
    public static int TYPE_FORCE = 3;
    private String desc;
    /**
     * Expected to hold one of the TYPE_ values. LauncherActivity treats any value other than
     * TYPE_NONE and TYPE_FORCE as an optional update.
     */
    @SerializedName("update_type")
    private int updateType;
    private String uri;

    public String getDesc() {
        return desc;
    }

    public int getUpdateType() {
        return updateType;
    }

    public String getUri() {
        return uri;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setUpdateType(int updateType) {
        this.updateType = updateType;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }
}
