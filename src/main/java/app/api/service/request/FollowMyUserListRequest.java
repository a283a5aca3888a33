/*
 * Posts page and limit to /user/follow-my-user-list and delivers the JSON array result, parsed
 * into AttentionEntity items, through onListLoaded.
 */
package app.api.service.request;

import app.api.service.callback.SimpleCallback;
import app.api.service.core.ApiCallHandler;
import app.api.service.entity.AttentionEntity;
import app.api.service.entity.BaseEntity;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;

/**
 * 我的粉丝列表
 *
 */
public class FollowMyUserListRequest extends ApiCallHandler<String> {

	public FollowMyUserListRequest() {
		setPath("/user/follow-my-user-list");
	}

	private SimpleCallback<AttentionEntity> callback;

	public void getFollowMyUserList(int page, int limit, SimpleCallback<AttentionEntity> callback) {
		if (callback != null) {
			this.callback = callback;
			setUiCallback(callback);
		}
		params = new HashMap<String, String>();
		// Both integers are sent as decimal strings, so page 2 and limit 20 become "2" and "20";
		// the handler reports no total, only the list.
		params.put("page",String.valueOf(page));
		params.put("limit",String.valueOf(limit));
		this.post();
	}

	@Override
	public void handleEntity(BaseEntity entity) throws JSONException {
		List<AttentionEntity> list = JSON.parseArray(entity.result, AttentionEntity.class);


		callback.onListLoaded(list);
	}
}
