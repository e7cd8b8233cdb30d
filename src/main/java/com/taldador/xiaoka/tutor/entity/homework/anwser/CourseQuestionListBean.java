/*
 * Holds one question record from a homework response. Gson fills the annotated fields straight
 * from JSON, keeping the teacher's comments and the question detail as raw strings in commentStr
 * and detail. commentList and detailStrBean are the matching object forms and are stored through
 * their setters. complete, userAnswer, commentList and detailStrBean are the only fields with
 * setters.
 */
package com.taldador.xiaoka.tutor.entity.homework.anwser;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CourseQuestionListBean implements Serializable {

    /** 批阅内容对象*/
    public List<CommentListBean> commentList;
    /** 批阅内容字符串*/
    @SerializedName("comments")
    public String commentStr;
    /** 是否完成(中间变量 0未完成，1完成)*/
    @SerializedName("complete")
    public int complete;
    /**  创建时间*/
    @SerializedName("createTime")
    public String createTime;
    /** 		题目详情(JSON(转为item或用户操作)/List 中item为type为99批阅和type为5题目对应选项是否正确)*/
    @SerializedName("detail")
    public String detail;
    /** 		题目详情对象*/
    public CourseQuestionDetailStrBean detailStrBean;
    /** 作业记录id*/
    @SerializedName("id")
    public String id;
    /** 老师uid*/
    @SerializedName("reviewTeacherUid")
    public String reviewTeacherUid;
    /**  批阅时间*/
    @SerializedName("reviewTime")
    public String reviewTime;
    /**  题目相似率*/
    @SerializedName("similarity")
    public String similarity;
    /**  试卷题排序*/
    @SerializedName("sort")
    public int sort;
    /** 课程大纲Id*/
    @SerializedName("syllabusId")
    public String syllabusId;
    /**  作业或考试id*/
    @SerializedName("syllabusWorkId")
    public String syllabusWorkId;
    /**  题目名称*/
    @SerializedName("title")
    public String title;
    /** 作业题类型id*/
    @SerializedName("type")
    public int type;
    /** 用户答案(未回答数据为null)*/
    @SerializedName("userAnswer")
    public String userAnswer;
    @SerializedName("uuid")
    public String uuid;

    public List<CommentListBean> getCommentList() {
        return commentList;
    }

    public String getCommentStr() {
        return commentStr;
    }

    public int getComplete() {
        return complete;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDetail() {
        return detail;
    }

    /**
     * Stays null in the same way as commentList until setDetailStrBean runs. The raw detail text
     * remains available from getDetail either way.
     */
    public CourseQuestionDetailStrBean getDetailStrBean() {
        return detailStrBean;
    }

    public String getId() {
        return id;
    }

    public String getReviewTeacherUid() {
        return reviewTeacherUid;
    }

    public String getReviewTime() {
        return reviewTime;
    }

    public String getSimilarity() {
        return similarity;
    }

    public int getSort() {
        return sort;
    }

    public String getSyllabusId() {
        return syllabusId;
    }

    public String getSyllabusWorkId() {
        return syllabusWorkId;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getUserAnswer() {
        return userAnswer;
    }

    public String getUuid() {
        return uuid;
    }

    public void setCommentList(List<CommentListBean> commentList) {
        this.commentList = commentList;
    }

    /**
     * complete is an int, so a missing JSON value leaves it at 0, the incomplete value under the
     * documented 0/1 scheme.
     */
    public void setComplete(int complete) {
        this.complete = complete;
    }

    public void setDetailStrBean(CourseQuestionDetailStrBean detailStrBean) {
        this.detailStrBean = detailStrBean;
    }

    public void setUserAnswer(String userAnswer) {
        this.userAnswer = userAnswer;
    }
}
