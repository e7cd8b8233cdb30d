/*
 * Gathers a study plan's settings. The constructor sets the goods, course and plan ids together
 * with study time and frequency.
 */
package com.taldador.xiaoka.tutor.entity.study;

public class FormulatePlanBean {

    public String goodsId;
    public String courseId;
    public String id;
    public int studyTime;
    public String studyFrequency;

    /**
     * The three notify fields are not set by the constructor and stay 0 until they are assigned.
     */
    public int hasNotify;
    public int notifyHour;
    public int notifyMinute;

    public FormulatePlanBean(String goodsId, String courseId, String id, int studyTime, String studyFrequency) {
        this.goodsId = goodsId;
        this.courseId = courseId;
        this.id = id;
        this.studyTime = studyTime;
        this.studyFrequency = studyFrequency;
    }
}
