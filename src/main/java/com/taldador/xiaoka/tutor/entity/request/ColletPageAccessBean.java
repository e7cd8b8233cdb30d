/*
 * Pairs a pageCode with an event string as a Serializable request payload. The constructor fills
 * both, and afterwards they can be changed either through the public fields or through the
 * setters, which see the same state.
 */
package com.taldador.xiaoka.tutor.entity.request;

import java.io.Serializable;

public class ColletPageAccessBean implements Serializable {
    public String pageCode;
    public String event;

    public ColletPageAccessBean(String pageCode,String event){
        this.pageCode = pageCode;
        this.event = event;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getPageCode() {
        return pageCode;
    }

    public void setPageCode(String pageCode) {
        this.pageCode = pageCode;
    }
}
