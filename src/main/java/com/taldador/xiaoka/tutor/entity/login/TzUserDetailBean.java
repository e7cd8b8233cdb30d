package com.taldador.xiaoka.tutor.entity.login;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The open platform's user in a login answer; a null user means the login needs more steps.
 */
public class TzUserDetailBean implements Serializable {
    @SerializedName("uid")
    public String uid;
    @SerializedName("account")
    public String account;
    @SerializedName("phone")
    public String phone;
}
