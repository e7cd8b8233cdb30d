/*
 * Gson-mapped profile record of account, birth date, location names and codes, avatar, nickname,
 * sex and uid. Some getters replace null or empty values with display defaults, while the rest
 * return fields exactly as stored. The fields are public and Gson reads them directly, so those
 * defaults reach only callers of the getters, not serialized output or direct field access.
 */
package com.taldador.xiaoka.tutor.entity.user;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserCustomInfoBean implements Serializable {

    @SerializedName("account")
    public String account;

    @SerializedName("birthDate")
    public String birthDate;

    @SerializedName("city")
    public String city;

    @SerializedName("cityCode")
    public String cityCode;

    @SerializedName("country")
    public String country;

    @SerializedName("countryCode")
    public String countryCode;

    @SerializedName("headimgurl")
    public String headimgurl;

    @SerializedName("nickname")
    public String nickname;

    @SerializedName("province")
    public String province;

    @SerializedName("provinceCode")
    public String provinceCode;

    @SerializedName("sex")
    public String sex;

    @SerializedName("uid")
    public String uid;

    /**
     * TextUtils.isEmpty is true for both null and "", so an account of null or "" comes back as
     * "-". A value such as " " is returned unchanged.
     */
    public String getAccount() {
        return TextUtils.isEmpty(account) ? "-" : account;
    }

    public String getBirthDate() {
        return birthDate;
    }

    /**
     * The getters for city, cityCode, province and provinceCode turn null or empty values into "",
     * so callers can join them into text without null checks.
     */
    public String getCity() {
        return TextUtils.isEmpty(city) ? "" : city;
    }

    public String getCityCode() {
        return TextUtils.isEmpty(cityCode) ? "" : cityCode;
    }

    /**
     * Country, country code, avatar, nickname, sex, uid and birth date have no fallback, so their
     * getters may return null.
     */
    public String getCountry() {
        return country;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public String getNickname() {
        return nickname;
    }

    public String getProvince() {
        return TextUtils.isEmpty(province) ? "" : province;
    }

    public String getProvinceCode() {
        return TextUtils.isEmpty(provinceCode) ? "" : provinceCode;
    }

    public String getSex() {
        return sex;
    }

    public String getUid() {
        return uid;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
