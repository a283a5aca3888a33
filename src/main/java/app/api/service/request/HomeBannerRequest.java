/*
 * Loads home banners from "/site/banner" with no parameters, reads the "banner_data" field of the
 * result object as a JSON array of HomeBannerListEntity, and passes it to onListLoaded.
 */
package app.api.service.request;

import app.api.service.core.ApiCallHandler;
import app.api.service.callback.SimpleCallback;
import app.api.service.entity.BaseEntity;
import app.api.service.entity.HomeBannerListEntity;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeBannerRequest extends ApiCallHandler<String> {
	private SimpleCallback<HomeBannerListEntity> callback;

	public HomeBannerRequest() {
		super();
		setPath("/site/banner");
	}

	public void fetchBanners(SimpleCallback<HomeBannerListEntity> listener) {
		if (null != listener) {
			this.callback = listener;
			setUiCallback(listener);
		}
		params = new HashMap<>();
		post();
	}

	@Override
	public void handleEntity(BaseEntity entity) throws JSONException {
		// Result text that is not a JSON object makes the org.json constructor throw
		// JSONException, which handleEntity declares to its caller.
		JSONObject jsonObject = new JSONObject(entity.result);
		List<HomeBannerListEntity> banners = JSON.parseArray(getStringOrEmpty(jsonObject, "banner_data"), HomeBannerListEntity.class);
		callback.onListLoaded(banners);
	}
}
