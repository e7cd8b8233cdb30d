package com.taldador.xiaoka.tutor.entity.citydata;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Lowest level of the region tree (a district under a CityDTO).
 */
public class AreaDTO implements Serializable {
    @SerializedName("id")
    public String id;
    @SerializedName("label")
    public String area;
}
