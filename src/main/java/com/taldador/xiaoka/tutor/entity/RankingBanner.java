/*
 * Holds a banner string and a share reward amount read from the JSON keys banner and
 * shareMiaoCoin, with getters and setters over the public fields.
 */
package com.taldador.xiaoka.tutor.entity;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 打卡广告bannerBean
 */

@SuppressWarnings("ALL")
public class RankingBanner implements Serializable {


    @SerializedName("banner")
    public String banner;
    @SerializedName("shareMiaoCoin")
    public int shareMiaoCoin;

    public String getBanner() {
        // A null or empty banner comes back as an empty string instead of null.
        if (TextUtils.isEmpty(banner)) {
            return "";
        } else {
            return banner;
        }
    }


    public int getShareMiaoCoin() {
        return shareMiaoCoin;
    }


    public boolean isShowReward() {
        // True only for a positive amount, so 0 hides the reward.
        return shareMiaoCoin > 0;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public void setShareMiaoCoin(int shareMiaoCoin) {
        this.shareMiaoCoin = shareMiaoCoin;
    }

    @Override
    public String toString() {
        return "RankingBanner{" +
                "banner='" + banner + '\'' +
                ", shareMiaoCoin=" + shareMiaoCoin +
                '}';
    }
}
