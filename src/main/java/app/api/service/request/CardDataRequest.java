/*
 * Fetches one card by id from /site/card-data. getCardData posts card_id, and the parsed response
 * reaches the caller's onItemLoaded as a single SkinListEntity.
 */
package app.api.service.request;

import app.api.service.callback.SimpleCallback;
import app.api.service.core.ApiCallHandler;
import app.api.service.entity.BaseEntity;
import app.api.service.entity.SkinListEntity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;

import java.util.HashMap;

/**
 * 获取皮肤数据详情
 *
 */
public class CardDataRequest extends ApiCallHandler<String> {

	public CardDataRequest() {
		setPath("/site/card-data");
	}

	private SimpleCallback<SkinListEntity> callback;

	/**
	 * Stores the callback only when it is non-null, so a null argument keeps whatever callback an
	 * earlier call on this instance set.
	 */
	public void getCardData(String cardId,SimpleCallback<SkinListEntity> callback) {
		if (callback != null) {
			this.callback = callback;
			setUiCallback(callback);
		}
		params = new HashMap<String, String>();
		params.put("card_id",cardId);
		this.post();
	}

	@Override
	public void handleEntity(BaseEntity entity) throws JSONException {
		SkinListEntity card=JSON.parseObject(entity.result,SkinListEntity.class);
		callback.onItemLoaded(card);
	}
}
