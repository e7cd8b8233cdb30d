/*
 * Wraps a login response: an Integer flag, a temporary string, and the nested UserDetailBean that
 * Gson builds from the userDetail object.
 */
package com.taldador.xiaoka.tutor.entity.login;

import com.google.gson.annotations.SerializedName;

public class LoginInfoBean {
    /**
     * needCareWxPub is a boxed Integer, so an absent key yields null and unboxing it into an int
     * throws NullPointerException.
     */
    @SerializedName("needCareWxPub")
    public Integer needCareWxPub;
    @SerializedName("tempFragment")
    public String tempFragment;
    @SerializedName("userDetail")
    public UserDetailBean userDetail;

    public Integer getNeedCareWxPub() {
        return needCareWxPub;
    }

    public String getTempFragment() {
        return tempFragment;
    }

    public UserDetailBean getUserDetail() {
        return userDetail;
    }

    public void setNeedCareWxPub(Integer needCareWxPub) {
        this.needCareWxPub = needCareWxPub;
    }

    public void setTempFragment(String tempFragment) {
        this.tempFragment = tempFragment;
    }

    public void setUserDetail(UserDetailBean userDetail) {
        this.userDetail = userDetail;
    }
}
