/*
 * Fills homework list rows through the quick-adapter base class, which inflates
 * item_course_homework for each row and calls convert with that row's holder and bean.
 */
package com.taldador.xiaoka.tutor.adapter.answer;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.taldador.xiaoka.tutor.R;
import com.taldador.xiaoka.tutor.entity.homework.HomeWorkListBean;

import app.common.ImageLoader;

import java.util.List;

public class HomeWorkListAdapter extends BaseQuickAdapter<HomeWorkListBean, BaseViewHolder> {

    public HomeWorkListAdapter(@Nullable List<HomeWorkListBean> data) {
        super(R.layout.item_course_homework, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, HomeWorkListBean item) {
        ImageView iv = helper.getView(R.id.img_cover);
        // The cover is loaded into the row's image view, and the count is appended to the fixed
        // label text; for example, a count of 3 ends the text with ": 3".
        ImageLoader.loadImage(getContext(), item.getCourseCover(), iv);
        helper.setText(R.id.tv_course_name, item.getCourseName());
        helper.setText(R.id.tv_subject_name, item.getSubjectName());
        helper.setText(R.id.tv_number, "作业数量: " + item.getNum());
    }
}
