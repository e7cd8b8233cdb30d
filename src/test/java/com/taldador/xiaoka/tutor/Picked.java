package com.taldador.xiaoka.tutor;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import androidx.recyclerview.widget.RecyclerView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import javax.imageio.ImageIO;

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

    /** A PNG of that size in the picked folder. */
    public static File png(String name, int width, int height) throws IOException {
        File f = new File(dir(), name);
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", f);
        return f;
    }

    /** An MP4 of that length in the picked folder: its file type and movie header (mvhd) boxes. */
    public static File mp4(String name, int seconds) throws IOException {
        ByteBuffer b = ByteBuffer.allocate(24 + 108);
        b.putInt(24).put("ftypisom".getBytes()).putInt(512).put("isommp41".getBytes());
        b.putInt(108).put("mvhd".getBytes()).putInt(0).putInt(0).putInt(0).putInt(1000).putInt(seconds * 1000);
        File f = new File(dir(), name);
        Files.write(f.toPath(), b.array());
        return f;
    }

    /** The gallery (PictureSelector over the picked folder) the app opened: the newest item ticked, then 完成. */
    public static void inGallery() throws Exception {
        Activity gallery = Screens.open(Screens.started());
        RecyclerView grid = gallery.findViewById(R.id.picture_recycler);
        Screens.until(() -> grid.getAdapter().getItemCount() > 0);
        Screens.tap(Screens.row(grid, 0).findViewById(R.id.btnCheck));
        Screens.tap(gallery.findViewById(R.id.picture_right));
        Screens.until(gallery::isFinishing); // the picked copy is made on the gallery's own thread
        TestApp.idle();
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
