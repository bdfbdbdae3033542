/*
 * Locates the download cache directory and deletes file trees.
 */
package com.dralarix.plugin;

import android.content.Context;

import java.io.File;

public class CacheDirs {
    /** The plugin's download cache under the app's cache dir. */
    public static File getCacheSubDir(Context context) {
        return new File(context.getCacheDir(), "adx_download");
    }

    /**
     * Children are deleted before their directory, since a directory must be empty to delete; a
     * plain file lists as null and is deleted directly.
     */
    public static void deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }
}
