/*
 * Carries one course summary row from a homework list response, with Gson filling every field by
 * its annotated key. The class offers only getters, though the fields stay public and writable.
 */
package com.taldador.xiaoka.tutor.entity.homework;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HomeWorkListBean implements Serializable {

    /** 课程封面 */
    @SerializedName("courseCover")
    public String courseCover;
    /** 课程id */
    @SerializedName("courseId")
    public String courseId;
    /** 课程名称 */
    @SerializedName("courseName")
    public String courseName;
    /** 商品id */
    @SerializedName("goodsId")
    public String goodsId;
    /** 已批阅数量 */
    @SerializedName("num")
    public int num;
    /** 学科id */
    @SerializedName("subjectId")
    public String subjectId;
    /** 学科名称 */
    @SerializedName("subjectName")
    public String subjectName;

    public String getCourseCover() {
        return courseCover;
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

    /**
     * num is an int, so a missing or null JSON value leaves it at 0 rather than failing.
     */
    public int getNum() {
        return num;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }
}
