/*
 * Carries one user's clock-in summary: avatar URL, nickname, monthly and total counts, a share
 * reward amount and share texts, each mapped from the JSON key in its @SerializedName. The fields
 * are public, so the getters and setters are only one way to reach them, and only getHeadimgurl
 * and isShowReward add logic.
 */
package com.taldador.xiaoka.tutor.entity;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 签到信息bean
 */

public class ClockInfo implements Serializable {
    @SerializedName("headimgurl")
    public String headimgurl;
    @SerializedName("nickname")
    public String nickname;
    @SerializedName("monthClockCount")
    public Integer monthClockCount;
    @SerializedName("totalClockCount")
    public Integer totalClockCount;
    @SerializedName("shareMiaoCoin")
    public int shareMiaoCoin;
    @SerializedName("shareTextList")
    public List<String> shareTextList;


    public String getHeadimgurl() {
        // Turns a null or empty headimgurl into an empty string, so callers always get a non-null
        // value.
        if (TextUtils.isEmpty(headimgurl)) {
            return "";
        } else {
            return headimgurl;
        }
    }

    public Integer getMonthClockCount() {
        // Returns the boxed value as is, so it is null when the JSON lacked the key, and unboxing
        // it to int then throws NullPointerException.
        return monthClockCount;
    }

    public String getNickname() {
        return nickname;
    }

    public int getShareMiaoCoin() {
        return shareMiaoCoin;
    }

    public List<String> getShareTextList() {
        return shareTextList;
    }

    public Integer getTotalClockCount() {
        return totalClockCount;
    }

    /**
     * 是否分享奖励
     */
    public boolean isShowReward() {
        // Only a positive amount counts: 5 gives true, while 0 or any negative value gives false.
        return shareMiaoCoin > 0;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public void setMonthClockCount(Integer monthClockCount) {
        this.monthClockCount = monthClockCount;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setShareMiaoCoin(int shareMiaoCoin) {
        this.shareMiaoCoin = shareMiaoCoin;
    }

    public void setShareTextList(List<String> shareTextList) {
        this.shareTextList = shareTextList;
    }

    public void setTotalClockCount(Integer totalClockCount) {
        this.totalClockCount = totalClockCount;
    }

    @Override
    public String toString() {
        return "ClockInfo{" +
                "headimgurl='" + headimgurl + '\'' +
                ", nickname='" + nickname + '\'' +
                ", monthClockCount=" + monthClockCount +
                ", totalClockCount=" + totalClockCount +
                ", shareTextList=" + shareTextList +
                '}';
    }
}
