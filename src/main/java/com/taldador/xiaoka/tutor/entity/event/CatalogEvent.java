/*
 * Carries a request to show or hide a course catalog in one of two shapes: the first constructor
 * sets a play index and an id, the second a list of CourseRootNode. Fields the chosen constructor
 * skips keep their defaults of null, zero or false.
 */
package com.taldador.xiaoka.tutor.entity.event;

import com.taldador.xiaoka.tutor.entity.study.node.CourseRootNode;

import java.util.List;

public class CatalogEvent {
    public boolean isShowCatalog;
    public List<CourseRootNode> nodeList;
    public String id;
    public int indexPlay;

    public CatalogEvent(int indexPlay,String id,boolean isShowCatalog) {
        this.isShowCatalog = isShowCatalog;
        this.id=id;
        this.indexPlay=indexPlay;
    }

    public CatalogEvent(boolean isShowCatalog, List<CourseRootNode> nodeList) {
        this.isShowCatalog = isShowCatalog;
        this.nodeList = nodeList;
    }

    /**
     * No constructor or method here sets this, so it stays null unless a caller assigns the field
     * directly.
     */
    public String moduleId;

    public String getId() {
        return id;
    }

    public int getIndexPlay() {
        return indexPlay;
    }

    public List<CourseRootNode> getNodeList() {
        return nodeList;
    }

    public boolean isShowCatalog() {
        return isShowCatalog;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIndexPlay(int indexPlay) {
        this.indexPlay = indexPlay;
    }

    public void setNodeList(List<CourseRootNode> nodeList) {
        this.nodeList = nodeList;
    }

    public void setShowCatalog(boolean showCatalog) {
        isShowCatalog = showCatalog;
    }
}
