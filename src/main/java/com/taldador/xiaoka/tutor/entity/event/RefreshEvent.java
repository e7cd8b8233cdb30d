/*
 * Carries one page id chosen at construction; COURSE_HOMEWORK is its only named value.
 */
package com.taldador.xiaoka.tutor.entity.event;

public class RefreshEvent {
    public static final int COURSE_HOMEWORK = 5000;
    public int pageId;

    public RefreshEvent(int id) {
        this.pageId = id;
    }

    public int getPageId() {
        return pageId;
    }

}
