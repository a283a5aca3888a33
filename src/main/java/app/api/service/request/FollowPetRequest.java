/*
 * Posts a pet id and a follow status to "/moment/follow-pet" and passes the server's raw result
 * string to onItemLoaded.
 */
package app.api.service.request;

import app.api.service.core.ApiCallHandler;
import app.api.service.callback.SimpleCallback;
import app.api.service.entity.BaseEntity;

import java.util.HashMap;

import org.json.JSONException;

public class FollowPetRequest extends ApiCallHandler<String> {
	private SimpleCallback<String> callback;

	public FollowPetRequest() {
		super();
		setPath("/moment/follow-pet");
	}

	public void follow(String petId, String status, SimpleCallback<String> listener) {
		if (null != listener) {
			this.callback = listener;
			setUiCallback(listener);
		}
		// A new map per call keeps one instance reusable without stale keys from a previous call.
		params = new HashMap<>();
		params.put("pet_id", petId);
		params.put("status", status);
		post();
	}

	@Override
	public void handleEntity(BaseEntity entity) throws JSONException {
		callback.onItemLoaded(entity.result);
	}
}
