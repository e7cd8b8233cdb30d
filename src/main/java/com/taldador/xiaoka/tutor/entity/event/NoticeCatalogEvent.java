/*
 * Wraps one level id, fixed at construction since there is no setter.
 */
package com.taldador.xiaoka.tutor.entity.event;

/**
 * 功能描述：通知目录刷新数据
 */
public class NoticeCatalogEvent {
    public String levelId;

    public NoticeCatalogEvent(String levelId) {
        this.levelId = levelId;
    }

    public String getLevelId() {
        return levelId;
    }

}
