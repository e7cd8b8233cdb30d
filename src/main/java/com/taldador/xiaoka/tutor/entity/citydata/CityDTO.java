/*
 * Holds one city of a region tree that Gson reads from JSON: the label key fills the city name and
 * the children array fills the list of AreaDTO entries.
 */
package com.taldador.xiaoka.tutor.entity.citydata;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CityDTO implements Serializable {
    @SerializedName("id")
    public String id;
    @SerializedName("label")
    public String city;
    /**
     * Gson leaves this null when the JSON has no children key.
     */
    @SerializedName("children")
    public List<AreaDTO> AreaList;

    public List<AreaDTO> getAreaList() {
        return AreaList;
    }

    public String getCity() {
        return city;
    }

    public String getId() {
        return id;
    }

    public void setAreaList(List<AreaDTO> areaList) {
        AreaList = areaList;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setId(String id) {
        this.id = id;
    }
}
