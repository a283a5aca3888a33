/*
 * Decodes an image file into an ARGB_8888 bitmap in two passes over the file: a bounds-only pass,
 * then a full decode. Any exception or OutOfMemoryError ends decoding and returns null.
 */
package com.melveren.cm.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;

public class BitmapDecoder {
	
	public static Bitmap decodeBitmap(File filePath){
		Bitmap bm = null;
		BitmapFactory.Options factoryOptions = new BitmapFactory.Options();
		// In this pass decodeStream only fills in the option fields and returns null.
		factoryOptions.inJustDecodeBounds = true;
		try {
			try (FileInputStream in = new FileInputStream(filePath)) {
				bm = BitmapFactory.decodeStream(in, null, factoryOptions);
			}
			factoryOptions.inJustDecodeBounds = false;
			// A sample size of 0 or less is treated as 1, so the image is decoded at full
			// resolution.
			factoryOptions.inSampleSize = 0;
			factoryOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
			factoryOptions.inPurgeable = true;
			factoryOptions.inInputShareable = true;
			try (FileInputStream in = new FileInputStream(filePath)) {
				bm = BitmapFactory.decodeStream(in, null, factoryOptions);
			}
		} catch (Exception e) {
			// 解码失败时返回已得到的结果
		} catch (OutOfMemoryError e) {
			// 内存不足时同样返回已得到的结果
		}
		return bm;
	}
}
