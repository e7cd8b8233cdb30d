/*
 * Sends one file at a time as a PUT through a single OkHttpClient, using the endpoint, bucket and
 * token from createUploadConfig; with no endpoint, startUpload reports a failure. startUpload
 * cancels any earlier call, builds the object URL, streams the file while posting progress, and
 * enqueues the request. Every callback goes through deliver, which drops it once its call is
 * cancelled.
 */
package com.taldador.downlib.upload;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * Uploads one file at a time to object storage with the STS credentials the server hands out:
 * HTTP PUT of the file's bytes to {@code endpoint/bucket/objectKey} with the security token.
 * The object's URL is the file's absolute URL. Callbacks arrive on the main thread; a stopped
 * upload reports nothing more.
 */
public class OssUploadManage {
    private static OssUploadManage instance;
    private final OkHttpClient client = new OkHttpClient();
    private String bucket;
    private String securityToken;
    private String endpoint;
    private Call call;

    public static synchronized OssUploadManage getInstance() {
        if (instance == null) {
            instance = new OssUploadManage();
        }
        return instance;
    }

    /** The key pair goes unused: the security token authorises the upload. */
    public void createUploadConfig(String bucket, String accessKeyId, String accessKeySecret, String securityToken, String endpoint) {
        this.bucket = bucket;
        this.securityToken = securityToken;
        this.endpoint = endpoint;
    }

    /** Stores the file under objectKeyPrefix + time + "_" + its name. */
    public void startUpload(String objectKeyPrefix, String localPath, OssCallback callback) {
        // Cancelling first keeps at most one upload live; deliver then drops the old call's
        // pending callbacks.
        stopUpload();
        Handler main = new Handler(Looper.getMainLooper());
        File file = new File(localPath);
        HttpUrl base = endpoint == null ? null : HttpUrl.parse(endpoint);
        if (base == null || !file.isFile()) {
            // The failure is posted rather than called directly, so it also arrives on the main
            // thread, after startUpload returns.
            main.post(() -> callback.onFailure(base == null ? "上传配置无效" : "文件不存在"));
            return;
        }
        // Example: endpoint E, bucket b, prefix img/ and file a.jpg give E/b/img/<millis>_a.jpg;
        // addPathSegments splits the prefix on '/'.
        HttpUrl url = base.newBuilder().addPathSegment(bucket)
                .addPathSegments(objectKeyPrefix + System.currentTimeMillis() + "_" + file.getName()).build();
        // A one-element array lets the body, which is built before the call exists, reach the call
        // later for deliver's cancel check.
        Call[] current = new Call[1];
        RequestBody body = new RequestBody() {
            @Override
            public MediaType contentType() {
                return MediaType.parse("application/octet-stream");
            }

            @Override
            public long contentLength() {
                return file.length();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                long total = contentLength();
                long sent = 0;
                int reported = -1;
                try (Source source = Okio.source(file)) {
                    // Each pass reads up to 8192 bytes into the sink's buffer and flushes it, so
                    // progress follows the bytes handed to the connection.
                    for (long read; (read = source.read(sink.buffer(), 8192)) != -1; ) {
                        sink.flush();
                        sent += read;
                        // Only a change in whole percent is posted. For example, 8192 of 100000
                        // bytes gives 8192*100/100000 = 8, and repeats of the same percent, common
                        // with large files, post nothing.
                        int percent = (int) (sent * 100 / total);
                        if (percent != reported) {
                            reported = percent;
                            deliver(main, current[0], () -> callback.onProgress(percent));
                        }
                    }
                }
            }
        };
        Request request = new Request.Builder().url(url).header("x-oss-security-token", securityToken).put(body).build();
        // The call is kept in the field for stopUpload and in the array for the body's progress
        // delivery.
        call = current[0] = client.newCall(request);
        deliver(main, call, callback::onStart);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                deliver(main, c, () -> callback.onFailure(e.getMessage()));
            }

            @Override
            public void onResponse(Call c, Response response) {
                int code = response.code();
                // Only the status code is needed, so the response is closed here on OkHttp's
                // thread before posting.
                response.close();
                deliver(main, c, () -> {
                    if (code / 100 == 2) {
                        callback.onSuccess(url.toString());
                    } else {
                        callback.onFailure("上传失败: HTTP " + code);
                    }
                });
            }
        });
    }

    public void stopUpload() {
        if (call != null) {
            call.cancel();
            call = null;
        }
    }

    public void onDestroy() {
        stopUpload();
    }

    private static void deliver(Handler main, Call call, Runnable callback) {
        main.post(() -> {
            // The check runs on the main thread when the post executes, so a call cancelled after
            // posting still reports nothing.
            if (!call.isCanceled()) {
                callback.run();
            }
        });
    }
}
