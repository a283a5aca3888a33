/*
 * A disk-backed string cache that keeps each value in its own file and evicts the least recently
 * used files to stay within a byte limit and a file-count limit. Instances are shared per
 * directory and process id through a static map. Each instance owns a DiskCache that maps a key to
 * a file, tracks total bytes, file count and last-access times, and removes the oldest entry when
 * a new write would go over a limit. put removes any old entry, writes the value, then records the
 * file. get touches the file, reads it, and checks an optional expiry header; when the header
 * shows the value has expired, get deletes the entry.
 */
package com.melveren.cm.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 文件缓存。<br>
 */
public class ACache {

	/**
	 * Keyed by the directory's absolute path plus "_" and the process id, so each directory gets
	 * one instance per process.
	 */
	private static Map<String, ACache> instances = new HashMap<String, ACache>();
	private DiskCache diskCache;

	public static ACache getInstance(Context ctx) {
		return getInstance(ctx, "ACache");
	}

	public static ACache getInstance(Context ctx, String cacheName) {
		File f = new File(ctx.getDir("chongmeng", Context.MODE_PRIVATE),
				cacheName);
		// Limit is 100 MB (104,857,600 bytes), and in practice there is no limit on the number of
		// files.
		return get(f, 1024 * 1024 * 100, Integer.MAX_VALUE);
	}

	public static ACache get(File cacheDir, long cacheSize, int cacheMaxFileCount) {
		// For example, a cache directory ".../app_chongmeng/ACache" in process 1234 is looked up
		// as ".../app_chongmeng/ACache_1234".
		ACache m = instances.get(cacheDir.getAbsoluteFile() + getProcessKey());
		if (m == null) {
			m = new ACache(cacheDir, cacheSize, cacheMaxFileCount);
			instances.put(cacheDir.getAbsolutePath() + getProcessKey(), m);
		}
		return m;
	}

	private static String getProcessKey() {
		return "_" + android.os.Process.myPid();
	}

	private ACache(File cacheDir, long cacheSize, int cacheMaxFileCount) {
		// Creating the directory is the only way this constructor can fail; the cache cannot work
		// without it.
		if (!cacheDir.exists() && !cacheDir.mkdirs()) {
			throw new RuntimeException("can't make dirs in " + cacheDir.getAbsolutePath());
		}
		diskCache = new DiskCache(cacheDir, cacheSize, cacheMaxFileCount);
	}

	/**
	 * 保存 String数据 到 缓存中
	 * 
	 * @param key
	 *            保存的key
	 * @param value
	 *            保存的String数据
	 */
	public void put(String key, String value) {
		if (key == null || value == null) {
			return;
		}

		// The file name comes only from key.hashCode(), so two keys with the same hash share one
		// file.
		File file = diskCache.fileFor(key);
		// An overwrite first takes the old file out of the count and size totals.
		remove(key);
		BufferedWriter writer = null;
		try {
			writer = new BufferedWriter(new FileWriter(file), 1024);
			writer.write(value);
		}
		catch (IOException e) {
			e.printStackTrace();
		}
		finally {
			try {
				if (writer != null) {
					writer.flush();
					writer.close();
				}
			}
			catch (IOException e) {
				e.printStackTrace();
			}
			// Runs even when the write failed, so the counters take in whatever length the file
			// has at this point (0 if it does not exist).
			diskCache.recordFile(file);
		}
	}

	/**
	 * 获取 保存的String 数据
	 * 
	 * @param key
	 *            保存的key
	 * @return String 数据
	 */
	public String get(String key) {
		if (key == null) {
			return null;
		}
		// The access time is updated before the existence check, so reading a missing key still
		// adds a fileTimes entry.
		File file = diskCache.touchFile(key);
		if (!file.exists()) {
			return null;
		}
		BufferedReader in = null;
		try {
			in = new BufferedReader(new FileReader(file));
			String readString = "";
			String currentLine;
			// readLine drops line terminators, so a multi-line value comes back with its lines
			// joined and no newlines.
			while ((currentLine = in.readLine()) != null) {
				readString += currentLine;
			}

			// A value without a header never expires, and stripExpiry returns it unchanged.
			if (!ExpiryCodec.isExpired(readString)) {
				return ExpiryCodec.stripExpiry(readString);
			}
		}
		catch (IOException e) {
			e.printStackTrace();
			// An I/O error returns null but leaves the entry in place.
			return null;
		}
		finally {
			try {
				if (in != null) {
					in.close();
				}
			}
			catch (IOException e) {
				e.printStackTrace();
			}
		}
		// 已过期：关闭文件后删除该缓存
		remove(key);
		return null;
	}

	/**
	 * 移除 某个key
	 * 
	 * @param key
	 * @return 是否移除成功
	 */
	public boolean remove(String key) {
		return diskCache.deleteEntry(key);
	}

	private static class ExpiryCodec {
		/**
		 * 是否 过期
		 */
		private static boolean isExpired(String instr) {
			return isExpired(instr.getBytes());
		}

		/**
		 * 判断缓存的String数据是否到期
		 * 
		 * @return true：到期了 false：还没有到期
		 */
		private static boolean isExpired(byte[] data) {
			String[] strs = splitHeader(data);
			if (strs != null && strs.length == 2) {
				String saveTimeStr = strs[0];
				// Leading zeros are stripped before parsing: "0000000001000" becomes "1000".
				while (saveTimeStr.startsWith("0")) {
					saveTimeStr = saveTimeStr.substring(1, saveTimeStr.length());
				}
				long saveTime = Long.valueOf(saveTimeStr);
				long deleteAfter = Long.valueOf(strs[1]);
				// The stored expiry is in seconds and the save time in milliseconds; with save
				// time 1000 and "60", the value expires once now > 1000 + 60000.
				if (System.currentTimeMillis() > saveTime + deleteAfter * 1000) {
					return true;
				}
			}
			return false;
		}

		private static String stripExpiry(String instr) {
			if (instr != null && hasExpiryHeader(instr.getBytes())) {
				// Returns the text after the first space; "0000000001000-60 hello" gives "hello".
				return instr.substring(instr.indexOf(' ') + 1, instr.length());
			}
			return instr;
		}

		/**
		 * A header needs more than 15 bytes, a '-' at index 13, and a first space after index 14;
		 * "0000000001000-60 hello" passes, with the space at 16.
		 */
		private static boolean hasExpiryHeader(byte[] data) {
			// 时间：13位，其后为 '-'
			return data != null && data.length > 13 + 1 + 1 && data[13] == '-' && indexOfByte(data, ' ') > 13 + 1;
		}

		private static String[] splitHeader(byte[] data) {
			if (!hasExpiryHeader(data)) {
				return null;
			}
			// Bytes 0–12 are the save time; bytes 14 up to the first space are the expiry, which
			// gives "60" in the example above.
			String time = new String(copyRange(data, 0, 13));
			String expiry = new String(copyRange(data, 14, indexOfByte(data, ' ')));
			return new String[] { time, expiry };
		}

		private static int indexOfByte(byte[] data, char b) {
			for (int i = 0; i < data.length; i++) {
				if (data[i] == b) {
					return i;
				}
			}
			return -1;
		}

		/**
		 * end is exclusive; when the range runs past the array, only the available bytes are
		 * copied and the rest stay zero.
		 */
		private static byte[] copyRange(byte[] from, int start, int end) {
			int length = end - start;
			if (length < 0) {
				throw new IllegalArgumentException(start + " > " + end);
			}
			byte[] result = new byte[length];
			System.arraycopy(from, start, result, 0, Math.min(from.length - start, length));
			return result;
		}
	}

	/**
	 * Stores a number of files on disk mapped from a String key.
	 */
	public class DiskCache {

		/**
		 * maxSize is in bytes and maxCount is in files; totalSize and fileCount are the running
		 * totals checked against them.
		 */
		private final long maxSize;
		private final int maxCount;
		protected File cacheDir;
		final AtomicLong totalSize;
		final AtomicInteger fileCount;
		/**
		 * Maps each file to its last write or read time in milliseconds; evictOldest picks the
		 * entry with the smallest value.
		 */
		final Map<File, Long> fileTimes = Collections.synchronizedMap(new HashMap<File, Long>());

		private DiskCache(File cacheDir, long maxSize, int maxCount) {
			this.cacheDir = cacheDir;
			this.maxSize = maxSize;
			this.maxCount = maxCount;
			totalSize = new AtomicLong();
			fileCount = new AtomicInteger();
			// Starts a background thread that runs CacheSizeCounter on this cache.
			startTrimmer();
		}

		private void startTrimmer() {
			new Thread(new CacheSizeCounter(this)).start();
		}

		/**
		 * 记录新写入的文件，超出数量或空间限制时删除最老的文件
		 */
		private void recordFile(File file) {
			// Each eviction lowers the count by one, even if evictOldest found nothing. For
			// example, with maxCount 2 and a count of 2, one file is evicted, the count drops to
			// 1, and then it rises back to 2.
			int curCount = fileCount.get();
			while (curCount + 1 > maxCount) {
				long size = evictOldest();
				totalSize.addAndGet(-1 * size);
				curCount = fileCount.addAndGet(-1);
			}
			curCount = fileCount.addAndGet(1);

			long fileSize = fileSize(file);
			long curSize = totalSize.get();
			// For example, with maxSize 100, a total of 90 and a new file of 30: evicting a
			// 25-byte file leaves 65, 65 + 30 = 95 fits, and the total becomes 95.
			while (curSize + fileSize > maxSize) {
				long size = evictOldest();
				curSize = totalSize.addAndGet(-1 * size);
			}
			curSize = totalSize.addAndGet(fileSize);

			long time = System.currentTimeMillis();
			// The new file gets the current time so that it is the last to be evicted.
			file.setLastModified(time);
			fileTimes.put(file, time);
		}

		/**
		 * 更新key对应文件的访问时间
		 */
		private File touchFile(String key) {
			File f = fileFor(key);
			long time = System.currentTimeMillis();
			f.setLastModified(time);
			fileTimes.put(f, time);
			return f;
		}

		/**
		 * 返回 给定key的对应文件。<br>
		 * key采用哈希算法。<br>
		 */
		private File fileFor(String key) {
			// For example, "abc".hashCode() is 96354, so the file is "96354"; a negative hash
			// gives a name such as "-123".
			return new File(cacheDir, "" + key.hashCode());
		}

		private boolean deleteEntry(String key) {
			File f = fileFor(key);
			// The size is read before deleting, because length() is 0 once the file is gone.
			long size = fileSize(f);
			// The totals change only when the delete succeeds; a key with no file returns false
			// and changes nothing.
			if (f.delete()) {
				fileTimes.remove(f);
				totalSize.addAndGet(-size);
				fileCount.addAndGet(-1);
				return true;
			}
			return false;
		}

		// return size evicted
		private long evictOldest() {
			if (fileTimes.isEmpty()) {
				return 0;
			}
			Set<Map.Entry<File, Long>> timeFiles = fileTimes.entrySet();
			File oldest = null;
			Long oldestTime = null;
			// A synchronized map must be locked by hand while it is iterated; the scan is linear
			// over all entries.
			synchronized (fileTimes) {
				for (Map.Entry<File, Long> entry : timeFiles) {
					if (oldest == null) {
						oldest = entry.getKey();
						oldestTime = entry.getValue();
					} else {
						Long newTime = entry.getValue();
						if (newTime < oldestTime) {
							oldest = entry.getKey();
							oldestTime = newTime;
						}
					}
				}
			}
			long fileSize = fileSize(oldest);
			// The entry leaves the map even when deletion fails (e.g. a key read but never
			// written), so the next call picks another file.
			oldest.delete();
			fileTimes.remove(oldest);
			return fileSize;
		}

		private long fileSize(File file) {
			return file.length();
		}
	}
}
