// Stand-in for Umeng analytics (com.umeng.analytics.MobclickAgent), which is not served here and
// reports to an outside service: page and session calls are accepted and do nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onPageStart(String pageName) {
    }

    public static void onPageEnd(String pageName) {
    }
}
