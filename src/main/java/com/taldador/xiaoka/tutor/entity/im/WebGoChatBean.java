/*
 * Holds chat session details that Gson parses from JSON: display avatar and nickname, service
 * status, and the session id and type. Only getSessionId changes what it returns; the other
 * accessors pass fields through.
 */
package com.taldador.xiaoka.tutor.entity.im;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WebGoChatBean implements Serializable {
    @SerializedName("avatar")
    public String avatar;
    @SerializedName("nickname")
    public String nickname;
    @SerializedName("serviceStatus")
    public int serviceStatus;
    @SerializedName("sessionId")
    public String sessionId;
    @SerializedName("sessionType")
    public int sessionType;

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public int getServiceStatus() {
        return serviceStatus;
    }

    /**
     * Turns a null sessionId, as when the key is absent, into an empty string so callers can use
     * string methods without a null check; an empty value comes back unchanged.
     */
    public String getSessionId() {
        return sessionId == null ? "" : sessionId;
    }

    public int getSessionType() {
        return sessionType;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setServiceStatus(int serviceStatus) {
        this.serviceStatus = serviceStatus;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setSessionType(int sessionType) {
        this.sessionType = sessionType;
    }
}
