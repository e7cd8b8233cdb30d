/*
 * Holds one service item parsed by Gson: its id, name, service type, total service count and cover
 * URL. Values are read through getters only, and there are no setters.
 */
package com.taldador.xiaoka.tutor.entity.service;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ServiceItemBean implements Serializable {

    /**
     * id : 商品服务id
     * name : 服务项名称
     * serviceType : 服务类型
     * totalServiceNum : 总服务次数
     * url : 封面图片路径
     */
    @SerializedName("id")
    public String id;
    @SerializedName("name")
    public String name;
    /**
     * Both ints stay 0 when their key is missing from the response, so a count of 0 can also mean
     * the value was absent.
     */
    @SerializedName("serviceType")
    public int serviceType;
    @SerializedName("totalServiceNum")
    public int totalServiceNum;
    @SerializedName("url")
    public String url;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getServiceType() {
        return serviceType;
    }

    public int getTotalServiceNum() {
        return totalServiceNum;
    }

    public String getUrl() {
        return url;
    }
}
