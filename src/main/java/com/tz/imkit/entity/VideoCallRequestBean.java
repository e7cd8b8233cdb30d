/*
 * Serializable record of a video call request between two accounts, filled by its two
 * constructors; only the five-argument constructor sets callTime, and neither sets roomNo.
 */
package com.tz.imkit.entity;

import java.io.Serializable;

public class VideoCallRequestBean implements Serializable {

    public String fromAccid;//请求方account id
    public String toAccid;//被请求方account id
    /**
     *      *通话类型
     */
    public int callType;
    /**
     *      *呼叫操作类型
     */
    public int action;
    /**
     *      *当前用户所在的频道
     */
    public String roomNo;
    /**
     *      *通话时长
     */
    public int callTime;


    /**
     * The callee id comes first and the caller id second; callTime stays 0 with this constructor.
     */
    public VideoCallRequestBean(String toAccid, String fromAccid, int callType, int action) {
        this.fromAccid = fromAccid;
        this.toAccid = toAccid;
        this.callType = callType;
        this.action = action;
    }

    public VideoCallRequestBean(String toAccid, String fromAccid, int callType, int action, int callTime) {
        this.fromAccid = fromAccid;
        this.toAccid = toAccid;
        this.callType = callType;
        this.action = action;
        this.callTime = callTime;
    }
}
