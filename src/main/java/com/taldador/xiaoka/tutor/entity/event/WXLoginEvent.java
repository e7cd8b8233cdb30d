package com.taldador.xiaoka.tutor.entity.event;

/**
 * The WeChat auth code handed back by WXEntryActivity.
 */
public class WXLoginEvent {
    public String code;

    public WXLoginEvent(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
