/*
 * Shows chapters and their levels as an expandable two-level tree. A parent provider draws root
 * nodes, and a child provider, given the click listener, draws level nodes. setNodes replaces the
 * whole list with the root nodes.
 */
package com.taldador.xiaoka.tutor.adapter.node;

import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.taldador.xiaoka.tutor.entity.study.CourseLevelBean;
import com.taldador.xiaoka.tutor.entity.study.node.CourseRootNode;

import app.tutor.tree.ChildNodeProvider;
import app.tutor.tree.ParentNodeProvider;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class CourseNodeTreeAdapter extends BaseNodeAdapter {

    public static final int TREE_TYPE = 110;

    public CourseNodeTreeAdapter(ChildNodeProvider.OnChildClickListener _listener) {
        addNodeProvider(new ParentNodeProvider());
        addNodeProvider(new ChildNodeProvider(_listener));
    }

    /** The chapters with their levels (as each root node's children). */
    public void setNodes(List<CourseRootNode> nodes) {
        setList(nodes);
    }

    @Override
    public int getItemType(@NotNull List<? extends BaseNode> list, int i) {
        BaseNode parent = list.get(i);
        if (parent instanceof CourseRootNode) {
            return 1;
        } else if (parent instanceof CourseLevelBean) {
            return 2;
        }
        return -1;
    }
}
