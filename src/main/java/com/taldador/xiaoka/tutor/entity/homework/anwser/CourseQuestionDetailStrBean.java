/*
 * Describes one question's content parsed from JSON: its title, optional audio, an attachment, its
 * options, an answer and an explanation. Gson fills every field by its annotated key. The getters
 * add defaults only for adjunct and adjunctType (empty string) and duration ("0").
 */
package com.taldador.xiaoka.tutor.entity.homework.anwser;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CourseQuestionDetailStrBean implements Serializable {

    /** 是否有附件名称*/
    @SerializedName("adjunct")
    public String adjunct;
    /** 附件类型 0无类型 1图片 2 音频 3视频*/
    @SerializedName("adjunctType")
    public String adjunctType;
    /** 		答案 单选多选为uuid 填空为字符串*/
    @SerializedName("answer")
    public Object answer;
    /**  title转音频地址*/
    @SerializedName("audioUrl")
    public String audioUrl;
    /** 音频时长(单位/s)*/
    @SerializedName("duration")
    public String duration;
    /**  是否必做*/
    @SerializedName("isRequired")
    public boolean isRequired;
    /** 		题目选项*/
    @SerializedName("optionList")
    public List<CourseOptionListBean> optionList;
    /** 解析内容(除单选，多选，填空外都为null)*/
    @SerializedName("parsing")
    public String parsing;
    /** 题排序*/
    @SerializedName("sort")
    public String sort;
    /** 题目内容(内容里可能有img标签)*/
    @SerializedName("title")
    public String title;
    /** 题uuid*/
    @SerializedName("uuid")
    public String uuid;

    public String getAdjunct() {
        return adjunct == null ? "" : adjunct;
    }

    public String getAdjunctType() {
        return adjunctType == null ? "" : adjunctType;
    }

    /**
     * Because answer is typed Object, Gson picks its Java type from the JSON value: a string comes
     * back as String, an array as a List and a number as Double. Callers must therefore check with
     * instanceof before casting.
     */
    public Object getAnswer() {
        return answer;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    /**
     * Returns "0" when duration is null or empty, so numeric parsing never sees an empty string.
     * Any other non-numeric text passes through unchanged and can still fail to parse.
     */
    public String getDuration() {
        return TextUtils.isEmpty(duration) ? "0" : duration;
    }

    /**
     * isIsRequired and isRequired read the same field, and setIsRequired and setRequired both
     * write it, so the two pairs are interchangeable.
     */
    public boolean isIsRequired() {
        return isRequired;
    }

    public boolean isRequired() {
        return isRequired;
    }

    /**
     * Returns the list held in the field, which is null when the JSON had no optionList key, so
     * callers must null-check before iterating.
     */
    public List<CourseOptionListBean> getOptionList() {
        return optionList;
    }

    public String getParsing() {
        return parsing;
    }

    public String getSort() {
        return sort;
    }

    public String getTitle() {
        return title;
    }

    public String getUuid() {
        return uuid;
    }

    public void setAdjunct(String adjunct) {
        this.adjunct = adjunct;
    }

    public void setAdjunctType(String adjunctType) {
        this.adjunctType = adjunctType;
    }

    public void setAnswer(Object answer) {
        this.answer = answer;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setIsRequired(boolean isRequired) {
        this.isRequired = isRequired;
    }

    public void setOptionList(List<CourseOptionListBean> optionList) {
        this.optionList = optionList;
    }

    public void setParsing(String parsing) {
        this.parsing = parsing;
    }

    public void setRequired(boolean required) {
        isRequired = required;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
