/*
 * Shares an image file to WeChat through its open SDK, either to a chat or to Moments. The two
 * public methods build the same request and differ only in the scene. The result is false when
 * WeChat is not installed, and otherwise whatever sendReq returns.
 */
package app.tutor.util;

import android.content.Context;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;

/**
 * 把图片文件分享给微信好友或朋友圈；没有安装微信时返回 false。
 */
public class ShareFileHelper {

    public static boolean shareToWechatSession(Context context, String title, File file) {
        return share(context, title, file, SendMessageToWX.Req.WXSceneSession);
    }

    public static boolean shareToWechatTimeline(Context context, String title, File file) {
        return share(context, title, file, SendMessageToWX.Req.WXSceneTimeline);
    }

    private static boolean share(Context context, String title, File file, int scene) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        if (!api.isWXAppInstalled()) return false;
        WXImageObject image = new WXImageObject();
        // The image is passed by its absolute path, not as bytes.
        image.imagePath = file.getAbsolutePath();
        WXMediaMessage message = new WXMediaMessage(image);
        message.title = title;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The prefix plus the current millisecond gives calls made in different milliseconds
        // different transaction ids.
        req.transaction = "img" + System.currentTimeMillis();
        req.message = message;
        req.scene = scene;
        return api.sendReq(req);
    }
}
