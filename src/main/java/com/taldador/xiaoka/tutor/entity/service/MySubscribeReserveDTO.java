/*
 * Describes one reservation record as returned in JSON: ids for the record, student, teacher,
 * course, goods and service product, plus the day, the start and end times, and display names.
 * Gson maps each field from the key in its @SerializedName. Values are exposed only through
 * getters, with no setters, so changes after parsing go through the public fields. Nothing is
 * derived or checked here; every getter returns its field as parsed.
 */
package com.taldador.xiaoka.tutor.entity.service;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MySubscribeReserveDTO implements Serializable {


    /**
     * id : 预约记录id
     * uid : 学生uid
     * status : 状态
     * serviceType : 服务类型
     * teacherId : 老师id
     * teacherEmpId : 老师员工id
     * syllabusId : 课程大纲id
     * courseId : 课程id
     * goodsId : 商品id
     * serviceProductId : 服务商品id
     * reservationDay : 日期
     * reservationStartTime : 预约开始时间
     * reservationEndTime : 预约结束时间
     * teacherName :老师名称
     * serviceName : 服务名称
     * teacherHeaderIcon : 老师头像
     */
    @SerializedName("id")
    public String id;
    @SerializedName("uid")
    public String uid;
    /**
     * status and serviceType are ints, so a missing key leaves each at 0, which can't be told
     * apart from an explicit 0.
     */
    @SerializedName("status")
    public int status;
    @SerializedName("serviceType")
    public int serviceType;
    @SerializedName("teacherId")
    public String teacherId;
    @SerializedName("teacherEmpId")
    public String teacherEmpId;
    @SerializedName("syllabusId")
    public String syllabusId;
    @SerializedName("courseId")
    public String courseId;
    @SerializedName("goodsId")
    public String goodsId;
    @SerializedName("serviceProductId")
    public String serviceProductId;
    /**
     * The day and the start and end times stay raw strings; no parsing, formatting or ordering
     * check happens here.
     */
    @SerializedName("reservationDay")
    public String reservationDay;
    @SerializedName("reservationStartTime")
    public String reservationStartTime;
    @SerializedName("reservationEndTime")
    public String reservationEndTime;
    /**
     * accid is missing from the doc comment above but is mapped from the key accid in the same way
     * as the rest.
     */
    @SerializedName("accid")
    public String accid;
    @SerializedName("teacherName")
    public String teacherName;
    @SerializedName("serviceName")
    public String serviceName;
    @SerializedName("teacherHeaderIcon")
    public String teacherHeaderIcon;

    /**
     * All accessors here are getters, so to change a value the public field must be assigned
     * directly.
     */
    public String getAccid() {
        return accid;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getId() {
        return id;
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

    public String getServiceName() {
        return serviceName;
    }

    public String getServiceProductId() {
        return serviceProductId;
    }

    public int getServiceType() {
        return serviceType;
    }

    public int getStatus() {
        return status;
    }

    public String getSyllabusId() {
        return syllabusId;
    }

    public String getTeacherEmpId() {
        return teacherEmpId;
    }

    public String getTeacherHeaderIcon() {
        return teacherHeaderIcon;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getUid() {
        return uid;
    }
}
