/*
 * Loads the splash screen image. It requests splash details for the screen size, and
 * SplashResultCallback fills in this loader's package-visible fields and decides what happens
 * next. A download is started by sending message 10 to handler; SplashHandler then calls
 * downloadImage, which runs ImageDownloadTask. The result reaches the app as a success or failure
 * broadcast, sent either here or by DownloadResultCallback.
 */
package com.melveren.cm.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.widget.Toast;

import app.api.service.request.SplashRequest;

import com.melveren.cm.R;
import com.melveren.cm.core.FileDownloader;

public class SplashLoader {

	String imageUrl = "";
	@SuppressLint("HandlerLeak")
	Handler handler = new SplashHandler(this);
	String versionNumber = "0";
	/**
	 * Set by every SplashResultCallback response; SplashHandler checks it before reporting
	 * failure.
	 */
	boolean loaded = false;
	String openType = "";
	String openTypeValue = "";
	String endTime = "";
	String areaId = "";
	Context context;

	/**
	 * Runs FileDownloader off the UI thread; the actual result is reported through
	 * DownloadResultCallback, and the returned string is not used.
	 */
	static class ImageDownloadTask extends AsyncTask<String, Integer, String> {
		private String savePath;
		String areaId;

		@Override
		protected String doInBackground(String[] params) {
			return download(params);
		}

		@Override
		protected void onPostExecute(String result) {
			onDownloadFinished(result);
		}

		private ImageDownloadTask(String savePath, String areaId) {
			this.savePath = savePath;
			this.areaId=areaId;
		}

		protected String download(String... downloadInfo) {
			String url = downloadInfo[0];
			FileDownloader fileDownloader = FileDownloader.getInstance();
			fileDownloader.setTimeout(100000);
			fileDownloader.setListener(new DownloadResultCallback(this));
			fileDownloader.download(url, savePath);
			return "";
		}

		protected void onDownloadFinished(String result) {
			super.onPostExecute(result);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
	}

	public SplashLoader(Context appContext) {
		this.context = appContext;
	}

	public void start() {
		requestSplash();
	}

	private void requestSplash() {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		SplashRequest splashRequest = new SplashRequest();
		splashRequest.setTimeout(3000);
		// The size is passed as "widthxheight" in pixels, for example "1080x1920".
		splashRequest.load(dm.widthPixels + "x" + dm.heightPixels, new SplashResultCallback(this));
	}

	final void downloadImage(String filePath, String url) {
		// Without storage the failure is reported and no download is started.
		if (!SdCardUtils.isAvailable()) {
			sendFailedBroadcast();
			AppUtils.showToast(context, R.string.sdcard_fail, Toast.LENGTH_SHORT);
			return;
		}
		// The area id is captured now, so the done flag is written under the area this download
		// belongs to.
		new ImageDownloadTask(filePath, areaId).execute(url);
	}

	final void sendFailedBroadcast() {
		Intent failIntent = new Intent("com.melveren.chongmeng.splashactivity_loadimage.failed");
		context.sendBroadcast(failIntent);
	}

	/**
	 * Uses the same action strings as DownloadResultCallback, so receivers see the same events
	 * whichever path sends them.
	 */
	final void sendSuccessBroadcast() {
		Intent successIntent = new Intent();
		successIntent.setAction("com.melveren.chongmeng.splashactivity_loadimage.success");
		context.sendBroadcast(successIntent);
	}
}
