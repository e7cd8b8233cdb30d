/*
 * Holds one app upgrade record that Gson fills from JSON: release time and description text,
 * download link, version name and code, upgrade type and a prompt flag. The accessors only pass
 * fields through, with no defaults or checks.
 */
package com.taldador.xiaoka.tutor.entity.login;

import com.google.gson.annotations.SerializedName;

public class AppUpDataBean {
    /**
     * createTime stays the string as sent; no date parsing happens here.
     */
    @SerializedName("createTime")
    public String createTime;
    @SerializedName("describe")
    public String describe;
    @SerializedName("upgradeLink")
    public String upgradeLink;
    @SerializedName("versionName")
    public String versionName;
    /**
     * When the JSON lacks versionCode or upgradeType, Gson leaves the int at 0, the same as a sent
     * zero.
     */
    @SerializedName("versionCode")
    public int versionCode;
    @SerializedName("upgradeType")
    public int upgradeType;

    /**
     * prompt stays false when the key is absent; isPrompt uses the JavaBean is-prefix form for
     * booleans.
     */
    @SerializedName("prompt")
    public boolean prompt ;

    public boolean isPrompt() {
        return prompt;
    }

    public void setPrompt(boolean prompt) {
        this.prompt = prompt;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDescribe() {
        return describe;
    }

    public String getUpgradeLink() {
        return upgradeLink;
    }

    public String getVersionName() {
        return versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public int getUpgradeType() {
        return upgradeType;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public void setUpgradeLink(String upgradeLink) {
        this.upgradeLink = upgradeLink;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setUpgradeType(int upgradeType) {
        this.upgradeType = upgradeType;
    }
}
