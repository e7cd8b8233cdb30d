/*
 * Shows a tutor's review as a multi-type list of header, text, image, voice, video and
 * downloadable file rows, choosing each row by the bean's item type and the layouts registered in
 * the constructor. Clicks on media rows are passed to an OnCommentActionListener with the row
 * position and a type code string. File rows drive a DownloadManage set through setDownloadManage.
 * convert registers each file row's progress bar and icon by position. updateProgress and
 * updateDownState take a content URL, find the row for it, update the bean and redraw the
 * registered views. Beans keep their progress and state, so a later rebind restores them.
 */
package com.taldador.xiaoka.tutor.adapter.answer;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.taldador.downlib.down.DownloadManage;
import com.taldador.xiaoka.tutor.R;
import com.taldador.xiaoka.tutor.customview.BGAProgressBar;
import com.taldador.xiaoka.tutor.customview.video.AGVideo;
import com.taldador.xiaoka.tutor.entity.homework.anwser.CommentListBean;

import app.common.ImageLoader;
import app.common.Logger;
import app.core.tutor.ui.util.ProgressUtils;
import app.tutor.util.StringUtils;
import app.ui.toast.ToastUtil;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommentAdapter extends BaseMultiItemQuickAdapter<CommentListBean, BaseViewHolder> {
    /**
     * Keyed by layout position at bind time. A recycled holder's entry moves to its new position,
     * and entries are otherwise removed only by clearViews.
     */
    public Map<Integer, BGAProgressBar> progressBars;
    /**
     * Download icon for each file row, kept in step with progressBars under the same keys.
     */
    public Map<Integer, ImageView> downloadIcons;
    /**
     * May be null; every click path checks it before calling.
     */
    public OnCommentActionListener clickListener;
    /**
     * The same list object passed to the constructor. updateProgress and updateDownState index it
     * by the position that findPositionByContent returns.
     */
    public List<CommentListBean> comments;
    /**
     * Must be set before a file row's icon is tapped; otherwise the tap only logs.
     */
    public DownloadManage mDownloadManage;

    public CommentAdapter(@Nullable List<CommentListBean> data) {
        super(data);
        // 初始化,布局和Type绑定
        addItemType(Integer.parseInt("99"), R.layout.item_option_comment_header);
        addItemType(Integer.parseInt("1"), R.layout.item_option_comment_text);
        addItemType(Integer.parseInt("2"), R.layout.item_option_comment_img);
        addItemType(Integer.parseInt("3"), R.layout.item_option_comment_voice);
        addItemType(Integer.parseInt("4"), R.layout.item_option_comment_video);
        addItemType(Integer.parseInt("5"), R.layout.item_option_comment_material);

        progressBars = new HashMap<>();
        downloadIcons = new HashMap<>();
        this.comments = data;
    }
    @Override
    public void convert(@NonNull BaseViewHolder helper, CommentListBean item) {
        // Switches on the holder's view type, which the base class takes from the bean, so it
        // always matches the layout inflated for that row.
        switch (helper.getItemViewType()) {
            case 99://头部
                helper.setText(R.id.tv, "导师点评");
                break;

            case 1://文本
                helper.setText(R.id.tv_comment_text, item.getContent());

                break;

            case 2://图片
                ImageView mImgCommentPicture = helper.getView(R.id.img_comment_picture);
                // For image rows, the content is the image address itself.
                ImageLoader.loadImage(getContext(), item.getContent(), mImgCommentPicture);
                helper.getView(R.id.img_comment_picture).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (clickListener != null) {
                            // The position is read at click time, not bind time, so it stays
                            // correct after rows shift. Image clicks pass no view.
                            clickListener.onFileClick(null, helper.getLayoutPosition(), "2");
                        }
                    }
                });
                break;
            case 3://语音
                LottieAnimationView vioceView = helper.getView(R.id.view_vioce);
                helper.getView(R.id.liner_vioce).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (clickListener != null) {
                            // The Lottie view is passed along with the position; only voice clicks
                            // supply a view.
                            clickListener.onFileClick(vioceView, helper.getLayoutPosition(), "3");
                        }
                    }
                });

                try {
                    // The duration comes from the duration field first, otherwise from the
                    // duration key in the JSON content. For example, 12.7 is cut to 12 and shown
                    // as 12″.
                    if (!TextUtils.isEmpty(item.getDuration())) {
                        helper.setText(R.id.tv_vioce_time, (int) Double.parseDouble(item.getDuration()) + "″");
                    } else if (!TextUtils.isEmpty(item.getContent())) {//从content的json中取时长
                        String content = item.getContent();
                        String durationTem = StringUtils.getJsonString(content, "duration");
                        helper.setText(R.id.tv_vioce_time, (int) Double.parseDouble(durationTem) + "″");
                    }
                } catch (Exception e) {
                    Logger.logError("异常");
                }
                break;

            case 4://视频
                final AGVideo videoView = helper.getView(R.id.video_view);
                // Every play-state change is reported to the listener as a type 4 click, with the
                // position read at that moment.
                videoView.setOnJzPlayStateListener(new AGVideo.OnPlayStateListener() {
                    @Override
                    public void onStateChanged(int currentScreen) {
                        if (clickListener != null) {
                            clickListener.onFileClick(null, helper.getLayoutPosition(), "4");
                        }
                    }
                });
                // The content serves as the video source and also as the source of the poster
                // thumbnail.
                videoView.setUp(item.getContent(), "");
                ImageLoader.loadThumbnail(getContext(), item.getContent(), videoView.posterImageView);
                break;
            case 5: {//文件
                // File content is JSON holding name and size; the extension of name picks the
                // format icon.
                String content = item.getContent();
                String name = StringUtils.getJsonString(content, "name");
                String format = StringUtils.getFileExtension(name);
                ImageLoader.loadFormatIcon(getContext(), StringUtils.getFileIconUrl(format), (ImageView)
                        helper.getView(R.id.iv_up_format));
                helper.setText(R.id.tv_up_title, StringUtils.getJsonString(content, "name"));
                helper.setText(R.id.tv_up_size, StringUtils.getFormattedSize(item.getContent(), "size"));
                helper.getView(R.id.rel_file).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (clickListener != null) {
                            clickListener.onFileClick(null, helper.getLayoutPosition(), "5");
                        }
                    }
                });
                BGAProgressBar progressBar = helper.getView(R.id.progressBar);
                ImageView iconDown = helper.getView(R.id.iv_down_icon);
                // A recycled holder is first removed from both maps by value, so its views are
                // registered only under the new position. For example, a holder moved from
                // position 3 to 7 loses key 3 and gains key 7.
                progressBars.values().remove(progressBar);
                downloadIcons.values().remove(iconDown);
                progressBars.put(helper.getLayoutPosition(), progressBar);
                downloadIcons.put(helper.getLayoutPosition(), iconDown);
                // A bean at 100 percent is forced to state 4, so a finished file shows the
                // finished icon after any rebind. Otherwise the saved percent is redrawn.
                if (item.getProgress() == 100) {
                    item.setDownState(4);
                } else {
                    progressBar.setProgress(item.getProgress());
                }
                updateDownloadIcon(item.getDownState(), progressBar, iconDown);
                iconDown.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The guards run in order: no manager, then empty content, then no file
                        // name in the JSON. Each one stops the tap with a log or a toast.
                        if (mDownloadManage == null) {
                            Logger.logErrorTagged("u", "---mDownloadManage=null");
                            return;
                        }
                        if (TextUtils.isEmpty(item.getContent())) {
                            ToastUtil.showToast("文件地址为空");
                            return;
                        }
                        if (TextUtils.isEmpty(StringUtils.getJsonString(item.getContent(), "name"))) {
                            ToastUtil.showToast("文件错误，无法下载");
                            return;
                        }

                        // State 0 requests storage permission before starting, 2 stops, 3 resumes,
                        // and 4 or 5 call reStart with the file name. State 1 and any other value
                        // do nothing.
                        switch (item.getDownState()) {
                            case 0://未开始，下载文件
                                Logger.logErrorTagged("u", "---item下载=" + item.getContent());
                                requestPermissionAndDownload(item);
                                break;

                            case 2://下载中
                                mDownloadManage.stop(item.getContent(), "");
                                break;

                            case 3://已暂停
                                mDownloadManage.resume(item.getContent(), "");
                                break;

                            case 4://已完成
                            case 5:
                                mDownloadManage.reStart(item.getContent(), StringUtils.getJsonString(item.getContent(), "name"));
                                break;
                        }
                    }
                });
            }
            break;
            default:
                break;
        }

    }

    /**
     * The content URL identifies the download and the JSON "name" is the file name. Download
     * starts only when onGranted reports all permissions granted; a partial grant or onDenied shows the
     * storage-permission toast.
     */
    public void requestPermissionAndDownload(CommentListBean item) {
        XXPermissions.with(getContext())
                .permission(Permission.Group.STORAGE)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            mDownloadManage.start(item.getContent(), StringUtils.getJsonString(item.getContent(), "name"));
                        } else {
                            ToastUtil.showToast(
                                    getContext()
                                            .getString(R.string.storage_permission));
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        ToastUtil.showToast(
                                getContext()
                                        .getString(R.string.storage_permission));
                    }
                });
    }
    public void setClickListener(OnCommentActionListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * 更新下载进度
     */
    public synchronized void updateProgress(String url, int percent) {
        // The position is that of the first bean whose content equals url. -1 means no row
        // matches, and the size check keeps get from failing.
        int pos = findPositionByContent(url);
        if (pos == -1) {
            return;
        }
        if (pos >= comments.size()) {
            return;
        }

        // The bean keeps the percent and state 2, so the next bind redraws them even when no bar
        // is registered.
        CommentListBean bean = comments.get(pos);
        bean.setProgress(percent);
        bean.setDownState(2);
        // The bar lookup uses the same number as the list index. A row that was never bound has no
        // bar, so only the bean changes.
        BGAProgressBar bar = progressBars.get(pos);
        if (bar != null) {
            bar.setProgress(percent);
            ProgressUtils.setProgress(bar, percent);
        }
    }

    /**
     * 设置下载状态
     */
    public void updateDownState(String url, int percent, int downState) {
        int pos = findPositionByContent(url);
        if (pos == -1) {
            return;
        }
        if (pos >= comments.size()) {
            return;
        }

        CommentListBean bean = comments.get(pos);
        // State 4 also pins progress at 100, which convert later reads to keep the row shown as
        // finished.
        if (downState == 4) {
            bean.setProgress(100);
        }
        bean.setDownState(downState);
        // Views are redrawn only when both a bar and an icon are registered for that position.
        if (progressBars.get(pos) != null && downloadIcons.get(pos) != null) {
            updateDownloadIcon(downState, progressBars.get(pos), downloadIcons.get(pos));
        }
    }

    private void updateDownloadIcon(int downState, ProgressBar progressBar, ImageView iconDown) {
        // States 0, 3 and 5 only swap in the download icon and leave the bar's visibility as it
        // was. State 1 only shows the bar. State 2 shows the bar with a stop icon. State 4 hides
        // the bar and shows a finished icon. Any other value changes nothing.
        switch (downState) {
            case 0:
            case 3:
            case 5:
                iconDown.setImageResource(R.drawable.ic_download);
                break;
            case 1: {
                progressBar.setVisibility(View.VISIBLE);
                break;
            }
            case 2://下载中
                progressBar.setVisibility(View.VISIBLE);
                iconDown.setImageResource(R.drawable.ic_stop_down);
                break;
            case 4://已完成
                iconDown.setImageResource(R.drawable.ic_download_finish);
                progressBar.setVisibility(View.INVISIBLE);
                break;
        }
    }

    /**
     * Drops every registered view. File rows register again when they are next bound, and until
     * then updates change only the beans.
     */
    public void clearViews() {
        if (progressBars != null)
            progressBars.clear();
        if (downloadIcons != null)
            downloadIcons.clear();
    }

    /**
     * 通过content查找到position
     */
    private synchronized int findPositionByContent(String content) {
        // Compares each bean's content with equals, so duplicate URLs always resolve to the first
        // matching row.
        for (int i = 0; i < comments.size(); i++) {
            CommentListBean item = comments.get(i);
            if (item.getContent().equals(content)) {
                return i;
            }
        }
        return -1;
    }

    public void setDownloadManage(DownloadManage downloadManage) {
        mDownloadManage = downloadManage;
    }

    /**
     * A single callback shared by image, voice, video and file rows.
     */
    public interface OnCommentActionListener {
        /**
         * type is the row kind code as a string.
         */
        void onFileClick(LottieAnimationView view, int position, String type);
    }
}
