package com.taldador.xiaoka.tutor;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * The picked folder: a file a run or test puts here is what the device's pickers hand back (the system's
 * "choose a file" for an implicit GET_CONTENT / OPEN_DOCUMENT / PICK intent answers with the newest one).
 */
public final class Picked {
    private Picked() {
    }

    public static File dir() {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        dir.mkdirs();
        return dir;
    }

    public static File put(File source) throws IOException {
        File copy = new File(dir(), source.getName());
        Files.copy(source.toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
        copy.setLastModified(System.currentTimeMillis());
        return copy;
    }

    /** The result a system picker gives for the intent, or null where no picker answers it. */
    public static Intent answer(Intent intent) {
        String action = intent.getAction();
        if (!Intent.ACTION_GET_CONTENT.equals(action) && !Intent.ACTION_OPEN_DOCUMENT.equals(action)
                && !Intent.ACTION_PICK.equals(action)) {
            return null;
        }
        File newest = null;
        File[] files = dir().listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isFile() && (newest == null || f.lastModified() >= newest.lastModified())) newest = f;
            }
        }
        return newest == null ? null : new Intent().setData(Uri.fromFile(newest));
    }
}
