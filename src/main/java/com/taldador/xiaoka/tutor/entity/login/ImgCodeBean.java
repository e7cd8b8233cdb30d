/*
 * Holds an image encoded as Base64 text together with a uniqueId, both mapped from JSON by Gson;
 * no decoding of the text happens in this class.
 */
package com.taldador.xiaoka.tutor.entity.login;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ImgCodeBean implements Serializable {
    @SerializedName("base64Image")
    public String base64Image;
    @SerializedName("uniqueId")
    public String uniqueId;

    public String getBase64Image() {
        return base64Image;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setBase64Image(String base64Image) {
        this.base64Image = base64Image;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }
}
