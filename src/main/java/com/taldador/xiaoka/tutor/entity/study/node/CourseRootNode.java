/*
 * Expandable top-level node filled from JSON, whose id, levelList, name and sort keys map onto
 * fields through Gson. Its children in the node tree are the entries of levelList. CourseLevelBean
 * must itself be a BaseNode for that copy to compile.
 */
package com.taldador.xiaoka.tutor.entity.study.node;

import com.google.gson.annotations.SerializedName;
import com.taldador.xiaoka.tutor.entity.study.CourseLevelBean;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class CourseRootNode extends BaseExpandNode implements Serializable {

    /**
     * This list is rebuilt on every getChildNode call, so edits made to a returned list are lost
     * on the next call.
     */
    public List<BaseNode>                  childNode;

    @SerializedName("id")
    public String id;

    @SerializedName("levelList")
    public List<CourseLevelBean>       levelList;

    @SerializedName("name")
    public String name;

    @SerializedName("sort")
    public int sort;

    @Nullable
    @Override
    public List<BaseNode> getChildNode() {
        // A fresh list is made on each call. levelList must be set first, because ArrayList.addAll
        // throws NullPointerException when given a null list.
        childNode = new ArrayList<>();
        childNode.addAll(levelList);
        return childNode;
    }

    public String getId() {
        return id;
    }

    public List<CourseLevelBean> getLevelList() {
        return levelList;
    }

    public String getName() {
        return name;
    }

    public int getSort() {
        return sort;
    }


    public void setId(String id) {
        this.id = id;
    }

    public void setLevelList(List<CourseLevelBean> levelList) {
        this.levelList = levelList;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }
}
