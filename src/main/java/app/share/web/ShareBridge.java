/*
 * Lets JavaScript in a WebView share or save an image by URL, close the hosting activity, open the
 * home tab or log out. Each share entry point sets shareType, then requestStoragePermission asks
 * for storage access on the UI thread. Once access is granted, downloadImage fetches the file with
 * Glide, and saveAndShare copies it into the app's external pictures folder and acts on shareType.
 * The saving flag lets only one download run at a time. ShareCallback hears when the download
 * starts and when it ends. The context must be an Activity, because it is cast to one.
 */
package app.share.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.taldador.xiaoka.tutor.R;
import com.taldador.xiaoka.tutor.activity.login.LoginActivity;

import app.common.AppPrefs;
import app.common.Logger;
import app.tutor.route.IntentRouter;
import app.tutor.util.ShareFileHelper;
import app.ui.toast.ToastUtil;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.PathUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;

import java.io.File;
import java.util.List;

public class ShareBridge {
    /**
     * Selects the action in saveAndShare: 1 shares to a chat session, 2 shares to the timeline and
     * 4 saves to the gallery. Any other value still copies the file but then does nothing.
     */
    public int shareType;

    /**
     * onProgress is called with an empty string when a download starts. onDone is called after the
     * copy attempt or after a failed load.
     */
    public interface  ShareCallback{
        void onProgress(String msg);
        void onDone();
    }

    /**
     * Set true when a download starts and false once Glide reports a result; while it is true,
     * further downloadImage calls are dropped.
     */
    public boolean saving;

    public ShareCallback callback =null;


    public Context context;

    public ShareBridge(Context context) {
        this.context=context;
    }

    /**
     * JavascriptInterface methods run on a WebView background thread, which is why
     * requestStoragePermission posts its work to the UI thread.
     */
    @JavascriptInterface
    public void shareWechatSession(String url) {
        shareType = 1;
        requestStoragePermission(url);

    }
    @JavascriptInterface
    public void shareWechatTimeLine(String url) {
        shareType = 2;
        requestStoragePermission(url);
    }

    @JavascriptInterface
    public void saveImage(String url) {
        shareType = 4;
        Logger.logErrorTagged("z","---mShartType="+shareType+"--therad_id="+Thread.currentThread().getName());
        requestStoragePermission(url);
    }

    /**
     * Finishes the hosting activity; this is the JavaScript-facing method and is unrelated to the
     * callback field.
     */
    @JavascriptInterface
    public void callback(){
        ((Activity)context).finish();
    }

    @JavascriptInterface
    public void toHome(){
        IntentRouter.openHomeTab(context,1,null);
    }

    /**
     * The order matters: stored user data is cleared, login is opened, then every activity except
     * LoginActivity is finished, so going back cannot return to this page.
     */
    @JavascriptInterface
    public void logout(){
        AppPrefs.getInstance().clearUserData();
        IntentRouter.openLogin(context);
        ActivityUtils.finishOtherActivities(LoginActivity.class);
    }
    /**
     * A null context returns silently, and a context that is not an Activity fails at the cast.
     */
    public void requestStoragePermission(final String url) {
        if(context==null){
            return;
        }
        // shareType is shared and can be overwritten by another JavaScript call before the
        // permission result arrives. Restoring the captured value in onGranted keeps this
        // request's type; for example, saveImage then shareWechatSession still downloads the first
        // request with type 4.
        final int type = shareType;
        ((Activity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                XXPermissions.with(context).permission(Permission.Group.STORAGE).request(new OnPermissionCallback() {
                    @Override
                    public void onDenied(List<String> permissions, boolean all) {
                        // When the flag is true, the app's permission settings screen is opened
                        // after the toast; otherwise only the toast is shown.
                        if (all) {
                            ToastUtil.showToast(context.getResources().getString(R.string.storage_permission));
                            XXPermissions.startPermissionActivity(context, permissions);
                        } else {
                            ToastUtil.showToast(context.getResources().getString(R.string.storage_permission));
                        }
                    }

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // Downloads only if every requested storage permission was granted; a
                        // partial grant just shows a toast.
                        if (all) {
                            shareType = type;
                            downloadImage(context, url);
                        } else {
                            ToastUtil.showToast(context.getResources().getString(R.string.storage_permission));
                        }
                    }
                });
            }
        });
    }

    private void downloadImage(final Context context, String url) {
        if(saving){
            Logger.logErrorTagged("z","---下载中");
            return;
        }
        saving=true;
        // Captured again because permission results for other requests can change shareType while
        // this download runs.
        final int type = shareType;
        if(callback!=null){
            callback.onProgress("");
        }
        // asFile hands back the downloaded File instead of a decoded image, and submit starts the
        // load without any view target.
        Glide.with(context).asFile().load(url).listener(new RequestListener<File>() {
            @Override
            public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                shareType = type;
                saveAndShare(context, resource.getAbsolutePath());
                // saveAndShare runs synchronously inside this callback, so saving is cleared only
                // after the copy and share have finished.
                saving=false;
                return false;
            }

            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<File> target, boolean isFirstResource) {
                saving=false;
                if(callback!=null){
                    callback.onDone();
                }
                ToastUtil.showToast(ShareBridge.this.context.getString(R.string.save_fail));
                return false;
            }
        }).submit();
    }

    private void saveAndShare(Context context, String resource) {
        // The file name includes the current milliseconds, as in share_<millis>.png, so repeated
        // saves do not overwrite each other.
        String shareImageFolder = PathUtils.getExternalAppPicturesPath();
        File file = new File(shareImageFolder, "share_" + System.currentTimeMillis() + ".png");
        // onDone fires whether or not the copy succeeded, before the success branch runs.
        boolean success = FileUtils.copy(resource, file.getAbsolutePath());

        if(callback!=null){
            callback.onDone();
        }
        if (success) {
            switch (shareType) {
                case 1:
                    ShareFileHelper.shareToWechatSession(this.context, "", file);
                    break;
                case 2:
                    ShareFileHelper.shareToWechatTimeline(this.context, "", file);
                    break;
                case 4:
                    // Asks the media scanner to index the copied file so it appears in the
                    // gallery.
                    context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file.getAbsolutePath())));
                    ToastUtil.showToast(this.context.getResources().getString(R.string.save_success));
                    break;
            }
        } else {
            ToastUtil.showToast(this.context.getResources().getString(R.string.save_fail));
        }

    }

    public void setCallback(ShareCallback callback) {
        this.callback = callback;
    }
}
