/*
 * Gson-mapped response that pairs a token string with an AccountDetailBean under the key user, so
 * the nested headIcon and nick alternates apply here too. Both fields stay null when their keys
 * are absent.
 */
package com.taldador.xiaoka.tutor.entity.user;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SwitchAccountBean implements Serializable {

    @SerializedName("token")
    public String token;

    @SerializedName("user")
    public AccountDetailBean user;

    public String getToken() {
        return token;
    }

    public AccountDetailBean getUser() {
        return user;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUser(AccountDetailBean user) {
        this.user = user;
    }
}
