package com.taldador.xiaoka.tutor.entity.service;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OneServiceBean implements Serializable {

    /**
     * courseId : 课程id
     * cover : 封面
     * goodsId : 商品id
     * name : 课程名称
     * orderNo : 支付订单号
     * totalServiceNum : 总服务次数
     */
    @SerializedName("courseId")
    public String courseId;
    @SerializedName("cover")
    public String cover;
    @SerializedName("goodsId")
    public String goodsId;
    @SerializedName("name")
    public String name;
    /**
     * orderNo is a string, so leading zeros and digits beyond the long range survive intact.
     */
    @SerializedName("orderNo")
    public String orderNo;
    /**
     * totalServiceNum stays 0 when the key is absent.
     */
    @SerializedName("totalServiceNum")
    public int totalServiceNum;

    public String getCourseId() {
        return courseId;
    }

    public String getCover() {
        return cover;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getName() {
        return name;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public int getTotalServiceNum() {
        return totalServiceNum;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setTotalServiceNum(int totalServiceNum) {
        this.totalServiceNum = totalServiceNum;
    }
}
