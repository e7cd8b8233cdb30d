/*
 * Holds one answer option of a question. Gson fills content, adjunct, adjunctType and uuid from
 * their annotated keys. answer, userAnswer, the three boolean flags and type carry no annotation
 * and are set through the constructor or setters. The constructor pairs an option's text and uuid
 * with its list of correct answers, so an option built in code starts with them.
 */
package com.taldador.xiaoka.tutor.entity.homework.anwser;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CourseOptionListBean implements Serializable {

    @SerializedName("content")
    public String content;
    /** 		是否有附件名称*/
    @SerializedName("adjunct")
    public String adjunct;
    /** 附件类型 0无类型 1图片 2 音频 3视频*/
    @SerializedName("adjunctType")
    public String adjunctType;
    /** 选项对应答案*/
    @SerializedName("uuid")
    public String uuid;

    //正确答案
    public List<String> answer;
    //用户答案
    public List<String> userAnswer;

    //音频播放状态
    public boolean isPlay;
    /**
     * isSubmit and isSelect start false and change only through their setters or direct writes.
     */
    public boolean isSubmit;

    public boolean isSelect;

    //问题类型
    public int type;


    /**
     * Gson cannot call this constructor, so parsed options leave answer and userAnswer null and
     * the flags false, unless the JSON has keys with those exact field names.
     */
    public CourseOptionListBean(String content, String uuid, List<String> answer) {
        this.content = content;
        this.uuid = uuid;
        this.answer = answer;
    }

    public String getAdjunct() {
        return adjunct;
    }

    /**
     * Returns "" when adjunctType is null, so equals checks need no null guard. getAdjunct, by
     * contrast, can return null.
     */
    public String getAdjunctType() {
        return adjunctType == null ? "" : adjunctType;
    }

    /**
     * Returns the held list reference itself, so changes a caller makes to it also show up in this
     * option.
     */
    public List<String> getAnswer() {
        return answer;
    }

    public String getContent() {
        return content;
    }

    public int getType() {
        return type;
    }

    public List<String> getUserAnswer() {
        return userAnswer;
    }

    public String getUuid() {
        return uuid;
    }

    public boolean isPlay() {
        return isPlay;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public boolean isSubmit() {
        return isSubmit;
    }

    public void setAdjunct(String adjunct) {
        this.adjunct = adjunct;
    }

    public void setAdjunctType(String adjunctType) {
        this.adjunctType = adjunctType;
    }

    public void setAnswer(List<String> answer) {
        this.answer = answer;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setPlay(boolean play) {
        isPlay = play;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setSubmit(boolean submit) {
        isSubmit = submit;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserAnswer(List<String> userAnswer) {
        this.userAnswer = userAnswer;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
