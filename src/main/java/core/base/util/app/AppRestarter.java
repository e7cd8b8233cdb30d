/*
 * Static helpers for the running app. They report the version name and the debuggable flag, tell
 * whether a custom server address is saved, and restart the app into a fresh process.
 */
package core.base.util.app;

import android.content.Context;
import android.content.Intent;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.Utils;

import app.common.AppPrefs;

/**
 * 进程与运行环境：版本号、调试包判断、自定义服务器地址开关、重启应用。
 */
public class AppRestarter {

    /**
     * 保存过自定义服务器地址（切换环境或本机服务）时，Environment 使用 AppPrefs 中的地址。
     */
    public static boolean isCustomUrlEnabled() {
        // Only the key's presence counts. A saved value enables this whatever its content.
        return AppPrefs.getInstance().hasKey(AppPrefs.SP_CURRENT_BASE_URL);
    }

    public static String getVersion() {
        return AppUtils.getAppVersionName();
    }

    public static boolean isDebugBuild() {
        // Reflects the installed app's debuggable flag, not the build type by name.
        return AppUtils.isAppDebug();
    }

    /**
     * 重新打开启动页并结束当前进程，新进程按新的服务器地址初始化。
     */
    public static void restart() {
        Context context = Utils.getApp();
        // NEW_TASK is needed to start an activity from the application context. CLEAR_TASK drops
        // the old task's activities, so the launch screen starts alone.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        }
        // The process is killed even when no launch intent exists, so in that case the app just
        // exits.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
