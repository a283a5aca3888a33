/*
 * The background part of ImageSaver. It downloads and decodes the image at ImageSaver.url, saves
 * it to the gallery, and sets the result text. A message is then sent to resultHandler in every
 * case.
 */
package com.melveren.cm.utils;

import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

final class SaveImageTask implements Runnable{

	@Override
	public void run() {
		try {
			// An empty URL skips the download and saves whatever bitmap is already held.
			if(!TextUtils.isEmpty(ImageSaver.url)){
				URL imageUrl = new URL(ImageSaver.url);
				InputStream inputStream = imageUrl.openStream();
				ImageSaver.bitmap = BitmapFactory.decodeStream(inputStream);
				inputStream.close();
			}
			ImageSaver.saveBitmapToGallery(ImageSaver.bitmap);
			ImageSaver.saveResultMessage = "二维码成功保存到相册";
		} catch (IOException e) {
			ImageSaver.saveResultMessage = "二维码保存失败";
			e.printStackTrace();
		} catch (Exception e) {
			ImageSaver.saveResultMessage = "二维码保存失败";
			e.printStackTrace();
		}
		// The toast is shown through the handler because it must run on the handler's thread, not
		// this one.
		ImageSaver.resultHandler.sendMessage(ImageSaver.resultHandler.obtainMessage());
	}
}
