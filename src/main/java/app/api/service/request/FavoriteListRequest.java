/*
 * Fetches one page of favorited moments of a given type. The result object supplies a page count
 * and a "list" array parsed into DynamicListEntity items, and each item's images JSON is expanded
 * into imageArray before the page count and list go to onPageLoaded.
 */
package app.api.service.request;

import app.api.service.core.ApiCallHandler;
import app.api.service.callback.SimpleCallback;
import app.api.service.entity.BaseEntity;
import app.api.service.entity.DynamicImage;
import app.api.service.entity.DynamicListEntity;

import com.alibaba.fastjson.JSON;
import com.melveren.cm.utils.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FavoriteListRequest extends ApiCallHandler<String> {
	private SimpleCallback<DynamicListEntity> callback;

	public FavoriteListRequest() {
		super();
		setPath("/moment/favorite-list");
	}

	public void fetchFavorites(String page, String type, SimpleCallback<DynamicListEntity> listener) {
		if (null != listener) {
			this.callback = listener;
			setUiCallback(listener);
		}
		params = new HashMap<>();
		params.put("page", page);
		params.put("type", type);
		post();
	}

	@Override
	public void handleEntity(BaseEntity entity) throws JSONException {
		JSONObject jsonObject = new JSONObject(entity.result);
		// Both counts are read as strings and then parsed, so "3" gives 3; a missing key gives 1
		// page and 0 rows, and non-numeric text throws NumberFormatException.
		int pageCount = jsonObject.has("page_count") ? Integer.parseInt(jsonObject.optString("page_count")) : 1;
		int rowCount = jsonObject.has("row_count") ? Integer.parseInt(jsonObject.optString("row_count")) : 0;
		// This empty list is replaced by the parsed list only when the result text is non-empty.
		List<DynamicListEntity> pages = new ArrayList<>();
		if (AppUtils.isNotEmpty(entity.result)) {
			pages = JSON.parseArray(getStringOrEmpty(jsonObject, "list"), DynamicListEntity.class);
			for (int i = 0; i < pages.size(); i++) {
				if (AppUtils.isNotEmpty(pages.get(i).images)) {
					pages.get(i).imageArray = JSON.parseArray(pages.get(i).images, DynamicImage.class);
				}
			}
		}
		callback.onPageLoaded(pageCount, pages);
	}
}
