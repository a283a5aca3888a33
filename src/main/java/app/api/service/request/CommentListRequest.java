/*
 * Loads one page of comments for a moment, optionally under a parent comment, sorted by the given
 * mode. The "list" array in the result object becomes CommentsEntity items, each with its image
 * JSON expanded into imageArray, and the list goes to onListLoaded.
 */
package app.api.service.request;

import app.api.service.core.ApiCallHandler;
import app.api.service.callback.SimpleCallback;
import app.api.service.entity.BaseEntity;
import app.api.service.entity.CommentsEntity;
import app.api.service.entity.DynamicImage;

import com.alibaba.fastjson.JSON;
import com.melveren.cm.utils.AppUtils;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentListRequest extends ApiCallHandler<String> {
	private SimpleCallback<CommentsEntity> callback;

	public CommentListRequest() {
		super();
		setPath("/moment/comment-list");
	}

	public void fetchComments(String momentId, String parentId, String page, String sortMode, SimpleCallback<CommentsEntity> listener) {
		if (null != listener) {
			this.callback = listener;
			setUiCallback(listener);
		}
		params = new HashMap<>();
		params.put("momentId", momentId);
		// pid is sent only for a non-empty parentId, so a null or empty parentId leaves the key
		// out of the request entirely.
		if (AppUtils.isNotEmpty(parentId)) {
			params.put("pid", parentId);
		}
		params.put("page", page);
		params.put("limit", "20");
		params.put("sortMode", sortMode);
		post();
	}

	@Override
	public void handleEntity(BaseEntity entity) throws JSONException {
		JSONObject jsonObject = new JSONObject(entity.result);
		List<CommentsEntity> pages = JSON.parseArray(getStringOrEmpty(jsonObject, "list"), CommentsEntity.class);
		for (int i = 0; i < pages.size(); i++) {
			// Comments with no image text keep whatever imageArray they were parsed with rather
			// than getting a new list.
			if (AppUtils.isNotEmpty(pages.get(i).image)) {
				pages.get(i).imageArray = JSON.parseArray(pages.get(i).image, DynamicImage.class);
			}
		}
		callback.onListLoaded(pages);
	}
}
