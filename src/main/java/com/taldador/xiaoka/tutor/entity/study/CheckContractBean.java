/*
 * Carries a contract check result decoded by Gson: an application status code, a flag for whether
 * a contract is needed, and a general status code.
 */
package com.taldador.xiaoka.tutor.entity.study;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CheckContractBean implements Serializable {
    @SerializedName("applyStatus")
    public int applyStatus;

    /**
     * A missing needContract key leaves this false, the Java default for boolean.
     */
    @SerializedName("needContract")
    public boolean needContract;

    @SerializedName("status")
    public int status;

    public int getApplyStatus() {
        return applyStatus;
    }

    public void setApplyStatus(int applyStatus) {
        this.applyStatus = applyStatus;
    }

    public boolean isNeedContract() {
        return needContract;
    }

    public void setNeedContract(boolean needContract) {
        this.needContract = needContract;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
