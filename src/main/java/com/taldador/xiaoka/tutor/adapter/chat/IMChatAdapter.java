/*
 * Binds recent chat conversations into swipeable list rows: avatar, nickname, time, unread badge
 * and a one-line preview whose text depends on the message type. The row's swipe menu offers pin
 * or unpin and a two-step delete. The first tap on delete reveals a confirm button, and scrolling
 * the row hides it again. Clicks go to the single OnChatItemActionListener stored by setListener,
 * together with the row's layout position at click time and its SwipeMenuLayout. While no listener
 * is set, those clicks do nothing.
 */
package com.taldador.xiaoka.tutor.adapter.chat;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.taldador.xiaoka.tutor.R;
import com.taldador.xiaoka.tutor.customview.SlideDistanceLayout;
import com.taldador.xiaoka.tutor.entity.im.IMAttachmentBean;
import com.tz.imkit.entity.CustomExtendBean;
import com.tz.imkit.entity.coustommsg.VideoCallCustomInInfo;
import com.selmetia.imlib.model.session.RecentContact;
import com.selmetia.imlib.model.session.TopRecentContact;

import app.common.AnswerListUtils;
import app.common.ImageLoader;
import com.appkit.tutor.main.helper.DateUtils;
import app.tutor.main.common.util.TextViewHelper;
import app.util.DensityUtils;

import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class IMChatAdapter extends BaseQuickAdapter<RecentContact, BaseViewHolder> {

    public IMChatAdapter(@Nullable List<RecentContact> data) {
        super(R.layout.item_chat_list, data);
    }




    /**
     * Parses the attachment JSON into a VideoCallCustomInInfo, then parses that object's extend
     * string into a CustomExtendBean. Call type 1 swaps the preview to the voice-call label and 2
     * to the video-call label. Any other type, an empty attachment, or any exception thrown while
     * parsing leaves the text the caller already set, because the exception is caught and ignored.
     */
    private void showCallType(String info, TextView showText) {
        try {
            if (!TextUtils.isEmpty(info)) {
                VideoCallCustomInInfo customInInfo = AnswerListUtils.fromJson(info, VideoCallCustomInInfo.class);
                CustomExtendBean bean = AnswerListUtils.fromJson(customInInfo.getExtend(), CustomExtendBean.class);
                if (bean.getCallType() == 1) {
                    showText.setText("[语音通话]");
                } else if (bean.getCallType() == 2) {
                    showText.setText("[视频通话]");
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, RecentContact item) {
        //未读消息数量
        TextViewHelper.showUnreadCount(
                helper.getView(R.id.tv_msg_count),
                helper.getView(R.id.tv_msg_max_count),
                item.getUnreadCount()
        );

        //头像
        if (!TextUtils.isEmpty(item.getFromAvatar())) {
            ImageLoader.loadImage(
                    getContext(),
                    item.getFromAvatar(),
                    helper.getView(R.id.head_img)
            );
        } else {
            ImageLoader.loadResource(
                    getContext(),
                    R.mipmap.img_default_avatar,
                    helper.getView(R.id.head_img)
            );
        }
        //名字
        helper.setText(R.id.tv_teacher_name, item.getFromNick());
        //时间
        helper.setText(R.id.tv_chat_time, "" + DateUtils.formatDate(new Date(item.getTime()), true));
        //消息内容
        TextView textView = helper.getView(R.id.tv_msg_content);
        // Reset on every bind because the FILE branch switches to middle ellipsizing, and a
        // recycled view would otherwise keep that mode for other message types.
        textView.setEllipsize(TextUtils.TruncateAt.END);
        switch (item.getMsgType()) {
            // The generic system-message label is set first so it stays whenever showCallType
            // finds no recognised call type.
            case TIP:
            case NOTIFICATION:
                textView.setText("[系统消息]");
                showCallType(item.getAttachment(), textView);
                break;
            case CUSTOM:
                textView.setText("[系统消息]");
                showCallType(item.getAttachment(), textView);
                break;
            // The preview starts empty and shows the attachment's file name only when the JSON
            // parses to a bean with a name. Middle ellipsizing keeps both the start and the
            // extension of a long name visible.
            case FILE:
                textView.setText("");
                if (item.getAttachment() != null) {
                    IMAttachmentBean bean = AnswerListUtils.fromJson(item.getAttachment(), IMAttachmentBean.class);
                    if (bean != null && bean.getName() != null) {
                        textView.setText(bean.getName());
                        textView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
                    }
                }
                break;
            default:
                // Content must be non-null here, or requireNonNull throws a NullPointerException.
                // Comparison uses the trimmed text, so " 撤回了一条消息 " becomes "对方撤回了一条消息", while any
                // other content is shown unchanged and untrimmed.
                if (Objects.requireNonNull(item.getContent()).trim().equals("撤回了一条消息")) {
                    textView.setText("对方" + item.getContent().trim());
                } else {
                    textView.setText(item.getContent());
                }
                break;
        }

        //判断是不是置顶条目
        if (item instanceof TopRecentContact) {
            helper.setText(R.id.tv_right_top, "取消\n置顶");
            helper.getView(R.id.content).setBackgroundResource(R.drawable.shape_item_shadow_bg_top_radius8);
        } else {
            helper.setText(R.id.tv_right_top, "置顶");
            helper.getView(R.id.content).setBackgroundResource(R.drawable.shape_item_shadow_bg_radius8);
        }
        // Padding is applied after the background because setting a background drawable can
        // replace the view's padding with the drawable's own.
        helper.getView(R.id.content).setPadding(
                DensityUtils.dp2px(15f),
                DensityUtils.dp2px(15f),
                DensityUtils.dp2px(20f),
                DensityUtils.dp2px(15f)
        );
        helper.setText(R.id.tv_right_del, "删除");
        helper.setText(R.id.tv_right_del_confirm, "确定删除");
        // Hidden on every bind so a recycled row never opens with the delete confirmation already
        // showing.
        helper.getView(R.id.tv_right_del_confirm).setVisibility(View.GONE);
        helper.getView(R.id.tv_right_top).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the click happens, not captured at bind time, so it
                // still matches the row after items above it move.
                if (listener != null) {
                    // Passes true when the row is currently not pinned, which makes the argument
                    // the requested new pinned state.
                    listener.onTopToggle(
                            !(item instanceof TopRecentContact),
                            helper.getLayoutPosition(),
                            (SwipeMenuLayout) helper.getView(R.id.swipeMenuLayout)
                    );
                }
            }
        });
        helper.getView(R.id.tv_right_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // First step of deletion: only reveals the confirm button, and onDeleteConfirm
                // fires only from that button.
                helper.getView(R.id.tv_right_del_confirm).setVisibility(View.VISIBLE);
            }
        });
        helper.getView(R.id.tv_right_del_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDeleteConfirm(
                            helper.getLayoutPosition(),
                            (SwipeMenuLayout) helper.getView(R.id.swipeMenuLayout)
                    );
                }
            }
        });
        helper.getView(R.id.content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onContentClick(
                            helper.getLayoutPosition(),
                            (SwipeMenuLayout) helper.getView(R.id.swipeMenuLayout)
                    );
                }
            }
        });

        ((SlideDistanceLayout) helper.getView(R.id.main_layout)).setOnScrollListener(new SlideDistanceLayout.OnScrollListener() {
            @Override
            public void onScroll(float offsetX) {
                // Any horizontal slide of the row cancels a pending delete by hiding the confirm
                // button again.
                helper.getView(R.id.tv_right_del_confirm).setVisibility(View.GONE);
            }
        });
    }

    /**
     * Public and nullable, and every click handler checks it before calling.
     */
    public OnChatItemActionListener listener;

    public void setListener(OnChatItemActionListener listener) {
        this.listener = listener;
    }

    /**
     * Each callback also receives the row's SwipeMenuLayout, so the receiver can act on that row's
     * open menu.
     */
    public interface OnChatItemActionListener {
        void onTopToggle(boolean isTop, int position, SwipeMenuLayout swipeMenuLayout);

        void onDeleteConfirm(int position, SwipeMenuLayout swipeMenuLayout);

        void onContentClick(int position, SwipeMenuLayout swipeMenuLayout);
    }
}
