/*
 * Wraps one page of course study entries. It extends PageSplit and adds the page's list of
 * CourseStudyBean, plus the maxSize and totalPage counts from the JSON.
 */
package com.taldador.xiaoka.tutor.entity.study;

import com.google.gson.annotations.SerializedName;
import com.taldador.common.beans.PageSplit;

import java.io.Serializable;
import java.util.List;

public class CourseStudyMainBean extends PageSplit implements Serializable {
    @SerializedName("maxSize")
    public int maxSize;
    @SerializedName("totalPage")
    public int totalPage;

    /**
     * This is null when the list key is missing, and setList can replace it directly.
     */
    @SerializedName("list")
    public List<CourseStudyBean> list;

    public List<CourseStudyBean> getList() {
        return list;
    }

    public int getMaxSize() {
        return maxSize;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setList(List<CourseStudyBean> list) {
        this.list = list;
    }

    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }
}
