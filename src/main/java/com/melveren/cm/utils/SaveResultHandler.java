/*
 * Shows ImageSaver's latest result message as a toast whenever it receives any message.
 */
package com.melveren.cm.utils;

import android.os.Handler;
import android.os.Message;

final class SaveResultHandler extends Handler {

	@Override
	public void handleMessage(Message msg) {
		ToastUtils.showToast(ImageSaver.appContext, ImageSaver.saveResultMessage);
	}
}
