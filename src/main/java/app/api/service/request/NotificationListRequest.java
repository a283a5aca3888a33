/*
 * Loads one page of notifications, and the result object's "count" together with its "list" array
 * of MessageInformEntity items go to onPageLoaded.
 */
package app.api.service.request;

import app.api.service.core.ApiCallHandler;
import app.api.service.callback.SimpleCallback;
import app.api.service.entity.BaseEntity;
import app.api.service.entity.MessageInformEntity;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationListRequest extends ApiCallHandler<String> {
	private SimpleCallback<MessageInformEntity> callback;

	public NotificationListRequest() {
		super();
		setPath("/user/notification-list");
	}

	public void fetchNotifications(String page, SimpleCallback<MessageInformEntity> listener) {
		if (null != listener) {
			this.callback = listener;
			setUiCallback(listener);
		}
		params = new HashMap<>();
		// Only the page number is sent, and no page size is set here.
		params.put("page", page);
		post();
	}

	@Override
	public void handleEntity(BaseEntity entity) throws JSONException {
		JSONObject jsonObject = new JSONObject(entity.result);
		// "count" is parsed from its string form, so "12" gives 12; a missing key gives 0, and
		// non-numeric text throws NumberFormatException.
		int count = jsonObject.has("count") ? Integer.parseInt(jsonObject.optString("count")) : 0;
		List<MessageInformEntity> pages = JSON.parseArray(getStringOrEmpty(jsonObject, "list"), MessageInformEntity.class);
		callback.onPageLoaded(count, pages);
	}
}
