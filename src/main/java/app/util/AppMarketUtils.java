package app.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

/**
 * 打开应用市场的详情页，或用浏览器打开安装包地址。
 */
public class AppMarketUtils {
    private static final AppMarketUtils INSTANCE = new AppMarketUtils();

    public static AppMarketUtils getInstance() {
        return INSTANCE;
    }

    /** 没有可用的应用市场时返回 false */
    public boolean openAppMarket(Activity activity, String packageName) {
        return open(activity, "market://details?id=" + packageName);
    }

    public boolean openBrowser(Activity activity, String url) {
        return open(activity, url);
    }

    private boolean open(Activity activity, String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // A null resolve result means no installed activity handles the URI, so nothing is started
        // and false is returned.
        if (intent.resolveActivity(activity.getPackageManager()) == null) return false;
        try {
            activity.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
