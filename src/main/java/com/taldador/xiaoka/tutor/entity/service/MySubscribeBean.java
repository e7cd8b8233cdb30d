/*
 * Groups the reservations of one date: a date string, a reserveType flag and the list of
 * MySubscribeReserveDTO entries. Gson fills it from the keys date, reserveType and reserveVOS.
 */
package com.taldador.xiaoka.tutor.entity.service;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MySubscribeBean implements Serializable {
    /**
     * date : 日期
     */
    @SerializedName("date")
    public String date;
    @SerializedName("reserveType")
    public boolean reserveType;
    /**
     * Null when the response has no reserveVOS key, so code iterating it needs a null check first.
     */
    @SerializedName("reserveVOS")
    public List<MySubscribeReserveDTO> reserveVOS;

    public void setDate(String date) {
        this.date = date;
    }

    public void setReserveType(boolean reserveType) {
        this.reserveType = reserveType;
    }

    public void setReserveVOS(List<MySubscribeReserveDTO> reserveVOS) {
        this.reserveVOS = reserveVOS;
    }

    public String getDate() {
        return date;
    }

    public List<MySubscribeReserveDTO> getReserveVOS() {
        return reserveVOS;
    }

    public boolean isReserveType() {
        return reserveType;
    }
}
