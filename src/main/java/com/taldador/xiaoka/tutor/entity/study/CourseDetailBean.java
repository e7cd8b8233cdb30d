/*
 * Describes one course's detail as Gson decodes it: identifiers, price strings, cover and video
 * cover, a list of detail pictures, and several integer type and state codes. All fields are
 * public and have getters, but the only setter is for goodsId, so other values change only through
 * decoding or direct field writes.
 */
package com.taldador.xiaoka.tutor.entity.study;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CourseDetailBean implements Serializable {

    @SerializedName("goodsId")
    public String goodsId;
    /**
     * Prices stay strings exactly as sent, so any arithmetic on them needs parsing first.
     */
    @SerializedName("price")
    public String price;
    @SerializedName("cover")
    public String cover;
    @SerializedName("subject")
    public String subject;
    @SerializedName("floorPrice")
    public String floorPrice;
    @SerializedName("title")
    public String title;
    @SerializedName("cateId")
    public String cateId;
    @SerializedName("description")
    public String description;
    @SerializedName("courseId")
    public String courseId;
    /**
     * Gson leaves this null rather than an empty list when the key is missing, so callers of
     * getDetailPic must handle null.
     */
    @SerializedName("detailPic")
    public List<String> detailPic;
    @SerializedName("videoCover")
    public String videoCover;
    /**
     * The int codes from here on default to 0 when absent, and no method here gives their values
     * meaning.
     */
    @SerializedName("courseType")
    public int courseType;

    @SerializedName("courseState")
    public int courseState;

    @SerializedName("specialType")
    public int specialType;

    @SerializedName("teachingMethod")
    public int teachingMethod;

    @SerializedName("marketingType")
    public int marketingType;

    @SerializedName("unlockMethod")
    public int unlockMethod;

    public String getCateId() {
        return cateId;
    }

    public String getCover() {
        return cover;
    }

    public String getCourseId() {
        return courseId;
    }

    public int getCourseState() {

        return courseState;
    }

    public int getCourseType() {
        return courseType;
    }

    public String getDescription() {
        return description;
    }

    public List<String> getDetailPic() {
        return detailPic;
    }

    public String getFloorPrice() {
        return floorPrice;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public int getMarketingType() {
        return marketingType;
    }

    public String getPrice() {
        return price;
    }

    public int getSpecialType() {
        return specialType;
    }

    public String getSubject() {
        return subject;
    }

    public int getTeachingMethod() {
        return teachingMethod;
    }

    public String getTitle() {
        return title;
    }

    public int getUnlockMethod() {
        return unlockMethod;
    }

    public String getVideoCover() {
        return videoCover;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }
}
