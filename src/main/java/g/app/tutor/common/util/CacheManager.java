/*
 * Measures and empties the app's internal cache directory and, when it is available, the external
 * one.
 */
package g.app.tutor.common.util;

import android.content.Context;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.FileUtils;

/**
 * 应用缓存（内部与外部缓存目录）的大小与清理。
 */
public class CacheManager {

    public static String readCacheSize(Context context) throws Exception {
        // The external cache directory is null when shared storage is unavailable, so it is added
        // only when present.
        long size = FileUtils.getLength(context.getCacheDir());
        if (context.getExternalCacheDir() != null) {
            size += FileUtils.getLength(context.getExternalCacheDir());
        }
        // Negative totals are floored at 0. The size is formatted with one decimal; for example,
        // 1536 bytes shows as about 1.5 KB.
        return ConvertUtils.byte2FitMemorySize(Math.max(size, 0), 1);
    }

    public static void clearCache(Context context) {
        // Only the contents are deleted. Both directories stay.
        FileUtils.deleteAllInDir(context.getCacheDir());
        if (context.getExternalCacheDir() != null) {
            FileUtils.deleteAllInDir(context.getExternalCacheDir());
        }
    }
}
