/*
 * Binds each teacher offered for a service: avatar, display name, tutoring count, a fixed "reserve
 * teacher" button routed to the child-click listener, and two tag strips for subjects and other
 * tags. A lone long tag is cut short before display. An empty or null list hides its strip.
 */
package com.taldador.xiaoka.tutor.adapter.service;

import android.view.View;

import androidx.annotation.NonNull;

import co.lujun.androidtagview.TagContainerLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.taldador.xiaoka.tutor.R;
import com.taldador.xiaoka.tutor.entity.service.ServiceTeachersDTO;

import app.common.ImageLoader;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public class ServiceDetailsAdapter extends BaseQuickAdapter<ServiceTeachersDTO, BaseViewHolder> {
    public ServiceDetailsAdapter(@Nullable List<ServiceTeachersDTO> data) {
        super(R.layout.item_service_details, data);
        addChildClickViewIds(R.id.tv_ask_teacher);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, ServiceTeachersDTO item) {
        ImageLoader.loadImage(
                getContext(),
                item.getHeaderIcon(),
                helper.getView(R.id.img_teacher)
        );
        helper.setText(R.id.tv_teacher_name, item.getShowName());

        helper.setText(R.id.tv_ask_teacher, "预约老师");
        helper.setText(R.id.tv_coach_number, "辅导数" + item.getInitTutorsNum());

        // Subjects exist only when the list is non-null and non-empty, and only then is the strip
        // filled and shown.
        if (item.getSubjects() != null && item.getSubjects().size() > 0) {
            TagContainerLayout viewSubjects = helper.getView(R.id.view_subjects);
            // Only a single subject is shortened. A subject longer than 12 characters keeps its
            // first 11 plus "...", so a 15-character subject shows as 14 characters. One of
            // exactly 12 is shown whole, and multiple subjects are never cut.
            if (item.getSubjects().size() == 1) {
                if (item.getSubjects() != null && item.getSubjects().get(0).length() > 12) {
                    String str = item.getSubjects().get(0).substring(0, 11) + "...";
                    viewSubjects.setTags(str);
                } else {
                    viewSubjects.setTags(item.getSubjects());
                }
            } else {
                viewSubjects.setTags(item.getSubjects());
            }

            helper.getView(R.id.view_subjects).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.view_subjects).setVisibility(View.GONE);
        }

        // tagsList
        TagContainerLayout viewTag = helper.getView(R.id.view_tag);
        // The tag strip follows the same rule with a higher limit: a lone tag over 25 characters
        // keeps its first 24 plus "...", so a 30-character tag shows as 27.
        if (item.getTagsList() != null && item.getTagsList().size() > 0) {
            if (item.getTagsList().size() == 1) {
                if (item.getTags() != null && item.getTagsList().get(0).length() > 25) {
                    String str = item.getTagsList().get(0).substring(0, 24) + "...";
                    viewTag.setTags(str);
                } else {
                    viewTag.setTags(item.getTagsList());
                }
            } else {
                viewTag.setTags(item.getTagsList());
            }
            helper.getView(R.id.view_tag).setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE, so the empty tag strip still takes up its space in the
            // row.
            helper.getView(R.id.view_tag).setVisibility(View.INVISIBLE);
        }
    }
}
