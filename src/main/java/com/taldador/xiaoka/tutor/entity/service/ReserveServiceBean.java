/*
 * Carries the state of one reserved service: a service log id, a status string, the reservation
 * day and time range, and teacher display data from JSON. It also holds enterTag, serviceType,
 * serviceName and serviceProductId, which carry no @SerializedName and are usually set through
 * setters. getStatus is the one accessor with logic: it swaps an empty status for a fixed
 * fallback. Every other getter and setter only reads or writes its field.
 */
package com.taldador.xiaoka.tutor.entity.service;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ReserveServiceBean implements Serializable {
    /**
     * status : 状态
     * reservationDay : 日期
     * reservationStartTime : 预约开始时间
     * reservationEndTime : 预约结束时间
     * headerIcon : 老师头像
     */
    public int enterTag;
    public int serviceType; //服务类型
    public String serviceName; //服务名称
    public String serviceProductId; //服务商品id

    @SerializedName("serviceLogId")
    public String serviceLogId;
    /**
     * status is a String here, unlike the int status in the record and reservation types of this
     * package, so comparisons against it must use string values.
     */
    @SerializedName("status")
    public String status;
    @SerializedName("reservationDay")
    public String reservationDay;
    @SerializedName("reservationStartTime")
    public String reservationStartTime;
    @SerializedName("reservationEndTime")
    public String reservationEndTime;
    @SerializedName("headerIcon")
    public String headerIcon;

    /**
     * publicPicUrl and showName are mapped like the fields above but are not listed in the doc
     * comment.
     */
    @SerializedName("publicPicUrl")
    public String publicPicUrl;
    @SerializedName("showName")
    public String showName;

    public int getEnterTag() {
        return enterTag;
    }

    public String getHeaderIcon() {
        return headerIcon;
    }

    public String getPublicPicUrl() {
        return publicPicUrl;
    }

    public String getReservationDay() {
        return reservationDay;
    }

    public String getReservationEndTime() {
        return reservationEndTime;
    }

    public String getReservationStartTime() {
        return reservationStartTime;
    }

    public String getServiceLogId() {
        return serviceLogId;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getServiceProductId() {
        return serviceProductId;
    }

    public int getServiceType() {
        return serviceType;
    }

    public String getShowName() {
        return showName;
    }

    /**
     * TextUtils.isEmpty is true for null and for "", so a response without status, or with an
     * empty one, yields "-1", while "2" comes back unchanged. Callers never get null from this
     * getter.
     */
    public String getStatus() {
        return TextUtils.isEmpty(status) ? "-1" : status;
    }

    public void setEnterTag(int enterTag) {
        this.enterTag = enterTag;
    }

    public void setHeaderIcon(String headerIcon) {
        this.headerIcon = headerIcon;
    }

    public void setPublicPicUrl(String publicPicUrl) {
        this.publicPicUrl = publicPicUrl;
    }

    public void setReservationDay(String reservationDay) {
        this.reservationDay = reservationDay;
    }

    public void setReservationEndTime(String reservationEndTime) {
        this.reservationEndTime = reservationEndTime;
    }

    public void setReservationStartTime(String reservationStartTime) {
        this.reservationStartTime = reservationStartTime;
    }

    public void setServiceLogId(String serviceLogId) {
        this.serviceLogId = serviceLogId;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public void setServiceProductId(String serviceProductId) {
        this.serviceProductId = serviceProductId;
    }

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    /**
     * Stores the value as given, so null or "" is accepted. The field then keeps it, and only
     * getStatus turns it into "-1".
     */
    public void setStatus(String status) {
        this.status = status;
    }
}
