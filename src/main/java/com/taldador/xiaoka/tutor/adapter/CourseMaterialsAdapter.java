/*
 * Lists course attachments with a file-type icon, name, size and download controls, and drives
 * downloads through a DownloadManage that the caller supplies. convert() caches each row's
 * progress bar and icon in maps keyed by layout position. The callbacks updateProgress() and
 * updateDownState() find a URL's position by scanning attachList, update the bean, and redraw
 * through the cached views when they exist. Each bean's numeric downState selects both the icon
 * shown and what a tap on it does; clearViewCaches() drops the cached views.
 */
package com.taldador.xiaoka.tutor.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.taldador.downlib.down.DownloadManage;
import com.taldador.xiaoka.tutor.R;
import com.taldador.xiaoka.tutor.customview.BGAProgressBar;
import com.taldador.xiaoka.tutor.entity.homework.anwser.AttachListBean;

import com.taldador.commonlib.utils.NetworkUtils;
import app.ui.toast.ToastUtil;
import app.common.ImageLoader;
import app.dialog.CommonDialog;
import app.core.tutor.ui.util.ProgressUtils;
import app.tutor.util.StringUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class CourseMaterialsAdapter extends BaseQuickAdapter<AttachListBean, BaseViewHolder> {
    /**
     * Receives the layout position of a tapped row; while it is null, row taps do nothing.
     */
    public OnMainItemClickListener listener;
    /**
     * The list given to the constructor; indexOfUrl positions index into it and also serve as keys
     * in the view maps, so both must follow the same order.
     */
    public List<AttachListBean> attachList;
    /**
     * Until setDownloadManage is called, taps on the download icon return at once.
     */
    public DownloadManage downloadManage;
    /**
     * Set from getContext() on each bind and used by the click handler and the wifi dialog, so it
     * stays null until the first row is bound.
     */
    public Context context;
    public Map<Integer, BGAProgressBar> progressBars = new HashMap<>();
    public Map<Integer, ImageView> iconViews = new HashMap<>();

    public CourseMaterialsAdapter(@Nullable List<AttachListBean> attachList) {
        super(R.layout.item_course_materials,attachList);
        this.attachList=attachList;
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, AttachListBean bean) {
        context=getContext();
        String houZhui=StringUtils.getFileSuffix(bean.getName());
        ImageLoader.loadIcon(getContext(), StringUtils.getFileIcon(houZhui),(ImageView) holder.getView(R.id.iv_up_format));
        holder.setText(R.id.tv_up_title,bean.getName());
        // An empty size string is treated as "0" before parsing.
        holder.setText(R.id.tv_up_size, StringUtils.formatFileSize(Double.parseDouble(TextUtils.isEmpty(bean.getSize())?"0":bean.getSize())));
        holder.getView(R.id.main_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    // The position is read when the click happens, so it matches the row's current
                    // place.
                    listener.onItemClick(holder.getLayoutPosition());
                }
            }
        });
        BGAProgressBar progressbar = holder.getView(R.id.progressBar);
        ImageView  down_icon =  holder.getView(R.id.iv_down_icon);
        // A recycled view may still be stored under its old position; removing it by value before
        // re-inserting keeps one view from serving two positions.
        progressBars.values().remove(progressbar);
        iconViews.values().remove(down_icon);
        progressBars.put(holder.getLayoutPosition(),progressbar);
        iconViews.put(holder.getLayoutPosition(),down_icon);
        // A bean at 100% progress is forced into state 4, which shows the finished icon; otherwise
        // the bar takes the stored progress.
        if(bean.getProgress()==100){
            bean.setDownState(4);
        }else {
            progressbar.setProgress(bean.getProgress());
        }
        updateDownloadViews(bean.getDownState(), progressbar, down_icon);
        down_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (downloadManage == null) {
                    return;
                }

                // A network type of 0 blocks every action, including a stop, and shows the network
                // error toast.
                if (NetworkUtils.getNetworkType(context) == 0) {
                    ToastUtil.showToast(context.getResources().getString(R.string.str_network_error));
                    return;
                }

                //如果点下载位置为继续或者暂停，则不需要判断最大下载数目
                if (bean.getDownState() == 2 || downloadManage.downRuningTotal() <= 3) {
                    int downState = bean.getDownState();
                    switch (downState) {
                        case 5:
                        case 0:
                            // 非wifi网络时先弹出提示
                            if (NetworkUtils.getNetworkType(getContext()) != 1) {
                                showWifiWarningDialog(bean.getUrl(), bean.getName());
                            } else {
                                startDownload(bean.getUrl(), bean.getName());
                            }
                            break;

                        case 2:
                            // Only asks the manager to stop; the bean's state is changed later,
                            // when updateDownState is called.
                            downloadManage.stop(bean.getUrl(), bean.getName());
                            break;

                        case 3:
                            downloadManage.resume(bean.getUrl(), bean.getName());
                            break;

                        // State 4 takes the same path as states 0 and 5 and starts the download
                        // again.
                        case 4:
                            if (NetworkUtils.getNetworkType(getContext()) != 1) {
                                showWifiWarningDialog(bean.getUrl(), bean.getName());
                            } else {
                                startDownload(bean.getUrl(), bean.getName());
                            }
                            break;
                    }
                } else {
                    ToastUtil.showToast(context.getResources().getString(R.string.max_down_total));
                }
            }
        });
    }

    /**
     * After this, progress callbacks find no cached view and only update the beans until the rows
     * are bound again.
     */
    public void clearViewCaches() {
        if (progressBars != null) {
            progressBars.clear();
        }
        if (iconViews != null) {
            iconViews.clear();
        }
    }

    /**
     * A click on a dialog button runs startDownload with the captured url and name; cancelling
     * does nothing.
     */
    private void showWifiWarningDialog(final String url, final String name) {
        CommonDialog dialog = new CommonDialog(context, R.style.MyDialogStyle, new CommonDialog.ButtonListener() {
            @Override
            public void onButtonClick(int index) {
                startDownload(url, name);
            }

            @Override
            public void onCancel() {
            }
        });
        dialog.setOptions(false, true)
                .setImage(R.drawable.img_dialog_flow_tip, true)
                .setTitleAndContent(context.getResources().getString(R.string.no_wifi_title), context.getResources().getString(R.string.no_wifi_down_tip))
                .setButtons(context.getResources().getString(R.string.cancel), context.getResources().getString(R.string.confirm), false)
                .show();
    }

    /**
     * downloadManage.start runs only from onGranted() when its flag is true. onDenied(), and
     * onGranted() with false, show
     * the storage-permission toast.
     */
    public void startDownload(String url, String name) {
        // The permission request is asynchronous, so this returns before the callback runs and
        // before any download starts.
        XXPermissions.with(getContext())
                .permission(Permission.Group.STORAGE)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onDenied(List<String> list, boolean b) {
                        ToastUtil.showToast(getContext().getString(R.string.storage_permission));
                    }

                    @Override
                    public void onGranted(List<String> list, boolean b) {
                        if (b) {
                            downloadManage.start(url, name);
                            return;
                        }

                        ToastUtil.showToast(getContext().getString(R.string.storage_permission));
                    }
                });
    }

    public void setDownloadManage(DownloadManage downloadManage) {
        this.downloadManage = downloadManage;
    }

    /**
     * Sets the matching bean to state 2 with the new progress even when its row is not bound, then
     * moves the bar only if a view is cached for that position; unknown URLs are ignored.
     */
    public synchronized void updateProgress(String url, int progress) {
        int position = indexOfUrl(url);
        if ((position == -1) || (position >= attachList.size())) {
            return;
        }
        //更新缓存信息
        AttachListBean entry = attachList.get(position);
        entry.setProgress(progress);
        entry.setDownState(2);
        //进度条更新进度
        if (progressBars.get(position) == null) {
            return;
        }
        progressBars.get(position).setProgress(progress);
        // Sets the bar directly, then passes the same value to ProgressUtils.refreshProgress.
        ProgressUtils.refreshProgress(progressBars.get(position), progress);
    }

    public void updateDownState(String url, int progress, int downState) {
        int position = indexOfUrl(url);
        if ((position == -1) || (position >= attachList.size())) {
            return;
        }

        AttachListBean entry = attachList.get(position);

        //下载完成后，进度条隐藏
        if (downState == 4) {
            entry.setProgress(100);
        }
        entry.setDownState(downState);
        // Both views must be cached; otherwise only the bean changes, and the row shows the new
        // state on its next bind.
        if (progressBars.get(position) == null || iconViews.get(position) == null) {
            return;
        }
        updateDownloadViews(downState, progressBars.get(position), iconViews.get(position));
    }

    /**
     * 更新当前下载状态、进度条、前面的icon
     */
    private void updateDownloadViews(int downState, ProgressBar progressbar, ImageView down_icon) {
        // State 5 changes only the icon and leaves the bar as it was; unlisted states change
        // nothing.
        switch (downState) {
            case 0:
                progressbar.setVisibility(View.INVISIBLE);//隐藏进度
                down_icon.setImageResource(R.drawable.ic_download);
                break;
            case 1:
                progressbar.setVisibility(View.INVISIBLE);
                progressbar.setVisibility(View.VISIBLE);
                break;
            case 2:
                progressbar.setVisibility(View.VISIBLE);//显示进度
                down_icon.setImageResource(R.drawable.ic_cancel);
                break;
            case 3:
                progressbar.setVisibility(View.VISIBLE);
                down_icon.setImageResource(R.drawable.ic_download);
                break;
            case 4:
                progressbar.setVisibility(View.INVISIBLE);//隐藏进度
                down_icon.setImageResource(R.drawable.ic_download_finish);
                break;
            case 5:
                down_icon.setImageResource(R.drawable.ic_retry_download);
                break;
        }
    }

    /**
     * 对tasks遍历，查某个url的ViewHolder索引位置
     */
    private synchronized int indexOfUrl(String url) {
        // Linear scan that returns the first match, so when two attachments share a URL only the
        // earlier one is updated.
        int cnt = attachList.size();
        for (int i = 0; i < cnt; i++) {
            if (attachList.get(i).getUrl().equals(url)) {
                return i;
            }
        }
        return -1;
    }

    public void setListener(OnMainItemClickListener listener) {
        this.listener = listener;
    }
    /**
     * Called with the layout position of a tapped row.
     */
    public interface OnMainItemClickListener{
        void onItemClick(int pos);
    }
}
