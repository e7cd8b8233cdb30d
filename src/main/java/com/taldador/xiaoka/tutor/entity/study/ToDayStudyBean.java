/*
 * Holds today's study summary: a plan status code, a needPop flag and the list of StudyPlanBean
 * entries, all filled by Gson.
 */
package com.taldador.xiaoka.tutor.entity.study;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ToDayStudyBean implements Serializable {

    @SerializedName("planStatus")
    public int planStatus;

    /**
     * needPop defaults to false when its key is absent.
     */
    @SerializedName("needPop")
    public boolean needPop;
    /**
     * planList is null rather than empty when the key is missing.
     */
    @SerializedName("planList")
    public List<StudyPlanBean> planList;

    public List<StudyPlanBean> getPlanList() {
        return planList;
    }

    public int getPlanStatus() {
        return planStatus;
    }

    public boolean isNeedPop() {
        return needPop;
    }

    public void setNeedPop(boolean needPop) {
        this.needPop = needPop;
    }

    public void setPlanList(List<StudyPlanBean> planList) {
        this.planList = planList;
    }

    public void setPlanStatus(int planStatus) {
        this.planStatus = planStatus;
    }
}
