package com.taldador.xiaoka.tutor.entity.event;

/**
 * 功能描述：预约成功的回调
 */
public class SubscribeTeacherEvent {
}
