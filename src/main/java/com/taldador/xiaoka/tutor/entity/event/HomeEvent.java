package com.taldador.xiaoka.tutor.entity.event;

/**
 * 功能描述：首页发出的事件
 */
public class HomeEvent {
}
