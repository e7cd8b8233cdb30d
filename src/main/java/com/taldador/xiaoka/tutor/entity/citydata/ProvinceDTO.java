/*
 * Holds the top level of the same region tree for Gson: label becomes the province name and
 * children becomes the list of CityDTO, each of which nests its own areas in turn.
 */
package com.taldador.xiaoka.tutor.entity.citydata;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ProvinceDTO implements Serializable {
    @SerializedName("id")
    public String id;
    @SerializedName("label")
    public String province;
    /**
     * Stays null when the children key is absent.
     */
    @SerializedName("children")
    public List<CityDTO> cityList;

    public List<CityDTO> getCityList() {
        return cityList;
    }

    public String getId() {
        return id;
    }

    public String getProvince() {
        return province;
    }

    public void setCityList(List<CityDTO> cityList) {
        this.cityList = cityList;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setProvince(String province) {
        this.province = province;
    }
}
