/*
 * Holds study time totals decoded by Gson: planned, actual and target times as ints, and total,
 * today and continuous learning figures as strings.
 */
package com.taldador.xiaoka.tutor.entity.study;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TotalStudyBean implements Serializable {
    /**
     * The three int times default to 0 when absent and are stored as sent, with no unit conversion
     * here.
     */
    @SerializedName("planStudyTime")
    public int planStudyTime;
    @SerializedName("studyTime")
    public int studyTime;
    /**
     * The three string values need parsing before any comparison or arithmetic.
     */
    @SerializedName("totalStudy")
    public String totalStudy;
    @SerializedName("targetTime")
    public int targetTime;
    @SerializedName("todayStudy")
    public String todayStudy;
    @SerializedName("continuousLearning")
    public String continuousLearning;

    public String getContinuousLearning() {
        return continuousLearning;
    }

    public int getPlanStudyTime() {
        return planStudyTime;
    }

    public int getStudyTime() {
        return studyTime;
    }

    public int getTargetTime() {
        return targetTime;
    }

    public String getTodayStudy() {
        return todayStudy;
    }

    public String getTotalStudy() {
        return totalStudy;
    }

    public void setContinuousLearning(String continuousLearning) {
        this.continuousLearning = continuousLearning;
    }

    public void setPlanStudyTime(int planStudyTime) {
        this.planStudyTime = planStudyTime;
    }

    public void setStudyTime(int studyTime) {
        this.studyTime = studyTime;
    }

    public void setTargetTime(int targetTime) {
        this.targetTime = targetTime;
    }

    public void setTodayStudy(String todayStudy) {
        this.todayStudy = todayStudy;
    }

    public void setTotalStudy(String totalStudy) {
        this.totalStudy = totalStudy;
    }
}
