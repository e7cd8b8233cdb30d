// Stand-in for ZoomPreviewPicture (com.previewlibrary), which is not served here:
// how an image loader tells the preview page that the image arrived or failed.
package com.previewlibrary.loader;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

public interface MySimpleTarget {

    void onResourceReady();

    void onLoadFailed(@Nullable Drawable errorDrawable);
}
