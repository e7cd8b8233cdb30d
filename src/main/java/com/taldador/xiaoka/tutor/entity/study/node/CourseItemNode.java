package com.taldador.xiaoka.tutor.entity.study.node;

import g.h.a.d.a.g.d.b_2;

import java.util.List;

import q.d.a.d_2;

public class CourseItemNode extends b_2 {

    public String title;

    public CourseItemNode(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }


    /**
     * Always null rather than an empty list, so callers must null-check before iterating.
     */
    @Override
    @d_2
    public List<b_2> getChildNode() {
        return null;
    }
}
