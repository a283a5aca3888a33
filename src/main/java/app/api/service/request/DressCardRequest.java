/*
 * Posts a pet id and a card id to "/user/dress-card" and forwards the server's result string
 * unchanged to onItemLoaded.
 */
package app.api.service.request;

import app.api.service.core.ApiCallHandler;
import app.api.service.callback.SimpleCallback;
import app.api.service.entity.BaseEntity;

import com.alibaba.fastjson.JSONException;

import java.util.HashMap;

public class DressCardRequest extends ApiCallHandler<String> {
	private SimpleCallback<String> callback;

	public DressCardRequest() {
		super();
		setPath("/user/dress-card");
	}

	public void dressCard(String petId, String cardId, SimpleCallback<String> listener) {
		if (null != listener) {
			this.callback = listener;
			setUiCallback(listener);
		}
		params = new HashMap<>();
		// The server reads the snake_case keys "pet_id" and "card_id", so renaming them changes
		// what the request means to it.
		params.put("pet_id", petId);
		params.put("card_id", cardId);
		post();
	}

	@Override
	public void handleEntity(BaseEntity entity) throws JSONException {
		callback.onItemLoaded(entity.result);
	}
}
