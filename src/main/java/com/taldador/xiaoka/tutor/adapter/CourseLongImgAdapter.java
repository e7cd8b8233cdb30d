/*
 * Shows each image URL in the list in a subsampling image view with zoom turned off. Each row
 * downloads its image to a file through Glide and reads only the file's pixel bounds. It then
 * picks a scale mode by comparing those bounds with the display: very tall images are
 * center-cropped at half scale, and all others get a custom minimum scale.
 */
package com.taldador.xiaoka.tutor.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.net.Uri;
import android.text.TextUtils;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.ImageViewState;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.taldador.xiaoka.tutor.R;

import app.common.Logger;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;
import java.util.List;

public class CourseLongImgAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public CourseLongImgAdapter(@Nullable List<String> data) {
        super(R.layout.item_course_long_img,data);
    }

    @SuppressLint("CheckResult")
    @Override
    public void convert(@NonNull BaseViewHolder helper, String item) {
        try {
            // An empty URL returns before any view work, so a recycled row keeps its previous
            // image.
            if(TextUtils.isEmpty(item)){
                return;
            }
            SubsamplingScaleImageView scaleImageView = helper.getView(R.id.scaleImageView);

            // The pending Glide target is kept as a view tag; clearing it first stops an earlier
            // download for a recycled row from landing on this row.
            Object previous = scaleImageView.getTag(R.id.scaleImageView);
            if (previous instanceof SimpleTarget) {
                Glide.with(getContext()).clear((SimpleTarget<?>) previous);
            }
            SimpleTarget<File> target = new SimpleTarget<File>() {
                @Override
                public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                    //判断宽高
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // With inJustDecodeBounds set, only outWidth and outHeight are filled in and
                    // no bitmap is allocated.
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(resource.getAbsolutePath(), options);
                    int width = options.outWidth;
                    int height = options.outHeight;

                    WindowManager wm = (WindowManager) CourseLongImgAdapter.this.getContext()
                            .getSystemService(Context.WINDOW_SERVICE);
                    int ww = wm.getDefaultDisplay().getWidth();
                    int wh = wm.getDefaultDisplay().getHeight();
                    // Uses integer division: a 1080x3500 image on a 2340-pixel-high display gives
                    // 3500/1080 = 3 and is center-cropped, while 1080x3000 gives 2 and takes the
                    // else branch.
                    if (height >= wh && height / width >= 3) {
                        scaleImageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP);
                        // Starts at scale 0.5 with center point (0, 0) and orientation 0.
                        scaleImageView.setImage(ImageSource.uri(Uri.fromFile(resource)),new ImageViewState(0.5f,new PointF(0f,0f),0));
                    } else {
                        scaleImageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CUSTOM);
                        scaleImageView.setImage(ImageSource.uri(Uri.fromFile(resource)));
                    }
                    //禁止缩放
                    scaleImageView.setZoomEnabled(false);
                }
            };
            scaleImageView.setTag(R.id.scaleImageView, target);
            Glide.with(getContext()).download(item).into(target);
        }catch (Exception e) {
            Logger.logError("大图异常");
        }
    }
}
