/*
 * Wraps one date string, set only in the constructor and read through getDate.
 */
package com.taldador.xiaoka.tutor.entity.event;

/**
 * 功能描述：订阅成功的回调
 */
public class MySubscribeEvent {
    public String date;

    public MySubscribeEvent(String date) {
        this.date = date;
    }

    public String getDate() {
        return date;
    }

}
