// Stand-in for ZoomPreviewPicture (com.previewlibrary), which is not served here:
// one page of the preview: the image, loaded through ZoomMediaLoader's loader, with a progress
// spinner until the loader reports it. A tap closes the preview when asked (singleFling), a double
// tap zooms in and out when scaling is on.
package com.previewlibrary.view;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.previewlibrary.ZoomMediaLoader;
import com.previewlibrary.enitity.IThumbViewInfo;
import com.previewlibrary.loader.IZoomMediaLoader;
import com.previewlibrary.loader.MySimpleTarget;

public class BasePhotoFragment extends Fragment {

    private static final String KEY_ITEM = "item";
    private static final String KEY_SINGLE_FLING = "singleFling";
    private static final String KEY_SCALE = "scale";

    public static BasePhotoFragment newInstance(IThumbViewInfo item, boolean singleFling, boolean scale) {
        BasePhotoFragment fragment = new BasePhotoFragment();
        Bundle args = new Bundle();
        args.putParcelable(KEY_ITEM, item);
        args.putBoolean(KEY_SINGLE_FLING, singleFling);
        args.putBoolean(KEY_SCALE, scale);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle args = requireArguments();
        IThumbViewInfo item = args.getParcelable(KEY_ITEM);
        final boolean singleFling = args.getBoolean(KEY_SINGLE_FLING);
        final boolean scale = args.getBoolean(KEY_SCALE);
        FrameLayout page = new FrameLayout(requireContext());
        page.setBackgroundColor(Color.BLACK);
        final ImageView image = new ImageView(requireContext());
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        page.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        final ProgressBar progress = new ProgressBar(requireContext());
        page.addView(progress, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        final GestureDetector gestures = new GestureDetector(requireContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (singleFling && getActivity() != null) {
                    getActivity().finish();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (scale) {
                    // The only zoom in this stub is a double tap that scales the view to 2x and
                    // back. The library's page is a PhotoView that pinches, pans and drags down to
                    // close.
                    float to = image.getScaleX() > 1f ? 1f : 2f;
                    image.animate().scaleX(to).scaleY(to).setDuration(200).start();
                }
                return true;
            }
        });
        page.setOnTouchListener((v, e) -> gestures.onTouchEvent(e));
        String url = item != null ? item.getUrl() : null;
        IZoomMediaLoader loader = ZoomMediaLoader.getInstance().getLoader();
        if (url != null && loader != null) {
            MySimpleTarget target = new MySimpleTarget() {
                @Override
                public void onResourceReady() {
                    progress.setVisibility(View.GONE);
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    progress.setVisibility(View.GONE);
                    if (errorDrawable != null) {
                        image.setImageDrawable(errorDrawable);
                    }
                }
            };
            if (url.toLowerCase().endsWith(".gif")) {
                loader.displayGifImage(this, url, image, target);
            } else {
                loader.displayImage(this, url, image, target);
            }
        } else {
            progress.setVisibility(View.GONE);
        }
        return page;
    }

    @Override
    public void onStop() {
        super.onStop();
        IZoomMediaLoader loader = ZoomMediaLoader.getInstance().getLoader();
        if (loader != null) {
            loader.onStop(this);
        }
    }
}
