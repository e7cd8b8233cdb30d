/*
 * Represents one level of a course as a leaf node for the BaseNode tree adapter, with fields
 * decoded by Gson plus two fields the client sets itself. getChildNode returns null, so the
 * adapter sees each level as having no children. getLockWay replaces an empty lock way with "-1".
 */
package com.taldador.xiaoka.tutor.entity.study;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import com.chad.library.adapter.base.entity.node.BaseNode;

import java.io.Serializable;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class CourseLevelBean extends BaseNode implements Serializable {

    @SerializedName("sort")
    public int sort;
    @SerializedName("videoFirstImage")
    public String videoFirstImage;
    @SerializedName("videoUrl")
    public String videoUrl;
    @SerializedName("videoSeconds")
    public String videoSeconds;
    @SerializedName("id")
    public String id;
    @SerializedName("chapterId")
    public String chapterId;
    @SerializedName("name")
    public String name;
    @SerializedName("courseId")
    public String courseId;
    public int videoState;

    @SerializedName("levelId")
    public String levelId;

    @SerializedName("status")
    public int status;

    @SerializedName("lockState")
    public int lockState;

    @SerializedName("lockWay")
    public String lockWay;

    @SerializedName("uid")
    public String uid;

    @SerializedName("goodsId")
    public String goodsId;

    /**
     * Client-side flag read by isPlaying and set by setPlaying. Because it has no annotation, Gson
     * would only fill it from a key named isPlaying.
     */
    public boolean isPlaying;


    public String getChapterId() {
        return chapterId;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getId() {
        return id;
    }

    public String getLevelId() {
        return levelId;
    }

    public int getLockState() {
        return lockState;
    }

    public String getLockWay() {
        // A null or empty lockWay yields "-1", so callers always get a non-null string. For
        // example, an empty string from JSON becomes "-1", while "2" is returned as is.
        return TextUtils.isEmpty(lockWay) ? "-1" : lockWay;
    }

    public String getName() {
        return name;
    }

    public int getSort() {
        return sort;
    }

    public int getStatus() {
        return status;
    }

    public String getUid() {
        return uid;
    }

    public String getVideoFirstImage() {
        return videoFirstImage;
    }

    public String getVideoSeconds() {
        return videoSeconds;
    }

    public int getVideoState() {
        return videoState;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setVideoFirstImage(String videoFirstImage) {
        this.videoFirstImage = videoFirstImage;
    }

    public void setVideoState(int videoState) {
        this.videoState = videoState;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    /**
     * Returning null marks this node as a leaf with no child nodes.
     */
    @Override
    @Nullable
    public List<BaseNode> getChildNode() {
        return null;
    }
}
