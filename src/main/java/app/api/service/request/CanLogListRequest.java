/*
 * Requests one page of can log entries for a given type, 20 per page, and parses the result string
 * as a JSON array of CanGainLogEntity passed to onListLoaded.
 */
package app.api.service.request;

import app.api.service.core.ApiCallHandler;
import app.api.service.callback.SimpleCallback;
import app.api.service.entity.BaseEntity;
import app.api.service.entity.CanGainLogEntity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;

import java.util.HashMap;
import java.util.List;

public class CanLogListRequest extends ApiCallHandler<String> {
	private SimpleCallback<CanGainLogEntity> callback;

	public CanLogListRequest() {
		super();
		setPath("/user/can-log");
	}

	public void listCanLogs(String type, String page, SimpleCallback<CanGainLogEntity> listener) {
		if (null != listener) {
			this.callback = listener;
			setUiCallback(listener);
		}
		params = new HashMap<>();
		params.put("type", type);
		// The page size is fixed here, so callers choose only the page and the type.
		params.put("limit", "20");
		params.put("page", page);
		post();
	}

	@Override
	public void handleEntity(BaseEntity entity) throws JSONException {
		// The whole result string must be a JSON array, not an object that wraps one.
		List<CanGainLogEntity> data = JSON.parseArray(entity.result, CanGainLogEntity.class);
		callback.onListLoaded(data);
	}
}
