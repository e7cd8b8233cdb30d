/*
 * Body wrapper for JSON requests, serialised by Gson under the names header and data; a field that
 * is never set stays null.
 */
package com.taldador.common.beans;

import com.google.gson.annotations.SerializedName;

import app.common.AppPrefs;
import g.app.config.constants.RequestParams;

/**
 * JSON 请求体：{header, data}。header 带上与请求头相同的终端、版本、产品和登录凭证。
 */
public class RequestJsonBean<T> {
    @SerializedName("header")
    public HeaderBean header;
    @SerializedName("data")
    public T data;

    public void setHeader(HeaderBean header) {
        this.header = header;
    }

    public void setData(T data) {
        this.data = data;
    }

    /**
     * Each initialiser runs when a HeaderBean is constructed, so the token is whatever AppPrefs
     * holds at that moment, and a header kept across a login change carries the earlier token.
     */
    public static class HeaderBean {
        @SerializedName("terminalType")
        public String terminalType = RequestParams.TERMINAL_TYPE_ANDROID;
        @SerializedName("terminalVersion")
        public String terminalVersion = RequestParams.TERMINAL_VERSION_VALUE;
        @SerializedName("productId")
        public String productId = RequestParams.PRODUCT_ID_VALUE;
        @SerializedName("token")
        public String token = AppPrefs.getInstance().getToken();
    }
}
