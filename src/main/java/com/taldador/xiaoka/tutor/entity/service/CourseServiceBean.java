/*
 * Holds one course-service entry parsed from JSON by Gson, with cover URLs, course type data and
 * two service-item counts. It has no explicit constructor, so Gson can create it through the
 * default one and fill each field from the key named in its @SerializedName. The getters and
 * setters only read and write the public fields.
 */
package com.taldador.xiaoka.tutor.entity.service;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CourseServiceBean implements Serializable {
    @SerializedName("courseId")
    public String courseId;
    @SerializedName("courseTypeId")
    public String courseTypeId;
    @SerializedName("courseTypeName")
    public String courseTypeName;
    @SerializedName("createTime")
    public String createTime;
    @SerializedName("h5CoverUrl")
    public String h5CoverUrl;
    @SerializedName("pcCoverUrl")
    public String pcCoverUrl;
    /**
     * Both counts are ints, so a key missing from the response leaves them at 0.
     */
    @SerializedName("serviceItemTotalNum")
    public int serviceItemTotalNum;
    @SerializedName("serviceItemTypeNum")
    public int serviceItemTypeNum;

    /**
     * Accessors give no copying or defaults, so direct field access and accessor calls always
     * agree.
     */
    public String getCourseId() {
        return courseId;
    }

    public String getCourseTypeId() {
        return courseTypeId;
    }

    public String getCourseTypeName() {
        return courseTypeName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getH5CoverUrl() {
        return h5CoverUrl;
    }

    public String getPcCoverUrl() {
        return pcCoverUrl;
    }

    public int getServiceItemTotalNum() {
        return serviceItemTotalNum;
    }

    public int getServiceItemTypeNum() {
        return serviceItemTypeNum;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setCourseTypeId(String courseTypeId) {
        this.courseTypeId = courseTypeId;
    }

    public void setCourseTypeName(String courseTypeName) {
        this.courseTypeName = courseTypeName;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setH5CoverUrl(String h5CoverUrl) {
        this.h5CoverUrl = h5CoverUrl;
    }

    public void setPcCoverUrl(String pcCoverUrl) {
        this.pcCoverUrl = pcCoverUrl;
    }

    public void setServiceItemTotalNum(int serviceItemTotalNum) {
        this.serviceItemTotalNum = serviceItemTotalNum;
    }

    public void setServiceItemTypeNum(int serviceItemTypeNum) {
        this.serviceItemTypeNum = serviceItemTypeNum;
    }
}
