package com.taldador.downlib.upload;

/**
 * What an upload reports, on the main thread.
 */
public interface OssCallback {
    void onStart();

    void onProgress(int percent);

    void onFailure(String msg);

    void onSuccess(String absoluteUrl);
}
