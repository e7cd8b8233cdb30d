/*
 * Holds the response for one course level: its ids and names, video data and learning flags,
 * attachments, homework status and the list of question records. Gson fills each field from the
 * key in its annotation, and the int flags stay 0 when a key is missing. videoIsComplete is the
 * only field with a setter; the rest are read through getters.
 */
package com.taldador.xiaoka.tutor.entity.homework.anwser;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CourseQuestionMainBean implements Serializable {
    /** 附件列表*/
    @SerializedName("attachList")
    public List<AttachListBean> attachList;
    /** 节id*/
    @SerializedName("chapterId")
    public String chapterId;
    /** 最里面章节内容是否学完 0 否 1 是*/
    @SerializedName("contentIsLearned")
    public int contentIsLearned;
    /** 课程id*/
    @SerializedName("courseId")
    public String courseId;
    /**  课程名称*/
    @SerializedName("courseName")
    public String courseName;
    /** 		作业领取完成跳页面使用*/
    @SerializedName("goodsId")
    public String goodsId;
    /** 是否是最里层 0 否 1 是*/
    @SerializedName("isChapterLastLevel")
    public int isChapterLastLevel;
    // 是否是最后一层
    @SerializedName("isLastLevel")
    public int isLastLevel;
    /** 最底层id*/
    @SerializedName("levelId")
    public String levelId;
    /** 章节目录名称*/
    @SerializedName("levelName")
    public String levelName;

    /**
     * Each element is a CourseQuestionListBean whose comment and detail strings arrive unparsed.
     * The list itself is null when the key is absent.
     */
    @SerializedName("list")
    public List<CourseQuestionListBean> list;
    /**  作业状态0空、1待做、2已做 、3待批阅、4重做、5已批阅*/
    @SerializedName("status")
    public int status;
    /** 视频名称*/
    @SerializedName("vedioName")
    public String vedioName;
    /** 视频首图*/
    @SerializedName("videoFirstImage")
    public String videoFirstImage;
    /** 是否看完视频*/
    @SerializedName("videoIsComplete")
    public int videoIsComplete;

    /**
     * videoSeconds is an int, so a missing or null value leaves it at 0.
     */
    @SerializedName("videoSeconds")
    public int videoSeconds;
    /** 视频路径*/
    @SerializedName("videoUrl")
    public String videoUrl;

    /**
     * Returns the held list without copying, so it is null when attachList was absent from the
     * JSON.
     */
    public List<AttachListBean> getAttachList() {
        return attachList;
    }

    public String getChapterId() {
        return chapterId;
    }

    public int getContentIsLearned() {
        return contentIsLearned;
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

    public int getIsChapterLastLevel() {
        return isChapterLastLevel;
    }

    public int getIsLastLevel() {
        return isLastLevel;
    }

    public String getLevelId() {
        return levelId;
    }

    public String getLevelName() {
        return levelName;
    }

    public List<CourseQuestionListBean> getList() {
        return list;
    }

    public int getStatus() {
        return status;
    }

    public String getVedioName() {
        return vedioName;
    }

    public String getVideoFirstImage() {
        return videoFirstImage;
    }

    public int getVideoIsComplete() {
        return videoIsComplete;
    }

    public int getVideoSeconds() {
        return videoSeconds;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    /**
     * The only mutator in this class, so a change to the video flag is written here while every
     * other field keeps its parsed value.
     */
    public void setVideoIsComplete(int videoIsComplete) {
        this.videoIsComplete = videoIsComplete;
    }
}
