/*
 * Runs DownloadManage end to end against a local HTTP server on a random port that serves 300,000
 * seeded random bytes. Each listener callback appends a string to an events list. awaitComplete
 * pumps the main looper until the completion event for the URL appears, then checks that only a
 * start and a complete arrived. The test then checks the saved file byte for byte and the progress
 * of 100 stored under the URL. A second round deletes the file and calls reStart to show that a
 * finished download runs again as a new task.
 */
package com.taldador.downlib.down;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.arialyy.aria.core.task.DownloadTask;
import com.blankj.utilcode.util.FileIOUtils;
import com.sun.net.httpserver.HttpServer;
import com.taldador.databaselib.DataBaseApplication;
import com.taldador.downlib.FilePath;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
@Config(application = DataBaseApplication.class)
public class DownloadManageTest {

    @Test
    public void downloadsTheFileAndRecordsItsProgress() throws Exception {
        byte[] content = new byte[300_000];
        // The fixed seed makes the content the same on every run, so the file read back can be
        // compared with it.
        new Random(2).nextBytes(content);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/files/", exchange -> {
            // a file server: answers byte ranges (Aria asks for "bytes=0-" first)
            Matcher range = Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(String.valueOf(exchange.getRequestHeaders().getFirst("Range")));
            int from = range.matches() ? Integer.parseInt(range.group(1)) : 0;
            // An empty end means "to the last byte". For example, "bytes=0-" gives 0 to 299,999,
            // while "bytes=100-199" gives 100 to 199, which is 100 bytes.
            int to = range.matches() && !range.group(2).isEmpty() ? Integer.parseInt(range.group(2)) : content.length - 1;
            exchange.getResponseHeaders().add("Content-Type", "application/pdf");
            exchange.getResponseHeaders().add("Content-Range", "bytes " + from + "-" + to + "/" + content.length);
            // The declared length is to - from + 1, which must equal the bytes written below or
            // the exchange fails.
            exchange.sendResponseHeaders(range.matches() ? 206 : 200, to - from + 1);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(content, from, to - from + 1);
            }
        });
        server.start();
        // Robolectric reports no free space unless it is registered, so the library's space check
        // would otherwise stop the download.
        ShadowStatFs.registerStats(new File(FilePath.DOWNLOAD_FILE_DIR), 100_000, 100_000, 100_000); // free space Aria checks
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/files/notes.pdf";
        List<String> events = new ArrayList<>();
        DownloadManage manage = new DownloadManage(RuntimeEnvironment.getApplication(), 3, new DownloadManage.OnDownloadListener() {
            public void onTaskWait(DownloadTask task) { events.add("wait"); }
            public void onTaskStart(DownloadTask task) { events.add("start " + task.getKey()); }
            public void onTaskResume(DownloadTask task) { events.add("resume"); }
            public void onTaskStop(DownloadTask task) { events.add("stop"); }
            public void onTaskCancel(DownloadTask task) { events.add("cancel"); }
            public void onTaskFail(DownloadTask task) { events.add("fail"); }
            public void onTaskComplete(DownloadTask task) { events.add("complete " + task.getKey()); }
            public void onTaskRunning(DownloadTask task) { }
        });
        try {
            manage.start(url, "notes.pdf");
            awaitComplete(events, url);
            assertArrayEquals(content, FileIOUtils.readFile2BytesByStream(FilePath.DOWNLOAD_FILE_DIR + "notes.pdf"));
            // Progress is recorded under the download URL in the database's progress store.
            assertEquals(100, DataBaseApplication.instance.getProgressRecordDao().queryProgress(url).getProgress());

            // a finished file is downloaded again as a new task
            new File(FilePath.DOWNLOAD_FILE_DIR + "notes.pdf").delete();
            manage.reStart(url, "notes.pdf");
            awaitComplete(events, url);
            assertArrayEquals(content, FileIOUtils.readFile2BytesByStream(FilePath.DOWNLOAD_FILE_DIR + "notes.pdf"));
        } finally {
            manage.destroy();
            server.stop(0);
        }
    }

    private static void awaitComplete(List<String> events, String url) throws InterruptedException {
        // The list is cleared first so that the second round's check sees only that round's
        // events.
        events.clear();
        // Each pass advances the looper 100 ms of fake time to deliver callbacks and sleeps 20 ms
        // of real time so the download threads can work. The loop gives up after 20 s.
        for (long end = System.currentTimeMillis() + 20_000; !events.contains("complete " + url) && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        // Events must match exactly and in order, so any wait, resume, stop or fail event also
        // fails the test.
        assertEquals(Arrays.asList("start " + url, "complete " + url), events);
    }
}
