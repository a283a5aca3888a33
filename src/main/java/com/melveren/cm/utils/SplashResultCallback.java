/*
 * Handles the splash details response for SplashLoader. A bare success or an error sets the
 * version type to 0 and broadcasts failure. When details arrive, it saves them and compares the
 * server version with the stored one as numbers. It then either starts a download, shows the
 * cached file, or reports failure, and in every case stores the new version.
 */
package com.melveren.cm.utils;

import app.api.service.callback.ActionCallback;
import app.api.service.entity.ResultErrorEntity;

import java.io.File;

class SplashResultCallback implements ActionCallback{

	final SplashLoader loader;

	SplashResultCallback(SplashLoader loader) {
		this.loader = loader;
	}

	@Override
	public void onComplete() {
	}

	@Override
	public void onSuccess(String tag) {
		PreferenceUtils.putInt(loader.context, "SPNewUtil.splash_version_type" + loader.areaId, 0);
		loader.loaded = true;
		loader.sendFailedBroadcast();
	}

	@Override
	public void onDetailsLoaded(String tag, String version, String url, String openTypeValue, String openType, String endTime,String areaId) {
		loader.loaded = true;
		loader.imageUrl = url;
		loader.versionNumber = version;
		loader.openType = openType;
		loader.openTypeValue = openTypeValue;
		loader.endTime = endTime;
		loader.areaId = areaId;
		// When the area id is reported empty it is set to "", which keeps every key built from it
		// below consistent.
		if (AppUtils.isEmpty(loader.areaId))
			loader.areaId = "";
		CacheHelper.putString(loader.context, "splash.area_id", loader.areaId);
		CacheHelper.putString(loader.context, "splash.open_type", loader.openType);
		CacheHelper.putString(loader.context, "splash.open_type_value", loader.openTypeValue);
		PreferenceUtils.putString(loader.context, "SPNewUtil.splash_image_endtime" + loader.areaId, loader.endTime);
		String localVersion = CacheHelper.getString(loader.context, "splashImageVersion" + loader.areaId, "0");
		double ver = 0.0D;
		double localVer = 0.0D;
		// A value that fails to parse stays at 0.0. Versions compare as numbers, so "1.10" and
		// "1.1" count as the same.
		try {
			ver = Double.valueOf(version);
			localVer = Double.valueOf(localVersion);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		// A new version with a URL sets type 1 and sends message 10 to start the download.
		if(!AppUtils.isEmpty(url)&&ver!=localVer){
			PreferenceUtils.putInt(loader.context, "SPNewUtil.splash_version_type" + loader.areaId, 1);
			loader.handler.sendEmptyMessage(10);
		}else if(!AppUtils.isEmpty(url)&&ver==localVer){
			File file = new File(AppState.splashImageDir + loader.areaId);
			boolean done = CacheHelper.getBoolean(loader.context, "splashImageDone" + loader.areaId, false);
			// True only when the file exists and the earlier download was marked done; otherwise
			// the image is downloaded again.
			if(file.exists() && (!file.exists() || done)){
				PreferenceUtils.putInt(loader.context, "SPNewUtil.splash_version_type" + loader.areaId, 0);
				loader.sendSuccessBroadcast();
			}else{
				PreferenceUtils.putInt(loader.context, "SPNewUtil.splash_version_type" + loader.areaId, 1);
				loader.handler.sendEmptyMessage(10);
			}
		}else{
			PreferenceUtils.putInt(loader.context, "SPNewUtil.splash_version_type" + loader.areaId, 0);
			loader.sendFailedBroadcast();
		}
		// The version is stored before any download finishes. If that download then fails, the
		// next run finds matching versions but a false done flag, so it downloads again.
		CacheHelper.putString(loader.context, "splashImageVersion" + loader.areaId, loader.versionNumber);		
	}

	@Override
	public void onError(ResultErrorEntity error) {
		// Treated like a response with no image: type 0, loaded set, failure broadcast.
		PreferenceUtils.putInt(loader.context, "SPNewUtil.splash_version_type" + loader.areaId, 0);
		loader.loaded = true;
		loader.sendFailedBroadcast();
	}

}
