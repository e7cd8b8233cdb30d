/*
 * Wraps one page of ServiceRecordBean entries, read from the list key, and inherits any other
 * state from PageSplit. list is null when the key is missing.
 */
package com.taldador.xiaoka.tutor.entity.service;

import com.google.gson.annotations.SerializedName;
import com.taldador.common.beans.PageSplit;

import java.io.Serializable;
import java.util.List;

public class ServiceRecordMainBean extends PageSplit implements Serializable {
    @SerializedName("list")
    public List<ServiceRecordBean> list;

    public List<ServiceRecordBean> getList() {
        return list;
    }

    public void setList(List<ServiceRecordBean> list) {
        this.list = list;
    }
}
