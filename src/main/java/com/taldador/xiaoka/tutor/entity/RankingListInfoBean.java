/*
 * Holds one row of a clock-in ranking list, with avatar, nickname, clock days and rank, each
 * mapped from JSON by @SerializedName. It is the element type of RankingPageBean.list.
 */
package com.taldador.xiaoka.tutor.entity;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 打卡排名条目信息
 */

public class RankingListInfoBean implements Serializable {

    @SerializedName("headimgurl")
    public String headimgurl;
    @SerializedName("nickname")
    public String nickname;
    @SerializedName("clockDays")
    public Integer clockDays;
    @SerializedName("ranking")
    public Integer ranking;


    public Integer getClockDays() {
        // A null clockDays reads as 0, so callers can unbox it without a null check.
        return clockDays==null? 0 :clockDays;
    }

    public String getHeadimgurl() {
        // A null or empty headimgurl comes back as an empty string.
        if (TextUtils.isEmpty(headimgurl)) {
            return "";
        } else {
            return headimgurl;
        }

    }

    public String getNickname() {
        // The nickname has no fallback and may be null.
        return nickname;
    }

    public Integer getRanking() {
        return ranking==null? 0 :ranking;
    }

    public void setClockDays(Integer clockDays) {
        this.clockDays = clockDays;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setRanking(Integer ranking) {
        this.ranking = ranking;
    }


}
