/*
 * Holds the extend payload of a call-related custom message. Gson fills each public field from the
 * JSON key in its SerializedName annotation, and the getters and setters only read and write those
 * fields. Keys missing from the JSON leave the int fields at 0 and the String fields null.
 */
package com.tz.imkit.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Serializable, so a whole instance can travel in an Intent or Bundle extra; every field is an int
 * or a String, which need no extra serialization work.
 */
public class CustomExtendBean implements Serializable {

    //呼叫操作类型
    @SerializedName("action")
    public int action;
    //通话时长
    @SerializedName("callTime")
    public int callTime;
    //通话类型
    @SerializedName("callType")
    public int callType;
    //用户头像
    @SerializedName("headImg")
    public String headImg;
    //直播房间号
    @SerializedName("liveRoomToken")
    public String liveRoomToken;
    @SerializedName("nickname")
    public String nickname;
    //房间号
    @SerializedName("roomNo")
    public String roomNo;
    @SerializedName("state")
    public int state;
    /**
     * Stored as an int here, whereas CustomExtendRequest carries uid as a String.
     */
    @SerializedName("uid")
    public int uid;

    public int getAction() {
        return action;
    }

    public int getCallTime() {
        return callTime;
    }

    public int getCallType() {
        return callType;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getLiveRoomToken() {
        return liveRoomToken;
    }

    public String getNickname() {
        return nickname;
    }

    public String getRoomNo() {
        return roomNo;
    }

    public int getState() {
        return state;
    }

    public int getUid() {
        return uid;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setCallTime(int callTime) {
        this.callTime = callTime;
    }

    public void setCallType(int callType) {
        this.callType = callType;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setLiveRoomToken(String liveRoomToken) {
        this.liveRoomToken = liveRoomToken;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setRoomNo(String roomNo) {
        this.roomNo = roomNo;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
