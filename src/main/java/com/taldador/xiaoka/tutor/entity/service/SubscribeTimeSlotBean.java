/*
 * Describes one bookable time slot: an id, start and end times, a time-quantum label, a
 * reservation status and a shift service id, all mapped by Gson. It also carries an int timeRange
 * with no JSON key of its own. Its only constructor sets reservationStatus alone, and every other
 * field is filled through setters or by Gson.
 */
package com.taldador.xiaoka.tutor.entity.service;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 预约时间段实体
 */
public class SubscribeTimeSlotBean implements Serializable {

    public int timeRange;

    @SerializedName("id")
    public String id;
    @SerializedName("startTime")
    public String startTime;
    @SerializedName("endTime")
    public String endTime;
    @SerializedName("timeQuantum")
    public String timeQuantum;
    /**
     * reservationStatus is an int and reads 0 if the key is missing from parsed JSON.
     */
    @SerializedName("reservationStatus")
    public int reservationStatus;
    @SerializedName("shiftServiceId")
    public String shiftServiceId;

    /**
     * With no no-arg constructor, Gson by default creates instances without running this
     * constructor, so parsed slots get reservationStatus only from JSON. Code-built slots start
     * with only this value set.
     */
    public SubscribeTimeSlotBean(int reservationStatus) {
        this.reservationStatus = reservationStatus;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getId() {
        return id;
    }

    public int getReservationStatus() {
        return reservationStatus;
    }

    public String getShiftServiceId() {
        return shiftServiceId;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getTimeQuantum() {
        return timeQuantum;
    }

    public int getTimeRange() {
        return timeRange;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setReservationStatus(int reservationStatus) {
        this.reservationStatus = reservationStatus;
    }

    public void setShiftServiceId(String shiftServiceId) {
        this.shiftServiceId = shiftServiceId;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setTimeQuantum(String timeQuantum) {
        this.timeQuantum = timeQuantum;
    }

    public void setTimeRange(int timeRange) {
        this.timeRange = timeRange;
    }
}
