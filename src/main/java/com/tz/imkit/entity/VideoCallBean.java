package com.tz.imkit.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The server's answer to a call request: the RTC room to join and its token.
 */
public class VideoCallBean implements Serializable {
    @SerializedName("roomNo")
    public String roomNo;
    @SerializedName("liveRoomToken")
    public String liveRoomToken;

    public String getRoomNo() {
        return roomNo;
    }

    public String getLiveRoomToken() {
        return liveRoomToken;
    }
}
