/*
 * Exchanges a card by posting its id as "card_id" to "/user/exchange-card" and hands the raw
 * result string to onItemLoaded.
 */
package app.api.service.request;

import app.api.service.core.ApiCallHandler;
import app.api.service.callback.SimpleCallback;
import app.api.service.entity.BaseEntity;

import com.alibaba.fastjson.JSONException;

import java.util.HashMap;

public class ExchangeCardRequest extends ApiCallHandler<String> {
	private SimpleCallback<String> callback;

	public ExchangeCardRequest() {
		super();
		setPath("/user/exchange-card");
	}

	/**
	 * Each call replaces params with a fresh map, so nothing from an earlier call on the same
	 * instance is sent again.
	 */
	public void exchangeCard(String cardId, SimpleCallback<String> listener) {
		if (null != listener) {
			this.callback = listener;
			setUiCallback(listener);
		}
		params = new HashMap<>();
		params.put("card_id", cardId);
		post();
	}

	@Override
	public void handleEntity(BaseEntity entity) throws JSONException {
		callback.onItemLoaded(entity.result);
	}
}
