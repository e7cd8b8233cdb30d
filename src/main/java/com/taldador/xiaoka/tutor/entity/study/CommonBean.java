/*
 * Holds a response with a picture path, a status code and a similarity score, each filled by Gson
 * from the JSON key in its annotation.
 */
package com.taldador.xiaoka.tutor.entity.study;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CommonBean implements Serializable {
    @SerializedName("picPath")
    public String picPath;
    @SerializedName("status")
    public int status;
    /**
     * Similarity is a double and stays 0.0 if the key is absent.
     */
    @SerializedName("similarity")
    public double similarity;

    public double getSimilarity() {
        return similarity;
    }

    public void setSimilarity(double similarity) {
        this.similarity = similarity;
    }

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
