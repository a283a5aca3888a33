/*
 * Posts page and limit to /user/my-follow-pet-list, logs the raw result, and delivers it through
 * onListLoaded after parsing it as an AttentionEntity array.
 */
package app.api.service.request;

import app.api.service.callback.SimpleCallback;
import app.api.service.core.ApiCallHandler;
import app.api.service.entity.AttentionEntity;
import app.api.service.entity.BaseEntity;

import com.alibaba.fastjson.JSON;
import com.melveren.cm.utils.LogUtils;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;

/**
 * 我关注的列表
 *
 */
public class MyFollowPetListRequest extends ApiCallHandler<String> {

	public MyFollowPetListRequest() {
		setPath("/user/my-follow-pet-list");
	}

	private SimpleCallback<AttentionEntity> callback;

	public void getMyFollowPetList(int page, int limit, SimpleCallback<AttentionEntity> callback) {
		if (callback != null) {
			this.callback = callback;
			setUiCallback(callback);
		}
		params = new HashMap<String, String>();
		// Page and limit go out as decimal strings, so page 1 with limit 10 sends "1" and "10".
		params.put("page",String.valueOf(page));
		params.put("limit", String.valueOf(limit));
		this.post();
	}

	@Override
	public void handleEntity(BaseEntity entity) throws JSONException {
		// The debug log runs before parsing, so the raw text is recorded even when parseArray then
		// throws.
		LogUtils.debug("attention===", entity.result);
		List<AttentionEntity> list = JSON.parseArray(entity.result, AttentionEntity.class);

		callback.onListLoaded(list);
	}
}
