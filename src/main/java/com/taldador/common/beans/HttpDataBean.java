/*
 * Generic response wrapper that Gson fills by the serialized names; data takes whatever type T the
 * caller parses into, and the getters only return the fields.
 */
package com.taldador.common.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 接口返回的统一包装：{status, message, data}，status 为 "0" 表示成功。
 */
public class HttpDataBean<T> implements Serializable {
    @SerializedName("status")
    public String status;
    @SerializedName("message")
    public String message;
    @SerializedName("data")
    public T data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
