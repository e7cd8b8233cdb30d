/*
 * Builds the share card in onCreate from a ClockInfo, then waits for one of two outcomes. Share
 * draws the card as it appears on screen into a bitmap and sends it to WeChat Moments through the
 * WeChat open SDK; the dialog closes and calls onShare only when the request is sent, and
 * otherwise stays open. The close button and the back key each end in onCancel.
 */
package app.core.tutor.main.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.taldador.xiaoka.tutor.R;
import com.taldador.xiaoka.tutor.entity.ClockInfo;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;
import java.util.Random;

import app.common.ImageLoader;
import app.ui.toast.ToastUtil;

/**
 * 打卡成就卡片（头像、昵称、本月/累计打卡天数、一句分享语、分享奖励）。分享把卡片作为图片发到
 * 微信朋友圈，之后回调 onShare；关闭或返回回调 onCancel。
 */
public class ShareDialog extends Dialog implements View.OnClickListener {
    public Activity activity;
    public ClockInfo info;
    public ShareListener listener;
    public View cardView;

    public ShareDialog(Activity activity, ClockInfo info) {
        super(activity, R.style.MyDialogStyle);
        this.activity = activity;
        this.info = info;
    }

    public void setShareListener(ShareListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = ScreenUtils.getScreenWidth();
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
        getWindow().setGravity(Gravity.CENTER);

        cardView = findViewById(R.id.card_share);
        ImageLoader.loadImage(getContext(), info.getHeadimgurl(), (ImageView) findViewById(R.id.iv_avatar));
        ((TextView) findViewById(R.id.tv_nickname)).setText(info.getNickname());
        ((TextView) findViewById(R.id.tv_month_count)).setText(String.valueOf(countOf(info.getMonthClockCount())));
        ((TextView) findViewById(R.id.tv_total_count)).setText(String.valueOf(countOf(info.getTotalClockCount())));
        List<String> texts = info.getShareTextList();
        TextView shareText = findViewById(R.id.tv_share_text);
        if (texts != null && !texts.isEmpty()) {
            // One line is picked at random each time onCreate runs; with no lines, the text view
            // is hidden.
            shareText.setText(texts.get(new Random().nextInt(texts.size())));
        } else {
            shareText.setVisibility(View.GONE);
        }
        TextView reward = findViewById(R.id.tv_reward);
        reward.setVisibility(info.isShowReward() ? View.VISIBLE : View.GONE);
        // The reward text is filled even when it is hidden.
        reward.setText(getContext().getString(R.string.share_reward, info.getShareMiaoCoin()));
        findViewById(R.id.btn_share).setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
        // The back key arrives here; dismiss() does not fire this listener, which is why the close
        // button calls onCancel itself.
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (listener != null) listener.onCancel();
            }
        });
    }

    /**
     * Unboxing a null Integer would throw, so a missing count shows as 0.
     */
    private static int countOf(Integer count) {
        return count == null ? 0 : count;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_share) {
            // A failed share leaves the dialog open with no callback.
            if (shareToWechat()) {
                dismiss();
                if (listener != null) listener.onShare();
            }
        } else {
            dismiss();
            if (listener != null) listener.onCancel();
        }
    }

    /** 卡片截图发到朋友圈；没装微信时提示并返回 false。 */
    public boolean shareToWechat() {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID");
        // Without WeChat installed, a toast explains and nothing is sent.
        if (!api.isWXAppInstalled()) {
            ToastUtil.showToast(getContext().getString(R.string.share_wx_not_installed));
            return false;
        }
        // The card must already be laid out: the bitmap takes cardView's current width and height,
        // and draw paints its present content, including the avatar once it has loaded.
        Bitmap bitmap = Bitmap.createBitmap(cardView.getWidth(), cardView.getHeight(), Bitmap.Config.ARGB_8888);
        cardView.draw(new Canvas(bitmap));
        WXMediaMessage message = new WXMediaMessage(new WXImageObject(bitmap));
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // transaction tags the request so the SDK's response can be matched to it; a millisecond
        // timestamp keeps it distinct for each share.
        req.transaction = "clock" + System.currentTimeMillis();
        req.message = message;
        // WXSceneTimeline posts to Moments rather than to a chat.
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        // sendReq reports whether the request reached WeChat, not whether the user finished
        // posting.
        return api.sendReq(req);
    }

    public interface ShareListener {
        void onShare();

        void onCancel();
    }
}
