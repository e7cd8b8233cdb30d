/*
 * Holds a logged-in user's profile and credentials as Gson maps them from JSON: binding flags,
 * tokens, chat account id, contact and personal details. Most getters hand back the raw field, but
 * four give a fallback: getAccToken and getAccid turn null into an empty string, getStaticToken
 * turns null or empty into an empty string, and getAppKey replaces null or empty with a fixed
 * literal. Serializable lets the whole profile travel through Java serialization, since every
 * field is a String, a boxed type or an int.
 */
package com.taldador.xiaoka.tutor.entity.login;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserDetailBean implements Serializable {

    /**
     * The Boolean flags here are boxed, so a key absent from the JSON leaves null rather than
     * false, and callers that unbox isIsBindWechat, isPwdNeedPerfect or isIsBindMobile into
     * boolean must handle null.
     */
    @SerializedName("isBindWechat")
    public Boolean isBindWechat;
    @SerializedName("failMsg")
    public String failMsg;
    @SerializedName("signature")
    public String signature;
    @SerializedName("pwdNeedPerfect")
    public Boolean pwdNeedPerfect;
    @SerializedName("description")
    public String description;
    @SerializedName("openId")
    public String openId;
    @SerializedName("industry")
    public String industry;
    @SerializedName("accToken")
    public String accToken;
    @SerializedName("birthday")
    public String birthday;
    @SerializedName("qq")
    public String qq;
    @SerializedName("phone")
    public String phone;
    @SerializedName("isBindMobile")
    public Boolean isBindMobile;
    @SerializedName("token")
    public String token;
    @SerializedName("realname")
    public String realname;
    /**
     * status is a primitive int, so an absent key leaves 0 and cannot be told apart from a sent 0;
     * gender is an Integer and stays null instead.
     */
    @SerializedName("status")
    public int status;
    @SerializedName("relevanceMobile")
    public String relevanceMobile;
    @SerializedName("wechat")
    public String wechat;
    @SerializedName("account")
    public String account;
    @SerializedName("staticToken")
    public String staticToken;
    @SerializedName("accid")
    public String accid;
    @SerializedName("gender")
    public Integer gender;
    @SerializedName("profession")
    public String profession;
    /**
     * uid is kept as a String here, unlike the int uid in IMChatUserBean, so comparing the two
     * needs a conversion.
     */
    @SerializedName("uid")
    public String uid;
    @SerializedName("gradeName")
    public String gradeName;
    @SerializedName("nickname")
    public String nickname;
    @SerializedName("address")
    public String address;
    @SerializedName("email")
    public String email;
    /**
     * staticToken and appKey get no setters in this class; only Gson or a direct field write fills
     * them.
     */
    @SerializedName("appKey")
    public String appKey;
    @SerializedName("headImg")
    public String headImg;

    public Boolean isIsBindWechat() {
        return isBindWechat;
    }

    public String getFailMsg() {
        return failMsg;
    }

    public String getSignature() {
        return signature;
    }

    public Boolean isPwdNeedPerfect() {
        return pwdNeedPerfect;
    }

    public String getDescription() {
        return description;
    }

    public String getOpenId() {
        return openId;
    }

    public String getIndustry() {
        return industry;
    }

    /**
     * Only null becomes "" here, and an empty accToken is returned as it is, so callers can append
     * or compare it without a null check; getStaticToken and getAppKey also treat "" as unset.
     */
    public String getAccToken() {
        return accToken == null ? "" : accToken;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getQq() {
        return qq;
    }

    public String getPhone() {
        return phone;
    }

    public Boolean isIsBindMobile() {
        return isBindMobile;
    }

    public String getToken() {
        return token;
    }

    public String getRealname() {
        return realname;
    }

    public int getStatus() {
        return status;
    }

    public String getRelevanceMobile() {
        return relevanceMobile;
    }

    public String getWechat() {
        return wechat;
    }

    public String getAccount() {
        return account;
    }

    /**
     * TextUtils.isEmpty is true for both null and a zero-length string, so either one yields "";
     * since an empty value already returns "", the net change is null to "".
     */
    public String getStaticToken() {
        return TextUtils.isEmpty(staticToken) ? "" : staticToken;
    }

    /**
     * Follows the same null-to-empty rule as getAccToken, so a missing accid reaches callers as ""
     * and checks against it should test for emptiness, not null.
     */
    public String getAccid() {
        return accid == null ? "" : accid;
    }

    public Integer getGender() {
        return gender;
    }

    public String getProfession() {
        return profession;
    }

    public String getUid() {
        return uid;
    }

    public String getGradeName() {
        return gradeName;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAddress() {
        return address;
    }

    public String getEmail() {
        return email;
    }

    /**
     * Falls back to the fixed literal whenever appKey is null or zero-length, so this getter never
     * returns null or ""; a non-empty key from the JSON is returned unchanged.
     */
    public String getAppKey() {
        return TextUtils.isEmpty(appKey) ? "YOUR_APP_KEY" : appKey;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setIsBindWechat(Boolean isBindWechat) {
        this.isBindWechat = isBindWechat;
    }

    public void setFailMsg(String failMsg) {
        this.failMsg = failMsg;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setPwdNeedPerfect(Boolean pwdNeedPerfect) {
        this.pwdNeedPerfect = pwdNeedPerfect;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public void setAccToken(String accToken) {
        this.accToken = accToken;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setIsBindMobile(Boolean isBindMobile) {
        this.isBindMobile = isBindMobile;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setRelevanceMobile(String relevanceMobile) {
        this.relevanceMobile = relevanceMobile;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setAccid(String accid) {
        this.accid = accid;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }
}
