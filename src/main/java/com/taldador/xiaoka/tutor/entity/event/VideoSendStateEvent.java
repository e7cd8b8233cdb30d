/*
 * Carries a video's id and an int state code as an event; videoUrl is not a constructor argument,
 * so it stays null until setVideoUrl is called.
 */
package com.taldador.xiaoka.tutor.entity.event;

public class VideoSendStateEvent {

    public String id;
    public String videoUrl;
    /**
     * No named state constants are defined in this class.
     */
    public int videoState;

    public VideoSendStateEvent(String id,int videoState) {
        this.id=id;
        this.videoState=videoState;
    }

    public String getId() {
        return id;
    }

    public int getVideoState() {
        return videoState;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setVideoState(int videoState) {
        this.videoState = videoState;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
