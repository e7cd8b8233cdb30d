package com.taldador.downlib;

import com.blankj.utilcode.util.Utils;

/**
 * Where the app keeps its files.
 */
public class FilePath {
    /** Downloaded attachments: the app's external files folder "download", ending with "/". */
    public static String DOWNLOAD_FILE_DIR = Utils.getApp().getExternalFilesDir("download") + "/";
}
