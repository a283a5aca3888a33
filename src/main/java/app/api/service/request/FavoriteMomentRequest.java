/*
 * Sets the favorite status of a target of a given type by posting type, target_id and status to
 * "/moment/favorite", then hands the raw result string to onItemLoaded.
 */
package app.api.service.request;

import app.api.service.core.ApiCallHandler;
import app.api.service.callback.SimpleCallback;
import app.api.service.entity.BaseEntity;

import java.util.HashMap;

import org.json.JSONException;

public class FavoriteMomentRequest extends ApiCallHandler<String> {
	private SimpleCallback<String> callback;

	public FavoriteMomentRequest() {
		super();
		setPath("/moment/favorite");
	}

	/**
	 * status is sent exactly as given, and no value is checked here.
	 */
	public void setFavorite(String type, String targetId, String status, SimpleCallback<String> listener) {
		if (null != listener) {
			this.callback = listener;
			setUiCallback(listener);
		}
		params = new HashMap<>();
		params.put("type", type);
		params.put("target_id", targetId);
		params.put("status", status);
		post();
	}

	@Override
	public void handleEntity(BaseEntity entity) throws JSONException {
		callback.onItemLoaded(entity.result);
	}
}
