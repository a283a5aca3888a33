/*
 * Downloads a URL to a file through HttpURLConnection on the calling thread, reporting start,
 * progress, completion and errors to a listener. A lazily created singleton holds the listener and
 * timeout, so every caller shares them and setListener must come before download. download
 * prepares the target path, then doDownload streams the response body in 1 KB chunks.
 */
package com.melveren.cm.core;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileDownloader {
	private static FileDownloader instance;
	/**
	 * Used as the read timeout in doDownload; 10,000 ms unless setTimeout changes it.
	 */
	private int timeout = 10 * 1000;
	private DownloadListener listener;
	
	public interface DownloadListener {
		void onStart();
		void onProgress(long max, long position);
		void onComplete(long statusCode, long size, String encode);
		void onError(String message);
	}
	
	public static FileDownloader getInstance() {
		if (instance == null) {
			instance = new FileDownloader();
		}
		return instance;
	}

	private FileDownloader() {
	}

	public void setTimeout(int millisecond) {
		timeout = millisecond;
	}

	private int getTimeout() {
		return timeout;
	}

	/**
	 * Creates missing parent folders and an empty file before downloading. Exceptions here are
	 * printed and reported to the listener's onError.
	 */
	public void download(String url, String savePath) {

		try {
			File f = new File(savePath);
			if (!f.exists()) {
				// The parent folder is the canonical path cut at its last separator, e.g.
				// "/data/x/a.bin" gives "/data/x".
				String dir = f.getCanonicalPath();
				int index = dir.lastIndexOf(File.separator);
				if (index >= 0) {
					dir = dir.substring(0, index);
					File target = new File(dir);
					if (!target.exists()) {
						target.mkdirs();
					}
				}
				f.createNewFile();
			}
			// download always passes silent as false, so the listener gets every callback.
			doDownload(url, f.getAbsolutePath(), false);
		} catch (Exception e) {
			e.printStackTrace();
			listener.onError(e.getMessage());
		}
	}

	/**
	 * When silent is true, every listener callback is suppressed. When it is false,
	 * setListener must have been called first.
	 */
	private void doDownload(String url, String saveFileName, boolean silent) {

		if(!silent) {
			listener.onStart();
		}
		HttpURLConnection conn = null;
		DataInputStream in = null;
		DataOutputStream out = null;
		try {
			URL u = new URL(url);
			conn = (HttpURLConnection) u.openConnection();
			conn.setReadTimeout(getTimeout());
			int responseCode = conn.getResponseCode();
			// Any status other than 200 writes nothing and is reported through onError.
			if (responseCode == HttpURLConnection.HTTP_OK) {
				in = new DataInputStream(conn.getInputStream());
				out = new DataOutputStream(new FileOutputStream(saveFileName));
				byte[] buffer = new byte[1024];
				int count = 0;
				int index = 0;
				long maxSize = conn.getContentLength();
				long readSize = 0;
				// read returns -1 at the end of the stream, which ends the loop.
				while ((count = in.read(buffer)) > 0) {
					out.write(buffer, 0, count);
					readSize += count;
					if (!silent) {
						// Progress fires on every 20th read, so at most every 20 KB. maxSize is -1
						// when the server sends no Content-Length.
						index++;
						if(index % 20 == 0) {
							listener.onProgress(maxSize, readSize);
						}
					}
					out.flush();
				}
				if (!silent) {
					// statusCode is the HTTP code, 200 on this path, and encode is always "".
					listener.onComplete(responseCode, readSize, "");
				}
			} else if (!silent) {
				listener.onError("HTTP " + responseCode);
			}
		} catch (Exception e) {
			e.printStackTrace();
			if(!silent) {
				listener.onError(e.getMessage());
			}
		} finally {
			// Streams and the connection are released on every path, including errors; a failed
			// close is only printed.
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
	
	public void setListener(DownloadListener l) {
		listener = l;
	}
}
