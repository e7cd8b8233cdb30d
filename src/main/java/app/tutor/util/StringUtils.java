package app.tutor.util;

import android.text.TextUtils;

/**
 * 文本与格式化工具。
 */
public class StringUtils {

    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }
}
