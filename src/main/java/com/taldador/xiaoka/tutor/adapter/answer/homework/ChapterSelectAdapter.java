/*
 * Renders each homework chapter entry as a list row showing its course name, syllabus name and
 * submit time, plus a selected or unselected icon taken from the entry's select flag. The adapter
 * only reads that flag, so code that toggles it must refresh the row for the icon to change.
 */
package com.taldador.xiaoka.tutor.adapter.answer.homework;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.taldador.xiaoka.tutor.R;
import com.taldador.xiaoka.tutor.entity.homework.CourseHomeWorkBean;

import java.util.List;

/**
 * <pre>
 *     desc  : 作业章节适配器
 * </pre>
 */

public class ChapterSelectAdapter extends BaseQuickAdapter<CourseHomeWorkBean, BaseViewHolder> {
    public ChapterSelectAdapter(@Nullable List<CourseHomeWorkBean> data) {
        super(R.layout.item_course_select_chapter, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, CourseHomeWorkBean item) {
        helper.setText(R.id.tv_course_name, item.getCourseName());
        helper.setText(R.id.tv_chapter_name, item.getSyllabusName());
        helper.setText(R.id.tv_submit_time, item.getSubmitTime());
        // Both branches set a drawable, so a recycled row never keeps the icon of the item it
        // showed before.
        helper.setBackgroundResource(R.id.iv_select, item.isSelect() ? R.drawable.ic_select : R.drawable.ic_unselect);
    }
}
