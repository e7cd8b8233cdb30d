/*
 * Holds the current user's clock-in ranking summary, with their avatar, nickname, clock days and
 * rank, plus a RankingPageBean page of ranking rows, all read from the JSON keys named in
 * @SerializedName.
 */
package com.taldador.xiaoka.tutor.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 打卡排名总信息
 */

public class RankingInfoMainBean implements Serializable {
    @SerializedName("headimgurl")
    public String headimgurl;
    @SerializedName("nickname")
    public String nickname;
    @SerializedName("clockDays")
    public Integer clockDays;
    @SerializedName("ranking")
    public Integer ranking;
    @SerializedName("pageList")
    public RankingPageBean pageList;

    public Integer getClockDays() {
        // Unlike getRanking, this returns clockDays unchanged, so it may be null when the key is
        // missing.
        return clockDays;
    }

    public String getHeadimgurl() {
        // Returns headimgurl as stored, with no empty-string fallback like the one in
        // RankingListInfoBean.
        return headimgurl;
    }

    public String getNickname() {
        return nickname;
    }

    public RankingPageBean getPageList() {
        return pageList;
    }

    public Integer getRanking() {
        // A null ranking reads as 0, so a missing rank comes out as 0 rather than null.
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

    public void setPageList(RankingPageBean pageList) {
        this.pageList = pageList;
    }

    public void setRanking(Integer ranking) {
        this.ranking = ranking;
    }

    @Override
    public String toString() {
        return "RankingInfo{" +
                "headimgurl='" + headimgurl + '\'' +
                ", nickname='" + nickname + '\'' +
                ", clockDays=" + clockDays +
                ", ranking=" + ranking +
                ", pageList=" + pageList +
                '}';
    }
}
