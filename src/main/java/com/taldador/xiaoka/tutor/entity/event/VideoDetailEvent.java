/*
 * Wraps one CourseDetailBean, fixed at construction with no setter, for the receiving screen to
 * read through getBean.
 */
package com.taldador.xiaoka.tutor.entity.event;

import com.taldador.xiaoka.tutor.entity.study.CourseDetailBean;

/**
 * 功能描述：通知视频播放界面刷新数据
 */

public class VideoDetailEvent {
    public CourseDetailBean bean;

    public VideoDetailEvent(CourseDetailBean bean) {
        this.bean = bean;
    }

    public CourseDetailBean getBean() {
        return bean;
    }
}
