/*
 * A full-width centered dialog built in onCreate, so its layout and listeners exist only once it
 * is first shown; showReward, fixed at construction, decides whether the reward rule is shown.
 */
package app.core.tutor.main.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.blankj.utilcode.util.ScreenUtils;
import com.taldador.xiaoka.tutor.R;

/**
 * 排行榜规则；showReward 时再列出分享打卡的奖励。关闭（按钮或返回）回调 onClose。
 */
public class RewardDialog extends Dialog {
    public boolean showReward;
    public OnCloseListener listener;

    public RewardDialog(Activity activity, boolean showReward) {
        super(activity, R.style.MyDialogStyle);
        this.showReward = showReward;
    }

    public void setOnCloseListener(OnCloseListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_reward);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = ScreenUtils.getScreenWidth();
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
        getWindow().setGravity(Gravity.CENTER);
        // showReward is read here on first show, so changing the field after that has no effect on
        // the created dialog.
        findViewById(R.id.tv_reward_rule).setVisibility(showReward ? View.VISIBLE : View.GONE);
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // onClose is attached to dismissal rather than to the button, so the close button, the
        // back key and any dismiss() call each report it once; the listener may be set at any time
        // before closing.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (listener != null) listener.onClose();
            }
        });
    }

    public interface OnCloseListener {
        void onClose();
    }
}
