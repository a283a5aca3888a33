/*
 * Downloads an image from a URL and saves it as a JPEG in the external DCIM/Camera folder, then
 * shows the result in a toast. The work is shared through static fields. saveImageAsync stores the
 * context and URL and starts SaveImageTask on a new thread. That task fills in bitmap and
 * saveResultMessage and posts to resultHandler, whose SaveResultHandler shows the toast.
 */
package com.melveren.cm.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

public class ImageSaver {

	/**
	 * Handler() binds to the Looper of whichever thread first initializes this class.
	 */
	@SuppressLint("HandlerLeak")
	static Handler resultHandler = new SaveResultHandler();
	/**
	 * Holds the last decoded bitmap; when the URL is empty, the task saves this bitmap again.
	 */
	static Bitmap bitmap;
	static Context appContext;
	/**
	 * The message the last save left for the result toast.
	 */
	static String saveResultMessage = "二维码保存失败";
	static String url;

	private static Runnable saveRunnable = new SaveImageTask();
	private static String savedFileName = "";
	
	public static String saveImageAsync(Context context, String uri) {
		appContext = context;
		url =uri;
		new Thread(saveRunnable).start();
		// Returns before the thread has run, so this is the previous save's name, or "" on the
		// first call.
		return savedFileName;
	}		

	/**
	 * 在相册中保存图片
	 * 
	 * @param bmp
	 * @throws IOException
	 */
	public static void saveBitmapToGallery(Bitmap bmp) throws IOException {
		//判断目录是否存在
		File sdDir = new File(Environment.getExternalStorageDirectory().getPath());
		if(!sdDir.exists()){
			sdDir.mkdir();
		}
		// A random UUID gives each save a new name, for example "<uuid>.jpg".
		savedFileName = UUID.randomUUID().toString()+".jpg";
		//保存的图片名称
		File file = new File(Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/" + savedFileName);
		file.getParentFile().mkdirs();
		// AppState.getImage() reads this name back for the meme editor.
		PreferenceUtils.putString(appContext, "save_image", savedFileName);
		//建立输出字节流
		BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
		try {
			//用JPEG算法压缩图片
			bmp.compress(Bitmap.CompressFormat.JPEG, 80, bos);
			bos.flush();
		} finally {
			// Closed even if compress throws.
			bos.close();
		}
		//通知系统图库更新
		Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		mediaScanIntent.setData(Uri.fromFile(file));        
		appContext.sendBroadcast(mediaScanIntent);
	}
}
