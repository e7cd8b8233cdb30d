/*
 * Reuses ShareDialog and turns its share listener into a clock-in listener: onShare becomes
 * onConfirm and onCancel becomes onClose.
 */
package app.shared.tutor.main.dialog;

import android.app.Activity;

import com.taldador.xiaoka.tutor.entity.ClockInfo;

import app.core.tutor.main.dialog.ShareDialog;

/**
 * 视频学习页的打卡弹窗：与学习计划页的分享弹窗是同一张打卡成就卡片，分享即打卡（onConfirm），
 * 关闭为 onClose。
 */
public class ClockInDialog extends ShareDialog {

    public ClockInDialog(Activity activity, ClockInfo info) {
        super(activity, info);
    }

    /**
     * Replaces any share listener set earlier. The listener given must be non-null, because both
     * callbacks call it with no check.
     */
    public void setListener(final OnClockInListener clockInListener) {
        setShareListener(new ShareListener() {
            @Override
            public void onShare() {
                clockInListener.onConfirm();
            }

            @Override
            public void onCancel() {
                clockInListener.onClose();
            }
        });
    }

    public interface OnClockInListener {
        void onConfirm();

        void onClose();
    }
}
