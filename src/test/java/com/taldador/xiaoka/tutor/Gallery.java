package com.taldador.xiaoka.tutor;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The device's gallery (MediaStore "media"), which Robolectric leaves out: an image the app saves there
 * (MediaStore.Images.Media.insertImage) becomes a file in the Pictures folder.
 */
public final class Gallery extends ContentProvider {
    private final List<File> files = new ArrayList<>();

    /** Registers the gallery for this run or test; returns its Pictures folder. */
    public static File install() {
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        return dir();
    }

    public static File dir() {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        return dir;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String name = values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME);
        File file = new File(dir(), (name != null ? name : "image") + "_" + files.size() + ".jpg");
        files.add(file);
        Uri row = ContentUris.withAppendedId(uri, files.size() - 1);
        // the stream the image is written to (Robolectric's content resolver hands it out for the row)
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerOutputStreamSupplier(row, () -> {
            try {
                return new FileOutputStream(file);
            } catch (FileNotFoundException e) {
                throw new IllegalStateException(e);
            }
        });
        return row;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 1;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return files.get((int) ContentUris.parseId(uri)).delete() ? 1 : 0;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }
}
