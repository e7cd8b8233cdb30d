/*
 * Collects the values for a reservation request into one Serializable object. It has no
 * constructor beyond the default one, so callers create it empty and then fill ids, the day and
 * the teacher through setters or the public fields. Any field left unset stays null, or 0 for the
 * ints.
 */
package com.taldador.xiaoka.tutor.entity.request;

import java.io.Serializable;

public class ReserveServiceParamBean implements Serializable {

    /**
     * goodsId : 商品id
     * courseId : 课程id
     * serviceProductId : 服务商品id
     */
    public int enterTag;
    public int mode;
    public String goodsId;
    public String courseId;
    public String serviceProductId;
    public String reservationDay;
    public String schedulingId;
    public String shiftId;
    public String shiftServiceTimeId;
    public String syllabusId;
    public String teacherEmpId;

    /**
     * Each setter below only stores its argument. None of them validates or trims, so null and
     * empty strings pass through unchanged.
     */
    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setReservationDay(String reservationDay) {
        this.reservationDay = reservationDay;
    }

    public void setSchedulingId(String schedulingId) {
        this.schedulingId = schedulingId;
    }

    public void setServiceProductId(String serviceProductId) {
        this.serviceProductId = serviceProductId;
    }

    public void setShiftId(String shiftId) {
        this.shiftId = shiftId;
    }

    public void setShiftServiceTimeId(String shiftServiceTimeId) {
        this.shiftServiceTimeId = shiftServiceTimeId;
    }

    public void setSyllabusId(String syllabusId) {
        this.syllabusId = syllabusId;
    }

    public void setTeacherEmpId(String teacherEmpId) {
        this.teacherEmpId = teacherEmpId;
    }
}
