/*
 * Loads the card list from /site/card-list with an empty parameter map, then parses the JSON array
 * result into SkinListEntity items for onListLoaded.
 */
package app.api.service.request;

import app.api.service.callback.SimpleCallback;
import app.api.service.core.ApiCallHandler;
import app.api.service.entity.BaseEntity;
import app.api.service.entity.SkinListEntity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;

import java.util.HashMap;
import java.util.List;

/**
 * 获取皮肤商店皮肤列表
 * 
 */
public class CardListRequest extends ApiCallHandler<String> {

	public CardListRequest() {
		setPath("/site/card-list");
	}

	private SimpleCallback<SkinListEntity> callback;

	public void getCardList(SimpleCallback<SkinListEntity> callback) {
		if (callback != null) {
			this.callback = callback;
			setUiCallback(callback);
		}
		// A fresh map on each call keeps parameters from any earlier post on this instance out of
		// the request.
		params = new HashMap<String, String>();
		this.post();
	}

	@Override
	public void handleEntity(BaseEntity entity) throws JSONException {
		List<SkinListEntity> list = JSON.parseArray(entity.result, SkinListEntity.class);
		callback.onListLoaded(list);
	}
}
