/*
 * Starts one process-wide DecryptionServer when the application is created, keeps it and its port
 * in static fields for other classes to read, and stops it on termination.
 */
package com.taldador.playerlib;

import android.app.Application;
import android.widget.Toast;

import lib.media.sdk.play.server.DecryptionServer;

public class PlayerApplication extends Application {
    public static DecryptionServer service;
    public static int port;

    public static DecryptionServer getService() {
        return service;
    }

    public static int getPort() {
        return port;
    }

  public void setPort(int port) {
    PlayerApplication.port = port;
  }

  @Override
    public void onCreate() {
        super.onCreate();
        startService();
    }


    /**
     * The server is created and configured only once, but start() is tried on each call; on
     * failure a long toast shows the exception message and port keeps its previous value.
     */
    public void startService() {
        if (service == null) {
            service = new DecryptionServer();
            service.configure(20);
        }
        try {
            service.start();
            setPort(service.getPort()); // 获取服务端口号
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "启动解密服务失败，请检查网络限制情况:" + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }


    @Override
    public void onTerminate() {
        if (service != null) {
            service.stop();
        }
        super.onTerminate();
    }
}
