/*
 * Carries one boolean flag set at construction; setNext can change it before the event is read.
 */
package com.taldador.xiaoka.tutor.entity.event;

/**
 * 功能描述：显示下一道题
 */

public class NextQuestionEvent {

    public boolean isNext;

    public NextQuestionEvent(boolean isNext) {
        this.isNext = isNext;
    }

    public boolean isNext() {
        return isNext;
    }

    public void setNext(boolean next) {
        isNext = next;
    }
}
