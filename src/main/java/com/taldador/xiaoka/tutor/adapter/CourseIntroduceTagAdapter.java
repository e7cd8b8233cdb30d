/*
 * Binds each tag string in the list to the text view of a tag item layout.
 */
package com.taldador.xiaoka.tutor.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.taldador.xiaoka.tutor.R;

import java.util.List;

public class CourseIntroduceTagAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public CourseIntroduceTagAdapter(@Nullable List<String> data) {
        super(R.layout.item_course_introduce_tag, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, String item) {
        // The string is shown as given, with no trimming or formatting.
        helper.setText(R.id.tv_Tag,item);
    }
}
