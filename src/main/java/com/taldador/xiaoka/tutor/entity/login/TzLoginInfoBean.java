/*
 * Holds a login result of user details, a token and a new-user flag, mapped by Gson; Java
 * serialization of it also requires TzUserDetailBean to be Serializable.
 */
package com.taldador.xiaoka.tutor.entity.login;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TzLoginInfoBean implements Serializable {

    @SerializedName("user")
    public TzUserDetailBean user;
    @SerializedName("token")
    public String token;
    /**
     * Gson fills isNewUser from the key of the same name, while the accessors use the JavaBean
     * property name newUser.
     */
    @SerializedName("isNewUser")
    public boolean isNewUser;

    public TzUserDetailBean getUser() {
        return user;
    }

    public String getToken() {
        return token;
    }

    public boolean isNewUser() {
        return isNewUser;
    }

    public void setUser(TzUserDetailBean user) {
        this.user = user;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setNewUser(boolean newUser) {
        isNewUser = newUser;
    }
}
