package com.tz.imkit.entity.coustommsg;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * What every custom IM message carries: its type (705 call invitation, 706 call record, 710 service
 * status card). The subclasses add the message's extend JSON.
 */
public class BaseIMCustomMsg implements Serializable {
    @SerializedName("msgType")
    public int msgType;

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }
}
