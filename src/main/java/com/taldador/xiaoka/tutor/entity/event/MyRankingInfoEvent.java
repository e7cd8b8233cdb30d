/*
 * Carries one user's ranking row (avatar URL, nickname, clock-in day count, rank and a type code)
 * as an event; the getters turn missing values into display defaults, while the raw fields and
 * toString keep nulls as given.
 */
package com.taldador.xiaoka.tutor.entity.event;

import app.tutor.util.StringUtils;

public class MyRankingInfoEvent {
    public int type;
    public String headImgUrl;
    public String nickname;
    public Integer clockDays;
    public Integer ranking;
    /**
     * Defaults to true; only the six-argument constructor or setWorthy can make it false.
     */
    public boolean isWorthy = true;

    public MyRankingInfoEvent() {
    }

    /**
     * Returns 0 when clockDays is null, so callers that unbox the result never hit a null.
     */
    public Integer getClockDays() {
        return clockDays == null ? 0 : clockDays;
    }

    public String getHeadImgUrl() {
        // Whatever StringUtils.isEmpty reports as empty comes back as an empty string rather than
        // the raw value.
        if (StringUtils.isEmpty(headImgUrl)) {
            return "";
        }
        return headImgUrl;
    }

    public String getNickname() {
        // A nickname reported empty is shown as a single dash placeholder.
        if (StringUtils.isEmpty(nickname)) {
            return "-";
        }
        return nickname;
    }

    public Integer getRanking() {
        // A null ranking becomes 0, as clockDays does.
        return ranking == null ? 0 : ranking;
    }

    public int getType() {
        return type;
    }

    public boolean isWorthy() {
        return isWorthy;
    }

    public void setClockDays(Integer clockDays) {
        this.clockDays = clockDays;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setRanking(Integer ranking) {
        this.ranking = ranking;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setWorthy(boolean worthy) {
        isWorthy = worthy;
    }

    @Override
    public String toString() {
        // Prints the raw fields, so nulls show as null here, unlike the getters.
        return "MyRankingInfoEvent{" +
                "type=" + type +
                ", headImgUrl='" + headImgUrl + '\'' +
                ", nickname='" + nickname + '\'' +
                ", clockDays=" + clockDays +
                ", ranking=" + ranking +
                ", isWorthy=" + isWorthy +
                '}';
    }

    /**
     * Leaves isWorthy at its default of true.
     */
    public MyRankingInfoEvent(int type, String headImgUrl, String nickname, Integer clockDays, Integer ranking) {
        this.type = type;
        this.headImgUrl = headImgUrl;
        this.nickname = nickname;
        this.clockDays = clockDays;
        this.ranking = ranking;
    }

    public MyRankingInfoEvent(int type, String headImgUrl, String nickname, Integer clockDays, Integer ranking, boolean isWorthy) {
        this.type = type;
        this.headImgUrl = headImgUrl;
        this.nickname = nickname;
        this.clockDays = clockDays;
        this.ranking = ranking;
        this.isWorthy = isWorthy;
    }
}
