/*
 * Models one teacher comment on a question. Gson fills content, duration and type, while downState
 * and progress are local playback fields that callers update through setters. The class implements
 * MultiItemEntity, so a multi-item adapter from that library can ask getItemType which layout to
 * use. The getters for content, duration and type return empty strings in place of null.
 */
package com.taldador.xiaoka.tutor.entity.homework.anwser;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class CommentListBean implements Serializable,MultiItemEntity {
    /**
     * @Attr 评语内容 type为1时可以不用显示,type=2,3,99,4时显示
     */
    @SerializedName("content")
    public String content;

    /**
     * @Attr duration为lable转为int+”\"“格式，如 “9\””
     */
    @SerializedName("duration")
    public String duration;
    /**
     *  1 评分(老师评分，只会传 type=1)，
     *  2 录制视频评语，
     *  3 录制语音评语，
     *  4 批注图片地址，
     *  5 题目对应的选项是否正确（0-否/空，1-是），
     *  99 评语文字  (老师文字评语，只会传 type=99)
     *  @Attr 需要和以下数据逗号分隔,例: content: "12,http://xxxxxxxxx.png",type: 4
     */
    @SerializedName("type")
    public String type;
    //用于录音播放state,0未下载完成,1:准备完成，2：播放中，3：播放完成
    public int downState;
    public int progress;

    /**
     * Neither constructor takes no arguments, so Gson creates parsed instances without running
     * them. Any field with no matching key then keeps its Java default of null or 0.
     */
    public CommentListBean(String type) {
        this.type = type;
    }

    public CommentListBean(String type, String content) {
        this.type = type;
        this.content = content;
    }

    public String getContent() {
        return content == null ? "" : content;
    }

    public int getDownState() {
        return downState;
    }

    public String getDuration() {
        return duration == null ? "" : duration;
    }

    /**
     * Maps the type string to a view type by exact match: "1" gives 1, "2" gives 2, "3" gives 3,
     * "4" gives 4, "5" gives 5 and "99" gives 99. Null, empty or any other text, such as "6", " 1"
     * or "01", falls through to -1.
     */
    @Override
    public int getItemType() {
        if (TextUtils.isEmpty(type)) {
            return -1;
        }else if (type.equals("1")) {
            return Integer.parseInt("1");
        } else if (type.equals("2")) {
            return Integer.parseInt("2");
        } else if (type.equals("3")) {
            return Integer.parseInt("3");
        } else if (type.equals("99")) {
            return Integer.parseInt("99");
        } else if (type.equals("4")) {
            return Integer.parseInt("4");
        } else if (type.equals("5")) {
            return Integer.parseInt("5");
        }
        return -1;
    }

    public int getProgress() {
        return progress;
    }

    public String getType() {
        return type == null ? "" : type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDownState(int downState) {
        this.downState = downState;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setType(String type) {
        this.type = type;
    }
}
