/*
 * Gson fills each field from the JSON key in its annotation, and the getters return the values
 * unchanged; Serializable lets the object travel in an Intent or Bundle.
 */
package com.taldador.xiaoka.tutor.entity.service;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One service of a course: price, uses left, validity and its teachers.
 */
public class ServiceDetailsBean implements Serializable {
    @SerializedName("name")
    public String name;
    @SerializedName("icon")
    public String icon;
    /**
     * Price is kept as the string received, with no numeric parsing.
     */
    @SerializedName("price")
    public String price;
    /**
     * Stays 0 if the key is missing.
     */
    @SerializedName("canUseNum")
    public int canUseNum;
    @SerializedName("desc")
    public String desc;
    @SerializedName("effectiveTime")
    public String effectiveTime;
    /**
     * Left null when the JSON has no teachers key.
     */
    @SerializedName("teachers")
    public List<ServiceTeachersDTO> teachers;

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getPrice() {
        return price;
    }

    public int getCanUseNum() {
        return canUseNum;
    }

    public String getDesc() {
        return desc;
    }

    public String getEffectiveTime() {
        return effectiveTime;
    }

    public List<ServiceTeachersDTO> getTeachers() {
        return teachers;
    }
}
