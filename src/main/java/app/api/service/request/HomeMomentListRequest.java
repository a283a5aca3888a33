/*
 * Posts page and type to /moment/moment-list and turns the JSON answer into DynamicListEntity
 * items. fetchMoments stores the callback and builds params before calling post(). handleEntity
 * reads the answer's result text, parses the list, expands each item's images text into
 * imageArray, and gives the page count and items to the stored callback.
 */
package app.api.service.request;

import app.api.service.core.ApiCallHandler;
import app.api.service.callback.SimpleCallback;
import app.api.service.entity.BaseEntity;
import app.api.service.entity.DynamicImage;
import app.api.service.entity.DynamicListEntity;

import com.alibaba.fastjson.JSON;
import com.melveren.cm.utils.AppUtils;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeMomentListRequest extends ApiCallHandler<String> {
	private SimpleCallback<DynamicListEntity> callback;

	public HomeMomentListRequest() {
		super();
		setPath("/moment/moment-list");
	}

	public void fetchMoments(String page, String type, SimpleCallback<DynamicListEntity> listener) {
		// A null listener leaves any callback from an earlier call in place.
		if (null != listener) {
			this.callback = listener;
			setUiCallback(listener);
		}
		// A fresh map is built on each call, so parameters from a previous request never carry
		// over.
		params = new HashMap<>();
		params.put("page", page);
		params.put("type", type);
		post();
	}

	@Override
	public void handleEntity(BaseEntity entity) throws JSONException {
		JSONObject jsonObject = new JSONObject(entity.result);
		// page_count defaults to 1 and row_count to 0 when absent. For {"page_count":"4"},
		// pageCount is 4. A non-numeric value throws NumberFormatException.
		int pageCount = jsonObject.has("page_count") ? Integer.parseInt(jsonObject.optString("page_count")) : 1;
		int rowCount = jsonObject.has("row_count") ? Integer.parseInt(jsonObject.optString("row_count")) : 0;
		List<DynamicListEntity> pages = JSON.parseArray(getStringOrEmpty(jsonObject, "list"), DynamicListEntity.class);
		// Each item's images holds a JSON array string. Items where it is empty keep imageArray
		// unchanged.
		for (int i = 0; i < pages.size(); i++) {
			if (AppUtils.isNotEmpty(pages.get(i).images)) {
				pages.get(i).imageArray = JSON.parseArray(pages.get(i).images, DynamicImage.class);
			}
		}
		// onPageLoaded receives the same parsed list, with imageArray already filled, together
		// with pageCount.
		callback.onPageLoaded(pageCount, pages);
	}
}
