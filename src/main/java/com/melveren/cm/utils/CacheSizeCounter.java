/*
 * Scans a DiskCache's directory once and adds the file sizes and count found there to the cache's
 * shared atomic totals, while filling its fileTimes map.
 */
package com.melveren.cm.utils;

import java.io.File;

/**
 * Runs once when a DiskCache opens: counts the files already in its directory and records their
 * last-modified times, so size and count limits and eviction include files from earlier runs.
 */
class CacheSizeCounter implements Runnable {
    final ACache.DiskCache diskCache;

    CacheSizeCounter(ACache.DiskCache diskCache) {
        this.diskCache = diskCache;
    }

    @Override
    public void run() {
        File[] cachedFiles = diskCache.cacheDir.listFiles();
        // listFiles gives null when the directory is missing or unreadable; the totals then stay
        // as they are.
        if (cachedFiles == null) {
            return;
        }
        long size = 0;
        int count = 0;
        for (File f : cachedFiles) {
            size += f.length();
            count += 1;
            // Each file's modification time is put into the shared map, so eviction can order
            // files from earlier runs alongside new ones.
            diskCache.fileTimes.put(f, f.lastModified());
        }
        // Added rather than set, so files recorded by a put while this ran are still counted.
        diskCache.totalSize.addAndGet(size);
        diskCache.fileCount.addAndGet(count);
    }
}
