/*
 * Gson fills name, url and size from JSON and the getters only read them, while progress and
 * downState are changed through their setters.
 */
package com.taldador.xiaoka.tutor.entity.homework.anwser;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A course attachment; progress and downState are the local download state, not server data.
 */
public class AttachListBean implements Serializable {
    @SerializedName("name")
    public String name;
    @SerializedName("url")
    public String url;
    @SerializedName("size")
    public String size;
    /**
     * Being transient, these are skipped by Java serialization and by Gson by default, so they are
     * 0 on every freshly parsed or deserialized copy.
     */
    public transient int progress;
    public transient int downState;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getSize() {
        return size;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getDownState() {
        return downState;
    }

    public void setDownState(int downState) {
        this.downState = downState;
    }
}
