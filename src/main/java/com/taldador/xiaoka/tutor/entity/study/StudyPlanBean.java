/*
 * Serves both as a decoded study plan entry and as a display item. Gson fills the plan fields,
 * while itemShowType, tipStr and the three progress values come from the constructors. Each
 * constructor takes an itemShowType, and the overloads fill either nothing more, a tip string, or
 * three progress numbers. An item built by hand therefore leaves all decoded fields at null or 0.
 */
package com.taldador.xiaoka.tutor.entity.study;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StudyPlanBean implements Serializable {

    @SerializedName("courseId")
    public String courseId;
    @SerializedName("goodsId")
    public String goodsId;
    @SerializedName("courseName")
    public String courseName;
    @SerializedName("cover")
    public String cover;
    @SerializedName("id")
    public String id;
    @SerializedName("studyTime")
    public int studyTime;

    @SerializedName("studyFrequency")
    public String studyFrequency;

    @SerializedName("status")
    public int status;

    @SerializedName("levelStatus")
    public int levelStatus;

    @SerializedName("planStatus")
    public int planStatus;

    /**
     * Level counts are ints that default to 0, so any ratio of learnedLevelCount to
     * totalLevelCount must guard against a zero total.
     */
    @SerializedName("totalLevelCount")
    public int totalLevelCount;

    @SerializedName("learnedLevelCount")
    public int learnedLevelCount;


    /**
     * itemShowType has no annotation. It is set by every constructor and by setItemShowType and is
     * read back through getItemShowType.
     */
    public int itemShowType;

    public String tipStr;
    public int studyTimeProgress;
    public int planStudyTimeProgress;
    public int targetTimeProgress;

    public void setItemShowType(int itemShowType) {
        this.itemShowType = itemShowType;
    }

    public StudyPlanBean(int itemShowType) {
        this.itemShowType = itemShowType;
    }

    public StudyPlanBean(int itemShowType, String tipStr) {
        this.itemShowType = itemShowType;
        this.tipStr = tipStr;
    }

    /**
     * For example, new StudyPlanBean(2, 30, 60, 90) sets itemShowType to 2 and stores 30, 60 and
     * 90 as study, plan and target progress, with courseId and id left null.
     */
    public StudyPlanBean(int itemShowType, int studyTimeProgress, int planStudyTimeProgress, int targetTimeProgress) {
        this.itemShowType = itemShowType;
        this.studyTimeProgress = studyTimeProgress;
        this.planStudyTimeProgress = planStudyTimeProgress;
        this.targetTimeProgress = targetTimeProgress;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getCover() {
        return cover;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getId() {
        return id;
    }

    public int getItemShowType() {
        return itemShowType;
    }

    public int getLearnedLevelCount() {
        return learnedLevelCount;
    }

    public int getLevelStatus() {
        return levelStatus;
    }

    public int getPlanStatus() {
        return planStatus;
    }

    public int getPlanStudyTimeProgress() {
        return planStudyTimeProgress;
    }

    public int getStatus() {
        return status;
    }

    public String getStudyFrequency() {
        return studyFrequency;
    }

    public int getStudyTime() {
        return studyTime;
    }

    public int getStudyTimeProgress() {
        return studyTimeProgress;
    }

    public int getTargetTimeProgress() {
        return targetTimeProgress;
    }

    public String getTipStr() {
        return tipStr;
    }

    public int getTotalLevelCount() {
        return totalLevelCount;
    }
}
