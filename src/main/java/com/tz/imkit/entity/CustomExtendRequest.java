/*
 * Call details that Gson serializes under the keys in the SerializedName annotations; the one
 * constructor fills the caller-side fields and leaves the rest to be set directly.
 */
package com.tz.imkit.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CustomExtendRequest implements Serializable {

    @SerializedName("liveRoomToken")
    public String liveRoomToken;//直播房间号
    @SerializedName("roomNo")
    public String roomNo;//房间号
    @SerializedName("uid")
    public String uid;
    @SerializedName("headImg")
    public String headImg;//头像
    @SerializedName("nickname")
    public String nickname;//昵称
    @SerializedName("callType")
    public int callType;
    @SerializedName("state")
    public int state;
    @SerializedName("status")
    public int status;
    /**
     * The arguments come in a different order from the fields, with roomNo second and uid fifth;
     * liveRoomToken, status and callTime are not set here and stay null or 0 until assigned.
     */
    public CustomExtendRequest(int callType, String roomNo, String headImg, String nickname, String uid, int state) {
        this.callType = callType;
        this.headImg = headImg;
        this.nickname = nickname;
        this.roomNo = roomNo;
        this.uid = uid;
        this.state = state;
    }

    /**
     * 通话时间
     */
    @SerializedName("callTime")
    public int callTime;
}
