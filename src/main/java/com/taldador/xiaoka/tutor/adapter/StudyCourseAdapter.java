/*
 * Fills item_study_course_normal rows from CourseStudyBean entries with the cover, name, chapter
 * progress, remaining time and a study button. The button's look and label follow the course
 * state. Taps on the row body and on the button are reported through the base adapter's
 * child-click callback.
 */
package com.taldador.xiaoka.tutor.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.taldador.xiaoka.tutor.R;
import com.taldador.xiaoka.tutor.entity.study.CourseStudyBean;

import app.common.ImageLoader;
import app.tutor.main.common.util.TextViewHelper;
import app.tutor.util.StringUtils;

import java.util.List;

public class StudyCourseAdapter extends BaseQuickAdapter<CourseStudyBean, BaseViewHolder> {
    public boolean editMode = false;//编辑模式

    public StudyCourseAdapter(@Nullable List<CourseStudyBean> data) {
        super(R.layout.item_study_course_normal, data);
        // Registers relMain and btnStudy so the base adapter passes their taps to its child-click
        // listener.
        addChildClickViewIds(R.id.relMain, R.id.btnStudy);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, CourseStudyBean item) {

        ImageLoader.loadCover(getContext(), item.getCover(), (ImageView) helper.getView(R.id.ivCover));

        helper.setText(R.id.tvTtile, item.getName());
        // The calendar icon is hidden on every row of this list.
        helper.getView(R.id.ivCalendar).setVisibility(View.GONE);
        // For the values 3 and 10 this builds "3章/共10章". The slash sits at index 2, and that index
        // is passed to highlightText together with the text.
        String chapterStr = item.getTotalChapterNum() + "章" + "/共" + item.getTotalLvelNum() + "章";
        int splash = chapterStr.indexOf("/");
        TextViewHelper.highlightText(getContext(), (TextView) helper.getView(R.id.tvChapter), chapterStr, splash);

        helper.setText(R.id.tvState, StringUtils.formatRemainTime(item.getSurplusMs()));

        Button btnStudy = helper.getView(R.id.btnStudy);
        // The checks run in order, so an expired permission wins over a finished course, and a
        // finished course wins over plan membership. Permissions 0 shows grey "权限过期", status 2
        // shows grey "已学完", a planned course shows a green outline and "已为计划", and any other
        // course shows a blue outline and "加入计划".
        if (item.getPermissions() == 0) {
            btnStudy.setBackground(getContext().getResources().getDrawable(R.drawable.shape_grey_radius_26));
            btnStudy.setTextColor(getContext().getResources().getColor(R.color.white));
            btnStudy.setText("权限过期");
        } else if (item.getStatus() == 2) {
            btnStudy.setBackground(getContext().getResources().getDrawable(R.drawable.shape_grey_radius_26));
            btnStudy.setTextColor(getContext().getResources().getColor(R.color.white));
            btnStudy.setText("已学完");
        } else if (item.isStudyPlan()) {
            btnStudy.setBackground(getContext().getResources().getDrawable(R.drawable.shape_green_stork_radius26));
            btnStudy.setTextColor(getContext().getResources().getColor(R.color.app_theme_color_light));
            btnStudy.setText("已为计划");
        } else {
            btnStudy.setBackground(getContext().getResources().getDrawable(R.drawable.shape_bule_stork_radius26));
            btnStudy.setTextColor(getContext().getResources().getColor(R.color.app_theme_color));
            btnStudy.setText("加入计划");
        }


    }

    public void setEditMode(boolean edit) {
        editMode = edit;

    }
}
