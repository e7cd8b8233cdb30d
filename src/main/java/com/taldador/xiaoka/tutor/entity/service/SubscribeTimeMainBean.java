/*
 * Holds one day of a teacher's bookable schedule parsed by Gson: the day, the teacher and service
 * names, separate lists of morning and afternoon slots, a status, and the service product,
 * scheduling and shift ids. Each field maps from the key in its @SerializedName. Getters and
 * setters only read and write the public fields. Unlike the slot type it contains, this class does
 * not implement Serializable.
 */
package com.taldador.xiaoka.tutor.entity.service;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SubscribeTimeMainBean {

    /**
     * day : 日期
     */

    @SerializedName("day")
    public String day;
    @SerializedName("teacherId")
    public String teacherId;
    @SerializedName("teacherName")
    public String teacherName;
    @SerializedName("serviceName")
    public String serviceName;
    /**
     * Slots come in two lists keyed morning and afternoon, and each element is parsed into
     * SubscribeTimeSlotBean. Either list is null when its key is absent, so code merging or
     * iterating them must check both.
     */
    @SerializedName("morning")
    public List<SubscribeTimeSlotBean> morning;
    @SerializedName("afternoon")
    public List<SubscribeTimeSlotBean> afternoon;
    /**
     * status is an int and reads 0 when the key is missing.
     */
    @SerializedName("status")
    public int status;
    @SerializedName("serviceProductId")
    public String serviceProductId;
    /**
     * schedulingId and shiftId share their names with fields of ReserveServiceParamBean, which has
     * setters for both.
     */
    @SerializedName("schedulingId")
    public String schedulingId;
    @SerializedName("shiftId")
    public String shiftId;

    /**
     * The accessors add no defaults or copies; the lists returned are the same instances the bean
     * holds.
     */
    public List<SubscribeTimeSlotBean> getAfternoon() {
        return afternoon;
    }

    public String getDay() {
        return day;
    }

    public List<SubscribeTimeSlotBean> getMorning() {
        return morning;
    }

    public String getSchedulingId() {
        return schedulingId;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getServiceProductId() {
        return serviceProductId;
    }

    public String getShiftId() {
        return shiftId;
    }

    public int getStatus() {
        return status;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setAfternoon(List<SubscribeTimeSlotBean> afternoon) {
        this.afternoon = afternoon;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setMorning(List<SubscribeTimeSlotBean> morning) {
        this.morning = morning;
    }

    public void setSchedulingId(String schedulingId) {
        this.schedulingId = schedulingId;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public void setServiceProductId(String serviceProductId) {
        this.serviceProductId = serviceProductId;
    }

    public void setShiftId(String shiftId) {
        this.shiftId = shiftId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }
}
