/*
 * Leaf entry for a node-based list adapter that carries only a title string.
 */
package com.taldador.xiaoka.tutor.entity.study.node;

import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public class CourseItemNode extends BaseNode {

    public String title;

    public CourseItemNode(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }


    /**
     * Returning null tells the node adapter this item has no children, so there is nothing to
     * expand.
     */
    @Override
    @Nullable
    public List<BaseNode> getChildNode() {
        return null;
    }
}
