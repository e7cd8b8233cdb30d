/*
 * Wraps Glide for the app's image loading: the many static names route to a few loaders for URLs,
 * resource ids, local files and video first frames, each bound to the lifecycle of the context
 * passed in. saveImage and stringToBitmap produce bitmaps outside any view, and the instance
 * implements IZoomMediaLoader, so the preview screen loads through Glide and learns through
 * MySimpleTarget when each load ends.
 */
package app.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.previewlibrary.loader.IZoomMediaLoader;
import com.previewlibrary.loader.MySimpleTarget;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;

import app.ui.toast.ToastUtil;

/**
 * 图片加载（Glide）：网络地址、本地文件、资源图、视频首帧，以及保存到相册、Base64 转图片；
 * 实例是大图预览的加载器（ZoomMediaLoader.getInstance().init(new ImageLoader())）。
 */
public class ImageLoader implements IZoomMediaLoader {

    public static void load(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    public static void load(Context context, int resId, ImageView imageView) {
        Glide.with(context).load(resId).into(imageView);
    }

    public static void loadImage(Context context, String url, ImageView imageView) {
        load(context, url, imageView);
    }

    public static void loadImage(Context context, int resId, ImageView imageView) {
        load(context, resId, imageView);
    }

    public static void loadResource(Context context, int resId, ImageView imageView) {
        load(context, resId, imageView);
    }

    public static void loadUrl(Context context, String url, ImageView imageView) {
        load(context, url, imageView);
    }

    public static void loadCover(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).centerCrop().into(imageView);
    }

    /** 文件类型图标（资源 id） */
    public static void loadIcon(Context context, int resId, ImageView imageView) {
        load(context, resId, imageView);
    }

    /** 文件类型图标（图标地址） */
    public static void loadFormatIcon(Context context, String url, ImageView imageView) {
        load(context, url, imageView);
    }

    public static void loadWithPlaceholder(Context context, String url, ImageView imageView, int placeholder) {
        // The placeholder shows while loading and stays if the load fails.
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder).into(imageView);
    }

    public static void loadFile(Context context, String path, ImageView imageView) {
        Glide.with(context).load(new File(path)).into(imageView);
    }

    public static void loadLocal(Context context, String path, ImageView imageView) {
        loadFile(context, path, imageView);
    }

    /** 视频（地址或本地路径）的首帧 */
    public static void loadVideoCover(Context context, String url, ImageView imageView) {
        // frameOf(0) asks Glide's video decoder for the frame at time 0, so a video address or
        // path decodes to its first frame instead of failing as an image.
        Glide.with(context).setDefaultRequestOptions(RequestOptions.frameOf(0)).load(url).centerCrop().into(imageView);
    }

    public static void loadVideoThumb(Context context, String url, ImageView imageView) {
        loadVideoCover(context, url, imageView);
    }

    public static void loadVideoThumbnail(Context context, String url, ImageView imageView) {
        loadVideoCover(context, url, imageView);
    }

    public static void loadThumbnail(Context context, String url, ImageView imageView) {
        loadVideoCover(context, url, imageView);
    }

    /** 下载图片并存入系统相册 */
    public static void saveImage(Context context, String url, String name) {
        // The application context ties the download to the app's lifecycle rather than the calling
        // screen's, so leaving the screen does not cancel the save.
        Context app = context.getApplicationContext();
        Glide.with(app).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                // insertImage returns the new item's URI string, or null when the insert fails,
                // and that result picks the toast.
                String saved = MediaStore.Images.Media.insertImage(app.getContentResolver(), bitmap, name, name);
                ToastUtil.showToast(saved != null ? "保存成功" : "保存失败");
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                ToastUtil.showToast("保存失败");
            }

            // Nothing to release, because the bitmap is used only inside onResourceReady.
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    /** Base64 图片（可带 data:image/...;base64, 前缀）转 Bitmap，无法解析时为 null */
    public static Bitmap stringToBitmap(String base64) {
        if (TextUtils.isEmpty(base64)) return null;
        try {
            // Everything after the first comma is decoded, so a data:image/png;base64, prefix is
            // skipped; with no comma, indexOf gives -1 and the whole string is decoded.
            byte[] bytes = Base64.decode(base64.substring(base64.indexOf(',') + 1), Base64.DEFAULT);
            // decodeByteArray returns null when the bytes are not an image.
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            // Base64.decode throws IllegalArgumentException on malformed input.
            return null;
        }
    }

    @Override
    public void displayImage(@NonNull Fragment context, @NonNull String path, ImageView imageView, @NonNull final MySimpleTarget simpleTarget) {
        // Both callbacks return false, so Glide still puts the result or the error into imageView
        // itself; the listener only tells simpleTarget that the load has ended.
        Glide.with(context).load(path).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                simpleTarget.onLoadFailed(null);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                simpleTarget.onResourceReady();
                return false;
            }
        }).into(imageView);
    }

    @Override
    public void displayGifImage(@NonNull Fragment context, @NonNull String path, ImageView imageView, @NonNull MySimpleTarget simpleTarget) {
        // Glide decodes an animated GIF through the same Drawable load, so GIFs need no separate
        // path.
        displayImage(context, path, imageView, simpleTarget);
    }

    @Override
    public void onStop(@NonNull Fragment context) {
        // Pauses the fragment's pending Glide requests.
        Glide.with(context).onStop();
    }

    @Override
    public void clearMemory(@NonNull Context c) {
        // Empties Glide's memory cache; Glide requires this call on the main thread.
        Glide.get(c).clearMemory();
    }
}
