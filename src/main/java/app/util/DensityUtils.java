/*
 * Two identical wrappers over SizeUtils.dp2px that convert density-independent pixels to whole
 * pixels.
 */
package app.util;

import com.blankj.utilcode.util.SizeUtils;

/**
 * dp 转 px。
 */
public class DensityUtils {

    public static int dp2px(float dp) {
        return SizeUtils.dp2px(dp);
    }

    public static int dpToPx(float dp) {
        return SizeUtils.dp2px(dp);
    }
}
