// Stand-in for ZoomPreviewPicture (com.previewlibrary), which is not served here:
// opens the preview activity (GPreviewActivity, or the subclass given to `to`) on the given images.
package com.previewlibrary;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import com.previewlibrary.enitity.IThumbViewInfo;

import java.util.ArrayList;
import java.util.List;

public final class GPreviewBuilder {

    static final String KEY_IMAGES = "preview.images";
    static final String KEY_INDEX = "preview.index";
    static final String KEY_SINGLE_FLING = "preview.singleFling";
    static final String KEY_SCALE = "preview.scale";
    static final String KEY_TYPE = "preview.type";

    private final Activity activity;
    private final Intent intent = new Intent();
    private Class<? extends GPreviewActivity> target = GPreviewActivity.class;

    private GPreviewBuilder(Activity activity) {
        this.activity = activity;
    }

    public static GPreviewBuilder from(Activity activity) {
        return new GPreviewBuilder(activity);
    }

    /** Opens this subclass instead, with these extras added to its intent. */
    public GPreviewBuilder to(Class<? extends GPreviewActivity> className, Bundle bundle) {
        target = className;
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        return this;
    }

    public <T extends IThumbViewInfo> GPreviewBuilder setData(List<T> imgUrls) {
        intent.putParcelableArrayListExtra(KEY_IMAGES, new ArrayList<Parcelable>(imgUrls));
        return this;
    }

    public GPreviewBuilder setCurrentIndex(int currentIndex) {
        intent.putExtra(KEY_INDEX, currentIndex);
        return this;
    }

    /** true: a tap on the image closes the preview. */
    public GPreviewBuilder setSingleFling(boolean singleFling) {
        intent.putExtra(KEY_SINGLE_FLING, singleFling);
        return this;
    }

    /** Accepted; this preview has no exit animation back to the thumbnail, so it changes nothing. */
    public GPreviewBuilder setBack(boolean back) {
        return this;
    }

    public GPreviewBuilder setType(IndicatorType type) {
        intent.putExtra(KEY_TYPE, type.name());
        return this;
    }

    /** true: a double tap zooms the image in and out. */
    public GPreviewBuilder setIsScale(boolean isScale) {
        intent.putExtra(KEY_SCALE, isScale);
        return this;
    }

    public void start() {
        intent.setClass(activity, target);
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }

    /** How the position is shown: a row of dots, or "n/total". */
    public enum IndicatorType {
        Dot,
        Number
    }
}
