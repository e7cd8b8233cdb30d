/*
 * Tests OssUploadManage's singleton against a local HTTP server that stores each request's method
 * and raw path, its x-oss-security-token header and its body. The server answers with the status
 * field, which is 200 unless a test changes it. setUp configures the singleton with "answers", the
 * credentials, token-1 and the server's /oss endpoint before each test. upload writes 200,000
 * seeded bytes to a file with a non-ASCII name, starts the upload, and pumps the main looper until
 * success, failure or 10 s. The callbacks fill progress, success and failure for the assertions.
 */
package com.taldador.downlib.upload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class OssUploadManageTest {
    private HttpServer server;
    private int status = 200;
    private String storedPath;
    private String storedToken;
    private byte[] storedBytes;
    private final List<Integer> progress = new ArrayList<>();
    private String success;
    private String failure;

    @Before
    public void setUp() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/oss/", exchange -> {
            try (InputStream in = exchange.getRequestBody()) {
                storedPath = exchange.getRequestMethod() + " " + exchange.getRequestURI().getRawPath();
                storedToken = exchange.getRequestHeaders().getFirst("x-oss-security-token");
                storedBytes = in.readAllBytes();
            }
            // A length of -1 sends the status with no response body.
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
        });
        server.start();
        OssUploadManage.getInstance().createUploadConfig("answers", "id", "secret", "token-1",
                "http://127.0.0.1:" + server.getAddress().getPort() + "/oss");
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private byte[] upload() throws Exception {
        byte[] content = new byte[200_000];
        new Random(1).nextBytes(content);
        // The non-ASCII name checks that the request path is percent-encoded as UTF-8, as the
        // expected raw path shows.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "作业.pdf");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content);
        }
        OssUploadManage.getInstance().startUpload("homework/", file.getPath(), new OssCallback() {
            public void onStart() { progress.add(-1); }
            public void onProgress(int percent) { progress.add(percent); }
            public void onFailure(String msg) { failure = msg; }
            public void onSuccess(String absoluteUrl) { success = absoluteUrl; }
        });
        // Callbacks are posted to the main looper, so it is idled on each pass while the upload's
        // own thread runs in real time.
        for (long end = System.currentTimeMillis() + 10_000; success == null && failure == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return content;
    }

    @Test
    public void uploadPutsTheBytesWithTheTokenAndReportsTheirUrl() throws Exception {
        byte[] content = upload();

        assertNull(failure);
        assertArrayEquals(content, storedBytes);
        assertEquals("token-1", storedToken);
        // The path is PUT, then /oss, then "answers", then the "homework/" prefix, then a number,
        // an underscore and the encoded file name.
        assertTrue(storedPath, storedPath.matches("PUT /oss/answers/homework/\\d+_%E4%BD%9C%E4%B8%9A\\.pdf"));
        // substring(4) drops "PUT ", so the reported URL must be the endpoint's host and port plus
        // exactly the path the server received.
        assertEquals("http://127.0.0.1:" + server.getAddress().getPort() + storedPath.substring(4), success);
        // onStart adds -1, so the list starts with -1 and must end at 100.
        assertEquals(-1, (int) progress.get(0));
        assertEquals(100, (int) progress.get(progress.size() - 1));
    }

    @Test
    public void aRefusedUploadReportsFailure() throws Exception {
        status = 403;
        upload();

        assertNull(success);
        // The message carries the server's status code.
        assertEquals("上传失败: HTTP 403", failure);
    }
}
