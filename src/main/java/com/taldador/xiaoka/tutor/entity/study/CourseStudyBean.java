/*
 * Describes one course entry the user is studying, as Gson decodes it: buy time and order number,
 * start and end times, chapter and level counts, the last chapter and level learned, type codes, a
 * surplus value and study plan settings. It offers only getters, so values come from decoding or
 * from direct writes to the public fields.
 */
package com.taldador.xiaoka.tutor.entity.study;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CourseStudyBean implements Serializable {
    @SerializedName("courseId")
    public String courseId;
    @SerializedName("cover")
    public String cover;
    @SerializedName("haveStartTime")
    public String haveStartTime;
    @SerializedName("goodsId")
    public String goodsId;
    @SerializedName("id")
    public String id;
    /**
     * permissions is a raw integer code, and no bit or value meaning is applied to it here.
     */
    @SerializedName("permissions")
    public int permissions;
    /**
     * The JSON key is spelled totalLvelNum, and the annotation must match it exactly or Gson
     * leaves this at 0.
     */
    @SerializedName("totalLvelNum")
    public int totalLvelNum;
    @SerializedName("buyTime")
    public String buyTime;
    @SerializedName("orderNo")
    public String orderNo;
    @SerializedName("name")
    public String name;
    @SerializedName("status")
    public int status;
    /**
     * The chapter total is a string while the level total is an int, so the two need different
     * handling.
     */
    @SerializedName("totalChapterNum")
    public String totalChapterNum;
    @SerializedName("haveEndTime")
    public String haveEndTime;
    /**
     * The last chapter and level ids are strings and are null when the JSON omits them.
     */
    @SerializedName("lastLearnChapterId")
    public String lastLearnChapterId;

    @SerializedName("lastLearnLevelId")
    public String lastLearnLevelId;

    @SerializedName("marketingType")
    public int marketingType;

    @SerializedName("specialType")
    public int specialType;

    @SerializedName("teachingMethod")
    public int teachingMethod;

    @SerializedName("description")
    public String description;

    /**
     * surplusMs stays a string and needs parsing before any arithmetic.
     */
    @SerializedName("surplusMs")
    public String surplusMs;

    /**
     * The four study plan fields that follow default to false, 0 or null when their keys are
     * missing from the JSON.
     */
    @SerializedName("studyPlan")
    public boolean studyPlan;
    @SerializedName("studyTime")
    public int studyTime;
    @SerializedName("studyFrequency")
    public String studyFrequency;
    @SerializedName("studyPlanId")
    public String studyPlanId;

    public String getBuyTime() {
        return buyTime;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getCover() {
        return cover;
    }

    public String getDescription() {
        return description;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getHaveEndTime() {
        return haveEndTime;
    }

    public String getHaveStartTime() {
        return haveStartTime;
    }

    public String getId() {
        return id;
    }

    public String getLastLearnChapterId() {
        return lastLearnChapterId;
    }

    public String getLastLearnLevelId() {
        return lastLearnLevelId;
    }

    public int getMarketingType() {
        return marketingType;
    }

    public String getName() {
        return name;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public int getPermissions() {
        return permissions;
    }

    public int getSpecialType() {
        return specialType;
    }

    public int getStatus() {
        return status;
    }

    public String getStudyFrequency() {
        return studyFrequency;
    }

    public String getStudyPlanId() {
        return studyPlanId;
    }

    public int getStudyTime() {
        return studyTime;
    }

    public String getSurplusMs() {
        return surplusMs;
    }

    public int getTeachingMethod() {
        return teachingMethod;
    }

    public String getTotalChapterNum() {
        return totalChapterNum;
    }

    public int getTotalLvelNum() {
        return totalLvelNum;
    }

    public boolean isStudyPlan() {
        return studyPlan;
    }
}
