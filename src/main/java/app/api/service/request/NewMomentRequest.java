/*
 * Publishes a moment for a pet: it builds parameters from an IssueDynamicEntity plus the device
 * name, posts them to "/moment/new-moment", and hands the raw result string to onItemLoaded.
 */
package app.api.service.request;

import app.api.service.core.ApiCallHandler;
import app.api.service.callback.SimpleCallback;
import app.api.service.entity.BaseEntity;
import app.api.service.entity.IssueDynamicEntity;

import com.alibaba.fastjson.JSONException;
import com.melveren.cm.app.MainApplication;
import com.melveren.cm.utils.AppUtils;

import java.util.HashMap;

public class NewMomentRequest extends ApiCallHandler<String> {
	private SimpleCallback<String> callback;

	public NewMomentRequest() {
		super();
		setPath("/moment/new-moment");
	}

	public void publish(IssueDynamicEntity param, SimpleCallback<String> listener) {
		if (null != listener) {
			this.callback = listener;
			setUiCallback(listener);
		}
		params = new HashMap<>();
		params.put("pet_id", param.pet_id);
		// content, images and topic_id are optional and are left out when null or empty, while
		// pet_id and platform are always put, even when null.
		if (AppUtils.isNotEmpty(param.content)) {
			params.put("content", param.content);
		}
		if (AppUtils.isNotEmpty(param.images)) {
			params.put("images", param.images);
		}
		// The device name comes from the application context, so it is filled in here rather than
		// by the caller.
		params.put("device", AppUtils.getDeviceName(MainApplication.appContext));
		params.put("platform", param.platform);
		if (AppUtils.isNotEmpty(param.topic_id)) {
			params.put("topic_id", param.topic_id);
		}
		post();
	}

	@Override
	public void handleEntity(BaseEntity entity) throws JSONException {
		callback.onItemLoaded(entity.result);
	}
}
