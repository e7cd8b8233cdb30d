package com.taldador.xiaoka.tutor.entity.event;

/**
 * The WeChat auth code handed back by WXEntryActivity.
 */
public class BindWxEvent {
    public String code;

    public BindWxEvent(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
