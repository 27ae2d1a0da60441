/*
 * Extends Packet with the driver counts and the list of tasks for a detail view, so one Gson parse
 * fills the inherited packet keys and these extra keys together.
 */
package com.sytavio.carrier.components.taskhall.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PacketDetail extends Packet {
    private static final long serialVersionUID = 48928630015786541L;

    /**
     * Gson rejects a class whose hierarchy maps two fields to the same JSON name, so these keys
     * must differ from every key Packet already uses.
     */
    @SerializedName(value = "deal_driver_count")
    private int dealDriverCount;
    @SerializedName(value = "need_driver_count")
    private int needDriverCount;
    @SerializedName(value = "task_list")
    private List<Task> taskList;

    public int getDealDriverCount() {
        return dealDriverCount;
    }

    public int getNeedDriverCount() {
        return needDriverCount;
    }

    public List<Task> getTaskList() {
        return taskList;
    }

    public void setDealDriverCount(int dealDriverCount) {
        this.dealDriverCount = dealDriverCount;
    }

    public void setNeedDriverCount(int needDriverCount) {
        this.needDriverCount = needDriverCount;
    }

    public void setTaskList(List<Task> taskList) {
        this.taskList = taskList;
    }
}
