/*
 * Gson-mapped account record holding an account name, avatar, nickname, uid and an isUsually flag.
 */
package com.taldador.xiaoka.tutor.entity.user;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AccountDetailBean implements Serializable {

    @SerializedName("account")
    public String account;

    /**
     * Reading JSON accepts either headIcon or headimgurl, but Gson writes the value back under
     * headIcon.
     */
    @SerializedName(value = "headIcon", alternate = "headimgurl")
    public String headIcon;

    /**
     * The same alternate rule applies here: nick or nickname on input, nick on output.
     */
    @SerializedName(value = "nick", alternate = "nickname")
    public String nick;

    @SerializedName("uid")
    public String uid;

    @SerializedName("isUsually")
    public boolean isUsually;

    public String getAccount() {
        return account;
    }

    public String getHeadIcon() {
        return headIcon;
    }

    public String getNick() {
        return nick;
    }

    public String getUid() {
        return uid;
    }

    /**
     * The getter is named isIsUsually, but the JSON key stays isUsually because of the annotation.
     */
    public boolean isIsUsually() {
        return isUsually;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setHeadIcon(String headIcon) {
        this.headIcon = headIcon;
    }

    public void setIsUsually(boolean isUsually) {
        this.isUsually = isUsually;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
