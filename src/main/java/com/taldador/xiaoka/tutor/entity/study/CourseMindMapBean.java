/*
 * Holds one mind-map picture of a course, with its id, picture URL, course id and two time stamps
 * kept as strings.
 */
package com.taldador.xiaoka.tutor.entity.study;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CourseMindMapBean implements Serializable {
    @SerializedName("id")
    public String id;
    @SerializedName("picUrl")
    public String picUrl;
    @SerializedName("courseId")
    public String courseId;
    /**
     * Both times stay strings, and nothing here parses them.
     */
    @SerializedName("modifyTime")
    public String modifyTime;
    @SerializedName("createTime")
    public String createTime;

    /**
     * The only constructor takes just the picture URL, so a caller can build one from a URL alone.
     * That leaves id, courseId and both times null until they are set or decoded.
     */
    public CourseMindMapBean(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getId() {
        return id;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
