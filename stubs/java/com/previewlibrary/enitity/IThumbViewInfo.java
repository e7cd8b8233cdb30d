// Stand-in for ZoomPreviewPicture (com.previewlibrary), which is not served here:
// one image of a preview: its address and the thumbnail's place on screen.
package com.previewlibrary.enitity;

import android.graphics.Rect;
import android.os.Parcelable;

import androidx.annotation.Nullable;

public interface IThumbViewInfo extends Parcelable {

    String getUrl();

    Rect getBounds();

    @Nullable
    String getVideoUrl();
}
