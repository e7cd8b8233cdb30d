package com.taldador.xiaoka.tutor.entity.event;

import com.taldador.xiaoka.tutor.entity.homework.anwser.AttachListBean;

import java.util.List;

/**
 * The attachments of the level being studied, for the materials tab.
 */
public class CourseAttachEvent {
    public List<AttachListBean> attachList;

    public CourseAttachEvent(List<AttachListBean> attachList) {
        this.attachList = attachList;
    }

    public List<AttachListBean> getAttachList() {
        return attachList;
    }
}
