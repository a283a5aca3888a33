/*
 * Fetches one moment by id from "/moment/moment-detail", parses the whole result string as a
 * single DynamicListEntity, expands its images JSON into imageArray, and delivers it through
 * onItemLoaded.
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

import org.json.JSONException;

public class MomentDetailRequest extends ApiCallHandler<String> {
	private SimpleCallback<DynamicListEntity> callback;

	public MomentDetailRequest() {
		super();
		setPath("/moment/moment-detail");
	}

	public void fetchDetail(String momentId, SimpleCallback<DynamicListEntity> listener) {
		if (null != listener) {
			this.callback = listener;
			setUiCallback(listener);
		}
		params = new HashMap<>();
		// The key here is "id", whereas the comment list request sends "momentId".
		params.put("id", momentId);
		post();
	}

	@Override
	public void handleEntity(BaseEntity entity) throws JSONException {
		DynamicListEntity detail = JSON.parseObject(entity.result, DynamicListEntity.class);
		// detail is used without a null check, so the result must be a JSON object; when images is
		// empty, imageArray keeps its parsed value.
		if (AppUtils.isNotEmpty(detail.images)) {
			detail.imageArray = JSON.parseArray(detail.images, DynamicImage.class);
		}
		
		callback.onItemLoaded(detail);
	}
}
