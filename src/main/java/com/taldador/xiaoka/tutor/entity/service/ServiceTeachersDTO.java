/*
 * Holds one service teacher's profile from JSON: ids, header icon, display name, subjects, score,
 * an initial tutor count, a description, a QR code value and a comma-separated tags string. Gson
 * maps each annotated field from its key. getTagsList is the one method with logic: it turns the
 * tags string into a list each time it is called. The other getters return their fields unchanged.
 */
package com.taldador.xiaoka.tutor.entity.service;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import app.common.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ServiceTeachersDTO implements Serializable {

    /**
     * id : 服务老师对应表id
     * empId : 老师员工id
     * headerIcon : 图片地址
     * showName : 展示名称
     * subjects : 可教授科目集合
     * totalScore : 主页评分
     * tags : 老师标签（逗号分隔）
     * desc : 老师描述
     * qwQrcode : 企微二维码
     */

    @SerializedName("id")
    public String id;
    @SerializedName("empId")
    public String empId;
    @SerializedName("headerIcon")
    public String headerIcon;
    @SerializedName("showName")
    public String showName;
    @SerializedName("subjects")
    public List<String> subjects;
    @SerializedName("totalScore")
    public double totalScore;
    /**
     * initTutorsNum is not in the doc comment above; as an int it stays 0 when the key is absent.
     */
    @SerializedName("initTutorsNum")
    public int initTutorsNum;

    @SerializedName("desc")
    public String desc;
    @SerializedName("qwQrcode")
    public String qwQrcode;
    @SerializedName("tags")
    public String tags;
    public List<String> tagsList;

    public String getDesc() {
        return desc;
    }

    public String getEmpId() {
        return empId;
    }

    public String getHeaderIcon() {
        return headerIcon;
    }

    public String getId() {
        return id;
    }

    public int getInitTutorsNum() {
        return initTutorsNum;
    }

    public String getQwQrcode() {
        return qwQrcode;
    }

    public String getShowName() {
        return showName;
    }

    public List<String> getSubjects() {
        return subjects;
    }

    public String getTags() {
        return tags;
    }

    /**
     * Builds a fresh mutable list from tags on every call, rather than reading the tagsList field.
     */
    public List<String> getTagsList() {
        try {
            // Null or empty tags returns null, not an empty list, so callers must check for null.
            if (TextUtils.isEmpty(tags)) {
                return null;
            }
            // For example, "math,english" gives [math, english], and "a,,b" keeps an empty middle
            // entry. String.split drops trailing empty entries, so "a,b," gives [a, b] and ","
            // gives an empty list.
            return new ArrayList<>(Arrays.asList(tags.split(",")));
        } catch (Exception e) {
            Logger.logError("数组异常");
        }
        return null;
    }

    public double getTotalScore() {
        return totalScore;
    }

    public void setTagsList(List<String> tagsList) {
        this.tagsList = tagsList;
    }
}
