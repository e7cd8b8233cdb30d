// Stand-in for the AppUpdate library's downloader (com.azhon.appupdate), which is not served here:
// download() fetches the APK URL on a background thread into the app's cache folder under the
// APK name. No notification and no installer (the real library shows both).
package com.azhon.appupdate.manager;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class DownloadManager {

    private static DownloadManager instance;

    private final Context context;
    private String apkName = "update.apk";
    private String apkUrl;

    private DownloadManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized DownloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadManager(context);
        }
        return instance;
    }

    public DownloadManager setApkName(String apkName) {
        this.apkName = apkName;
        return this;
    }

    public DownloadManager setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
        return this;
    }

    /**
     * The icon is ignored in this stub; the library uses it for its download notification.
     */
    public DownloadManager setSmallIcon(int smallIcon) {
        return this;
    }

    /**
     * Ignored in this stub; in the library it shows a toast when the installed version is already
     * the newest.
     */
    public DownloadManager setShowNewerToast(boolean showNewerToast) {
        return this;
    }

    public void download() {
        final String url = apkUrl;
        final File target = new File(context.getCacheDir(), apkName);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                        }
                    } finally {
                        connection.disconnect();
                    }
                } catch (Exception e) {
                    Log.w("DownloadManager", "download failed: " + url, e);
                }
            }
        }, "apk-download").start();
    }
}
