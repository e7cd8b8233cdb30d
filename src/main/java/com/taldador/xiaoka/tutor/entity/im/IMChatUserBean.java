/*
 * Carries one chat user's profile, which Gson fills from the JSON keys named in each annotation,
 * with plain getters and setters over public fields. Gson writes the fields directly, so the
 * accessors add no checks and return null for absent strings.
 */
package com.taldador.xiaoka.tutor.entity.im;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class IMChatUserBean implements Serializable {
    @SerializedName("accid")
    public String accid;
    @SerializedName("account")
    public String account;
    @SerializedName("headimgurl")
    public String headimgurl;
    @SerializedName("mobile")
    public String mobile;
    @SerializedName("nickname")
    public String nickname;
    /**
     * An int missing from the JSON stays 0, so a zero serviceStatus or uid cannot be told apart
     * from an absent key.
     */
    @SerializedName("serviceStatus")
    public int serviceStatus;
    /**
     * uid is an int here, while UserDetailBean keeps its uid as a String.
     */
    @SerializedName("uid")
    public int uid;

    public String getAccid() {
        return accid;
    }

    public String getAccount() {
        return account;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public int getServiceStatus() {
        return serviceStatus;
    }

    public int getUid() {
        return uid;
    }

    public void setAccid(String accid) {
        this.accid = accid;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setServiceStatus(int serviceStatus) {
        this.serviceStatus = serviceStatus;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
