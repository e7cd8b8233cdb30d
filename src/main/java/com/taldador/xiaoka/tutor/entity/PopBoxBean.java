/*
 * Wraps the single isPopBox flag from JSON, and a missing key leaves it false.
 */
package com.taldador.xiaoka.tutor.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PopBoxBean implements Serializable {

    @SerializedName("isPopBox")
    public boolean isPopBox;

    public boolean isPopBox() {
        return this.isPopBox;
    }
}
