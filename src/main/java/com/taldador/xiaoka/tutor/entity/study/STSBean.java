/*
 * Holds storage credentials decoded by Gson: bucket, endpoint, access key id and secret, security
 * token, expiration and an assets domain, each with a getter and setter. Unlike most beans in this
 * package, it does not implement Serializable.
 */
package com.taldador.xiaoka.tutor.entity.study;

import com.google.gson.annotations.SerializedName;

public class STSBean {
    @SerializedName("bucket")
    public String bucket;
    @SerializedName("accessKeySecret")
    public String accessKeySecret;
    @SerializedName("securityToken")
    public String securityToken;
    @SerializedName("endpoint")
    public String endpoint;
    /**
     * Expiration stays a string, and nothing here parses it or checks it against the clock.
     */
    @SerializedName("expiration")
    public String expiration;
    @SerializedName("accessKeyId")
    public String accessKeyId;

    /**
     * assetsDomain is decoded from its own key and is null when that key is absent.
     */
    @SerializedName("assetsDomain")
    public String assetsDomain;

    public void setAssetsDomain(String assetsDomain) {
        this.assetsDomain = assetsDomain;
    }

    public String getAssetsDomain() {
        return assetsDomain;
    }

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public String getBucket() {
        return bucket;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public String getExpiration() {
        return expiration;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public void setAccessKeyId(String accessKeyId) {
        this.accessKeyId = accessKeyId;
    }

    public void setAccessKeySecret(String accessKeySecret) {
        this.accessKeySecret = accessKeySecret;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public void setExpiration(String expiration) {
        this.expiration = expiration;
    }

    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }
}
