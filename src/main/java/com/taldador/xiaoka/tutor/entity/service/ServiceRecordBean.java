/*
 * Describes one service record from JSON: ids for the record, course, goods, syllabus, service
 * product and teacher, plus a cut time, status, service type, reservation day and times, and
 * teacher display fields. Gson fills each field from the key in its @SerializedName. Values are
 * exposed through getters only; after parsing, the public fields are the only way to change them.
 */
package com.taldador.xiaoka.tutor.entity.service;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ServiceRecordBean implements Serializable {

    /**
     * id : 服务记录id
     * serviceName : 服务名称
     * courseId : 课程id
     * cutTime : 扣除时间
     * status : 状态
     * serviceType : 服务类型
     * reservationDay : 预约日期
     * reservationStartTime : 预约开始时间
     * reservationEndTime : 预约结束时间
     * headerIcon : 老师头像
     * teacherEmpId : 老师员工id
     * teacherId : 老师id
     * accid : 老师accid
     * goodsId : 商品id
     * syllabusId : 课程大纲id
     * serviceProductId : 服务商品id
     * showName : 展示名称
     */

    @SerializedName("id")
    public String id;
    @SerializedName("serviceName")
    public String serviceName;
    @SerializedName("courseId")
    public String courseId;
    /**
     * cutTime is kept as a raw string, and nothing here parses it into a time value.
     */
    @SerializedName("cutTime")
    public String cutTime;
    /**
     * status and serviceType are ints that stay 0 when their key is absent. That differs from the
     * String status used in ReserveServiceBean.
     */
    @SerializedName("status")
    public int status;
    @SerializedName("serviceType")
    public int serviceType;
    @SerializedName("reservationDay")
    public String reservationDay;
    @SerializedName("reservationStartTime")
    public String reservationStartTime;
    @SerializedName("reservationEndTime")
    public String reservationEndTime;
    /**
     * headerIcon and showName are the display fields for the teacher, alongside the three teacher
     * ids below.
     */
    @SerializedName("headerIcon")
    public String headerIcon;
    @SerializedName("teacherEmpId")
    public String teacherEmpId;
    @SerializedName("teacherId")
    public String teacherId;
    @SerializedName("accid")
    public String accid;
    @SerializedName("goodsId")
    public String goodsId;
    @SerializedName("syllabusId")
    public String syllabusId;
    @SerializedName("serviceProductId")
    public String serviceProductId;
    @SerializedName("showName")
    public String showName;

    /**
     * Every method below is a getter returning its field as parsed, with no defaults for null
     * values.
     */
    public String getAccid() {
        return accid;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getCutTime() {
        return cutTime;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getHeaderIcon() {
        return headerIcon;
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

    public String getShowName() {
        return showName;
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

    public String getTeacherId() {
        return teacherId;
    }
}
