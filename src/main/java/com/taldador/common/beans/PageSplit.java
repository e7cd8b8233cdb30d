/*
 * Gson maps the three paging fields by name; a field absent from the JSON stays 0.
 */
package com.taldador.common.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 分页列表的公共字段。
 */
public class PageSplit implements Serializable {
    @SerializedName("pageIndex")
    public int pageIndex;
    @SerializedName("pageSize")
    public int pageSize;
    @SerializedName("total")
    public int total;
}
