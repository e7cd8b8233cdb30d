package com.taldador.downlib.down;

import android.content.Context;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.common.HttpOption;
import com.arialyy.aria.core.download.DownloadEntity;
import com.arialyy.aria.core.download.DownloadTaskListener;
import com.arialyy.aria.core.download.target.HttpNormalTarget;
import com.arialyy.aria.core.processor.IHttpFileLenAdapter;
import com.arialyy.aria.core.task.DownloadTask;
import com.taldador.databaselib.DataBaseApplication;
import com.taldador.downlib.FilePath;

import java.util.List;
import java.util.Map;

/**
 * Downloads files with Aria to {@link FilePath#DOWNLOAD_FILE_DIR} + name, one task per URL, and keeps
 * each download's percent in the local database under its URL, where the lists read it back.
 * Aria tells every registered manager about every task; the listeners tell tasks apart by key (URL).
 */
public class DownloadManage {
    private final Receiver receiver;

    public interface OnDownloadListener {
        void onTaskWait(DownloadTask task);

        void onTaskStart(DownloadTask task);

        void onTaskResume(DownloadTask task);

        void onTaskStop(DownloadTask task);

        void onTaskCancel(DownloadTask task);

        void onTaskFail(DownloadTask task);

        void onTaskComplete(DownloadTask task);

        void onTaskRunning(DownloadTask task);
    }

    public DownloadManage(Context context, OnDownloadListener listener) {
        Aria.init(context.getApplicationContext());
        receiver = new Receiver(listener);
        Aria.download(receiver).register();
    }

    /** maxRunning: how many downloads run at once, the others wait. */
    public DownloadManage(Context context, int maxRunning, OnDownloadListener listener) {
        this(context, listener);
        Aria.get(context).getDownloadConfig().setMaxTaskNum(maxRunning);
    }

    /** Downloads the file from the start, as a new task also when Aria knows the URL. */
    public void start(String url, String name) {
        HttpNormalTarget task = task(url);
        if (task != null) {
            task.removeRecord();
        }
        Aria.download(receiver).load(url).setFilePath(FilePath.DOWNLOAD_FILE_DIR + name, true)
                .option(httpOption()).ignoreCheckPermissions().create();
    }

    public void stop(String url, String name) {
        HttpNormalTarget task = task(url);
        if (task != null) {
            task.stop();
        }
    }

    public void resume(String url, String name) {
        HttpNormalTarget task = task(url);
        if (task != null) {
            task.resume();
        } else {
            start(url, name);
        }
    }

    public void reStart(String url, String name) {
        start(url, name);
    }

    /** Aria's task for this URL, or null. The folder is the app's own, which needs no storage permission. */
    private HttpNormalTarget task(String url) {
        DownloadEntity entity = Aria.download(receiver).getFirstDownloadEntity(url);
        return entity == null ? null : Aria.download(receiver).load(entity.getId()).option(httpOption())
                .ignoreCheckPermissions();
    }

    private static HttpOption httpOption() {
        return new HttpOption().setFileLenAdapter(new FileLength());
    }

    public int downRuningTotal() {
        List<DownloadEntity> running = Aria.download(receiver).getDRunningTask();
        return running == null ? 0 : running.size();
    }

    public void destroy() {
        Aria.download(receiver).unRegister();
    }

    private static void saveProgress(DownloadTask task, int percent) {
        DataBaseApplication.instance.getProgressRecordDao().saveProgress(task.getKey(), percent);
    }

    /**
     * The file's length from the response headers. HTTP header names are case-insensitive, Aria's own
     * reading is not ("Content-range" from some servers was taken for no length).
     */
    private static class FileLength implements IHttpFileLenAdapter {
        @Override
        public long handleFileLen(Map<String, List<String>> headers) {
            String range = header(headers, "Content-Range"); // bytes 0-99/100
            if (range != null) {
                return Long.parseLong(range.substring(range.indexOf('/') + 1));
            }
            String length = header(headers, "Content-Length");
            return length == null ? -1 : Long.parseLong(length);
        }

        private static String header(Map<String, List<String>> headers, String name) {
            for (Map.Entry<String, List<String>> header : headers.entrySet()) {
                if (name.equalsIgnoreCase(header.getKey()) && !header.getValue().isEmpty()) {
                    return header.getValue().get(0);
                }
            }
            return null;
        }
    }

    /** Aria's listener: records progress, then hands each event on. */
    private static class Receiver implements DownloadTaskListener {
        private final OnDownloadListener listener;

        Receiver(OnDownloadListener listener) {
            this.listener = listener;
        }

        @Override
        public void onWait(DownloadTask task) {
            listener.onTaskWait(task);
        }

        @Override
        public void onPre(DownloadTask task) {
        }

        @Override
        public void onTaskPre(DownloadTask task) {
        }

        @Override
        public void onTaskResume(DownloadTask task) {
            listener.onTaskResume(task);
        }

        @Override
        public void onTaskStart(DownloadTask task) {
            listener.onTaskStart(task);
        }

        @Override
        public void onTaskStop(DownloadTask task) {
            saveProgress(task, task.getPercent());
            listener.onTaskStop(task);
        }

        @Override
        public void onTaskCancel(DownloadTask task) {
            listener.onTaskCancel(task);
        }

        @Override
        public void onTaskFail(DownloadTask task, Exception e) {
            listener.onTaskFail(task);
        }

        @Override
        public void onTaskComplete(DownloadTask task) {
            saveProgress(task, 100);
            listener.onTaskComplete(task);
        }

        @Override
        public void onTaskRunning(DownloadTask task) {
            saveProgress(task, task.getPercent());
            listener.onTaskRunning(task);
        }

        @Override
        public void onNoSupportBreakPoint(DownloadTask task) {
        }
    }
}
