/*
 * Extends PageSplit with a list of RankingListInfoBean rows read from the JSON key list. getList
 * returns it as stored, so it may be null.
 */
package com.taldador.xiaoka.tutor.entity;

import com.google.gson.annotations.SerializedName;
import com.taldador.common.beans.PageSplit;

import java.util.List;

/**
 * 打卡排名分页条目
 */
@SuppressWarnings("ALL")
public class RankingPageBean extends PageSplit {
    @SerializedName("list")
    public List<RankingListInfoBean> list;

    public List<RankingListInfoBean> getList() {
        return list;
    }

    public void setList(List<RankingListInfoBean> list) {
        this.list = list;
    }
}
