/*
 * Starts a GET_CONTENT picker for any MIME type, limited to openable items. The chosen content
 * comes back to the activity under the given request code.
 */
package app.main.tutor.core.util;

import android.app.Activity;
import android.content.Intent;

/**
 * 打开系统文件管理器选择任意文件，结果回到 activity 的 onActivityResult。
 */
public class FileSelector {

    public static void open(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        activity.startActivityForResult(intent, requestCode);
    }
}
