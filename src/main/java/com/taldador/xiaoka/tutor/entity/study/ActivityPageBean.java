/*
 * Holds one activity entry as Gson fills it from JSON, each field bound to the key named in its
 * @SerializedName. The class is Serializable, so an instance can be passed as a whole, and every
 * field is public with a plain getter and setter beside it.
 */
package com.taldador.xiaoka.tutor.entity.study;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ActivityPageBean implements Serializable{

    @SerializedName("activityName")
    public String activityName;
    @SerializedName("startTime")
    public String startTime;
    /**
     * Status arrives as a raw integer, and no method here maps it to named states.
     */
    @SerializedName("status")
    public int status;
    /**
     * The sign-up count is kept as the string the JSON gives and is not parsed into a number.
     */
    @SerializedName("signUpNumber")
    public String signUpNumber;
    @SerializedName("cover")
    public String cover;
    @SerializedName("id")
    public int id;
    @SerializedName("endTime")
    public String endTime;
    @SerializedName("joined")
    public int joined;

    public int getJoined() {
        return joined;
    }

    public void setJoined(int joined) {
        this.joined = joined;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getSignUpNumber() {
        return signUpNumber;
    }

    public void setSignUpNumber(String signUpNumber) {
        this.signUpNumber = signUpNumber;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * Only the value 1 counts as joined, so 0, 2 or any other integer gives false. A missing key
     * leaves the int at 0, so it also reads as not joined.
     */
    public boolean isJoined()
    {
        return joined == 1;
    }
}
