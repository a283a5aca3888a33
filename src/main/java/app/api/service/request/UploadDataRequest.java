/*
 * Posts a JSON string under "dataJson". When a response is handled, it overwrites the cached
 * STAT_ID entry with an empty JSON array, and no caller callback is involved.
 */
package app.api.service.request;

import app.api.service.core.ApiCallHandler;
import app.api.service.entity.BaseEntity;

import com.melveren.cm.app.MainApplication;
import com.melveren.cm.utils.CacheHelper;

import java.util.HashMap;

import org.json.JSONException;

public class UploadDataRequest extends ApiCallHandler<String> {

    public UploadDataRequest() {
        super();
        setPath("9");
    }

    public void uploadData(String dataJson) {
        params = new HashMap<>();
        params.put("dataJson", dataJson);
        post();
    }

    @Override
    public void handleEntity(BaseEntity entity) throws JSONException {
        // The reset happens in handleEntity and not in uploadData, so the cached entry stays
        // unchanged until a response is handled.
        CacheHelper.putString(MainApplication.appContext, CacheHelper.STAT_ID, "[]");
    }
}
