/*
 * Reports and clears the app's cache directories. Both jobs walk the internal cache directory and,
 * only when external storage is mounted, the external one, recursing into subfolders. The size is
 * summed in bytes and then formatted with binary units.
 */
package com.melveren.cm.utils;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * Size and clearing of the app's cache directories (internal and, when mounted, external).
 */
public class CacheUtils {

    /**
     * The size of all cached files as text, e.g. "0B", "12.0KB", "1.2MB".
     */
    public static String getTotalCacheSize(Context context) {
        long size = folderSize(context.getCacheDir());
        // The external directory is only read when storage is mounted; a null getExternalCacheDir
        // is also handled by folderSize.
        if (SdCardUtils.isAvailable()) {
            size += folderSize(context.getExternalCacheDir());
        }
        return formatSize(size);
    }

    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        if (SdCardUtils.isAvailable()) {
            deleteContents(context.getExternalCacheDir());
        }
    }

    private static long folderSize(File dir) {
        if (dir == null) {
            return 0;
        }
        File[] files = dir.listFiles();
        // listFiles gives null for an unreadable path, which adds nothing.
        if (files == null) {
            return 0;
        }
        long size = 0;
        for (File f : files) {
            // Subdirectories are summed recursively, and files add their own length.
            size += f.isDirectory() ? folderSize(f) : f.length();
        }
        return size;
    }

    /**
     * Deletes everything inside dir; dir itself stays.
     */
    private static void deleteContents(File dir) {
        if (dir == null) {
            return;
        }
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                // Children are removed first, because File.delete fails on a non-empty directory.
                deleteContents(f);
            }
            f.delete();
        }
    }

    private static String formatSize(long bytes) {
        // Below 1024 bytes the plain count is shown, e.g. 1023 gives "1023B".
        if (bytes < 1024) {
            return bytes + "B";
        }
        double kb = bytes / 1024.0;
        if (kb < 1024) {
            // Locale.US keeps a dot as the decimal mark; 1536 bytes gives 1.5, shown as "1.5KB".
            return String.format(Locale.US, "%.1fKB", kb);
        }
        double mb = kb / 1024.0;
        if (mb < 1024) {
            return String.format(Locale.US, "%.1fMB", mb);
        }
        // Anything at or above 1024 MB is shown in GB.
        return String.format(Locale.US, "%.1fGB", mb / 1024.0);
    }
}
