/*
 * Loads one page of moments for a pet from /moment/moment-list. handleEntity reads the page count
 * from the result object and parses its list field into DynamicListEntity items. It then expands
 * each item's images JSON string into imageArray and reports the page count with the list through
 * onPageLoaded.
 */
package app.api.service.request;

import app.api.service.callback.SimpleCallback;
import app.api.service.core.ApiCallHandler;
import app.api.service.entity.BaseEntity;
import app.api.service.entity.DynamicImage;
import app.api.service.entity.DynamicListEntity;

import com.alibaba.fastjson.JSON;
import com.melveren.cm.utils.AppUtils;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MomentListRequest extends ApiCallHandler<String> {

    public MomentListRequest() {
        setPath("/moment/moment-list");
    }

    private SimpleCallback<DynamicListEntity> callback;

    public void getMomentList(String page, String petId, SimpleCallback<DynamicListEntity> callback) {
        if (callback != null) {
            this.callback = callback;
            setUiCallback(callback);
        }
        // page and petId are sent as given, including null values, which HashMap accepts.
        params = new HashMap<String, String>();

        params.put("page", page);
        params.put("petId", petId);
        this.post();
    }

    @Override
    public void handleEntity(BaseEntity entity) throws JSONException {
        JSONObject json = new JSONObject(entity.result);
        int total = 1;
        // A missing page_count leaves total at 1; a present value is read as text and parsed, so 5
        // or "5" both give 5.
        if (json.has("page_count")) {
            total = Integer.parseInt(json.optString("page_count"));
        }
        int rowCount = 1;
        if (json.has("row_count")) {
            rowCount = Integer.parseInt(json.optString("row_count"));
        }
        List<DynamicListEntity> list = JSON.parseArray(getStringOrEmpty(json, "list"), DynamicListEntity.class);
        for (int i = 0; i < list.size(); i++) {
            DynamicListEntity dynamicListEntity = list.get(i);
            // Items whose images string is empty are left without a parsed imageArray.
            if (AppUtils.isNotEmpty(dynamicListEntity.images)) {
                dynamicListEntity.imageArray = JSON.parseArray(dynamicListEntity.images, DynamicImage.class);
            }
        }

        callback.onPageLoaded(total, list);
    }
}
