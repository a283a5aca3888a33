/*
 * Fetches the user's can data from "/user/can-data" with an empty parameter map and hands the raw
 * result string, unparsed, to the listener's onItemLoaded.
 */
package app.api.service.request;

import app.api.service.core.ApiCallHandler;
import app.api.service.callback.SimpleCallback;
import app.api.service.entity.BaseEntity;

import com.alibaba.fastjson.JSONException;

import java.util.HashMap;

public class CanDataRequest extends ApiCallHandler<String> {
	private SimpleCallback<String> callback;

	public CanDataRequest() {
		super();
		setPath("/user/can-data");
	}

	/**
	 * The callback field is set only when listener is non-null, and handleEntity reads that field
	 * when the response arrives.
	 */
	public void fetchCanData(SimpleCallback<String> listener) {
		if (null != listener) {
			this.callback = listener;
			setUiCallback(listener);
		}
		params = new HashMap<>();
		post();
	}

	@Override
	public void handleEntity(BaseEntity entity) throws JSONException {
		callback.onItemLoaded(entity.result);
	}
}
