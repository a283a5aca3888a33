/*
 * Posts a vote for a target to "/moment/vote" and passes the raw result string to onItemLoaded.
 */
package app.api.service.request;

import app.api.service.core.ApiCallHandler;
import app.api.service.callback.SimpleCallback;
import app.api.service.entity.BaseEntity;

import java.util.HashMap;

import org.json.JSONException;

public class VoteRequest extends ApiCallHandler<String> {
	private SimpleCallback<String> callback;

	public VoteRequest() {
		super();
		setPath("/moment/vote");
	}

	public void vote(String targetId, String type, String status, SimpleCallback<String> listener) {
		if (null != listener) {
			this.callback = listener;
			setUiCallback(listener);
		}
		params = new HashMap<>();
		// The argument names differ from the keys: type is sent as "target_type" and status as
		// "action_type".
		params.put("target_id", targetId);
		params.put("target_type", type);
		params.put("action_type", status);
		post();
	}

	@Override
	public void handleEntity(BaseEntity entity) throws JSONException {
		callback.onItemLoaded(entity.result);
	}
}
