package com.taldador.xiaoka.tutor;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import static org.robolectric.Shadows.shadowOf;

/**
 * The device's media store over the picked folder, for galleries that list MediaStore (PictureSelector): each image,
 * video or audio file in {@link Picked#dir()} is a row, newest first, of the media types the query asks for; a row's
 * content URI opens its file. An image the app saves to the gallery (MediaStore.Images.Media.insertImage) becomes a file
 * in the device's Pictures folder, {@link #pictures()}.
 */
public class PickedMedia extends ContentProvider {

    /** Registers the media store for the running test or run. */
    public static void register() {
        Robolectric.setupContentProvider(PickedMedia.class, MediaStore.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, Bundle args, CancellationSignal cancel) {
        Bundle a = args == null ? new Bundle() : args;
        return rows(projection, a.getStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS), a.getString(ContentResolver.QUERY_ARG_SQL_LIMIT));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return rows(projection, selectionArgs, null);
    }

    /** The media files; the types asked for are the media-type arguments (1 image, 2 audio, 3 video); "N offset M" pages. */
    private static Cursor rows(String[] projection, String[] selectionArgs, String page) {
        List<String> types = new ArrayList<>(Arrays.asList(selectionArgs == null ? new String[0] : selectionArgs));
        types.retainAll(Arrays.asList("1", "2", "3"));
        List<File> media = new ArrayList<>();
        for (File f : files()) {
            if (types.isEmpty() || types.contains(String.valueOf(mediaType(f)))) media.add(f);
        }
        int offset = 0, limit = media.size();
        Matcher m = Pattern.compile("(\\d+)(?:\\s+offset\\s+(\\d+))?").matcher(page == null ? "" : page.trim());
        if (m.matches()) {
            limit = Integer.parseInt(m.group(1));
            offset = m.group(2) == null ? 0 : Integer.parseInt(m.group(2));
        }
        MatrixCursor cursor = new MatrixCursor(projection);
        for (File f : media.subList(Math.min(offset, media.size()), Math.min(offset + limit, media.size()))) {
            int[] size = {0, 0};
            try {
                BufferedImage image = mediaType(f) == 1 ? ImageIO.read(f) : null;
                if (image != null) size = new int[]{image.getWidth(), image.getHeight()};
            } catch (IOException e) {
                // not an image the JDK reads: no size
            }
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) row[i] = value(projection[i], f, size);
            cursor.addRow(row);
        }
        return cursor;
    }

    private static List<File> files() {
        File[] all = Picked.dir().listFiles();
        List<File> media = new ArrayList<>();
        for (File f : all == null ? new File[0] : all) {
            if (f.isFile() && mediaType(f) != 0) media.add(f);
        }
        media.sort((a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        return media;
    }

    private static long id(File f) {
        return f.getName().hashCode() & 0x7fffffffL;
    }

    private static Object value(String column, File f, int[] size) {
        switch (column) {
            case MediaStore.MediaColumns._ID: return id(f);
            case MediaStore.MediaColumns.DATA: return f.getAbsolutePath();
            case MediaStore.MediaColumns.MIME_TYPE: return mime(f);
            case MediaStore.Files.FileColumns.MEDIA_TYPE: return mediaType(f);
            case MediaStore.MediaColumns.WIDTH: return size[0];
            case MediaStore.MediaColumns.HEIGHT: return size[1];
            case MediaStore.MediaColumns.DURATION: return mediaType(f) == 3 ? videoLength(f) : 0;
            case MediaStore.MediaColumns.SIZE: return f.length();
            case MediaStore.MediaColumns.DISPLAY_NAME: return f.getName();
            case MediaStore.MediaColumns.BUCKET_ID: return 1L;
            case MediaStore.MediaColumns.BUCKET_DISPLAY_NAME: return f.getParentFile().getName();
            case MediaStore.MediaColumns.DATE_ADDED: return f.lastModified() / 1000;
            default: return null;
        }
    }

    private static String mime(File f) {
        String ext = f.getName().substring(f.getName().lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        switch (ext) {
            case "jpg": case "jpeg": return "image/jpeg";
            case "png": return "image/png";
            case "gif": return "image/gif";
            case "webp": return "image/webp";
            case "mp4": return "video/mp4";
            case "mp3": return "audio/mpeg";
            case "wav": return "audio/wav";
            default: return "";
        }
    }

    /** A video's length in ms from its MP4 movie header (mvhd: time scale, duration); 0 without one. */
    private static long videoLength(File f) {
        try {
            byte[] b = Files.readAllBytes(f.toPath());
            for (int i = 0; i + 24 <= b.length; i++) {
                if (b[i] == 'm' && b[i + 1] == 'v' && b[i + 2] == 'h' && b[i + 3] == 'd' && b[i + 4] == 0) {
                    ByteBuffer header = ByteBuffer.wrap(b, i + 16, 8);
                    long scale = header.getInt() & 0xffffffffL, length = header.getInt() & 0xffffffffL;
                    return scale == 0 ? 0 : length * 1000 / scale;
                }
            }
        } catch (IOException e) {
            // unreadable: no length
        }
        return 0;
    }

    /** MediaStore's media type: 1 image, 2 audio, 3 video, 0 none. */
    private static int mediaType(File f) {
        String mime = mime(f);
        return mime.startsWith("image/") ? 1 : mime.startsWith("audio/") ? 2 : mime.startsWith("video/") ? 3 : 0;
    }

    /** content://media/.../ID opens the file of that row. */
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        for (File f : files()) {
            if (String.valueOf(id(f)).equals(uri.getLastPathSegment())) {
                return ParcelFileDescriptor.open(f, ParcelFileDescriptor.MODE_READ_ONLY);
            }
        }
        throw new FileNotFoundException(uri.toString());
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /** The device's Pictures folder, where the gallery keeps the images apps save. */
    public static File pictures() {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        return dir;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String name = values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME);
        File file = new File(pictures(), (name != null ? name : "image") + "_" + System.nanoTime() + ".jpg");
        Uri row = Uri.withAppendedPath(uri, String.valueOf(id(file)));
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
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
