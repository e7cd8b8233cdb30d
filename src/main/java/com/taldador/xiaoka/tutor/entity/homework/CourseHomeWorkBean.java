/*
 * Holds one course's homework record as Gson reads it from JSON. Each annotated field takes the
 * value under the matching key, and the getters and setters read or replace those fields with no
 * checks or conversion. Besides the parsed data, it carries a local selection flag, isSelect, that
 * the annotated keys do not cover. Because the class is Serializable, a whole instance, including
 * that flag, can travel through Java serialization.
 */
package com.taldador.xiaoka.tutor.entity.homework;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CourseHomeWorkBean implements Serializable {
    /**
     * count and courseId have getters but no setters, so after parsing they change only through
     * direct writes to the public fields.
     */
    @SerializedName("count")
    public int count;
    /** 课程id */
    @SerializedName("courseId")
    public String courseId;
    /** 课程名称 */
    @SerializedName("courseName")
    public String courseName;
    @SerializedName("goodsId")
    public String goodsId;
    /** 		老师批阅状态 1-已批阅  2-未批阅*/
    @SerializedName("reviewStatus")
    public int reviewStatus;
    /** 服务商品id */
    @SerializedName("serviceProductId")
    public String serviceProductId;
    /**  服务状态（服务购买状态）1-已提交，2-待提交 6-即将到期，5-已到期*/
    @SerializedName("serviceStatus")
    public int serviceStatus;
    /**  状态 0-未提交 1-已提交 2-已上传*/
    @SerializedName("status")
    public String status;
    @SerializedName("subjectId")
    public String subjectId;
    @SerializedName("submitTime")
    public String submitTime;
    @SerializedName("syllabusId")
    public String syllabusId;
    /** 课程大纲名称 */
    @SerializedName("syllabusName")
    public String syllabusName;
    @SerializedName("userServiceId")
    public String userServiceId;
    public boolean isSelect;

    public int getCount() {
        return count;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public int getReviewStatus() {
        return reviewStatus;
    }

    public String getServiceProductId() {
        return serviceProductId;
    }

    public int getServiceStatus() {
        return serviceStatus;
    }

    /**
     * status is a String, while reviewStatus and serviceStatus are ints, so comparisons on it must
     * use string values such as "1", not the number 1.
     */
    public String getStatus() {
        return status;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public String getSubmitTime() {
        return submitTime;
    }

    public String getSyllabusId() {
        return syllabusId;
    }

    public String getSyllabusName() {
        return syllabusName;
    }

    public String getUserServiceId() {
        return userServiceId;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setReviewStatus(int reviewStatus) {
        this.reviewStatus = reviewStatus;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setServiceProductId(String serviceProductId) {
        this.serviceProductId = serviceProductId;
    }

    public void setServiceStatus(int serviceStatus) {
        this.serviceStatus = serviceStatus;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public void setSubmitTime(String submitTime) {
        this.submitTime = submitTime;
    }

    public void setSyllabusId(String syllabusId) {
        this.syllabusId = syllabusId;
    }

    public void setSyllabusName(String syllabusName) {
        this.syllabusName = syllabusName;
    }

    public void setUserServiceId(String userServiceId) {
        this.userServiceId = userServiceId;
    }
}
