/*
 * Fetches one reminder's details from /user/pet-remind by id and type, and delivers the result
 * object parsed into a RemindDetailsEntity through onItemLoaded.
 */
package app.api.service.request;

import app.api.service.callback.SimpleCallback;
import app.api.service.core.ApiCallHandler;
import app.api.service.entity.BaseEntity;
import app.api.service.entity.RemindDetailsEntity;

import com.alibaba.fastjson.JSON;
import com.melveren.cm.utils.AppUtils;

import java.util.HashMap;

import org.json.JSONException;

public class PetRemindRequest extends ApiCallHandler<String> {

    public PetRemindRequest() {
        setPath("/user/pet-remind");
    }

    private SimpleCallback<RemindDetailsEntity> callback;

    public void getPetRemind(String id, String type, SimpleCallback<RemindDetailsEntity> callback) {
        if (callback != null) {
            this.callback = callback;
            setUiCallback(callback);
        }
        params = new HashMap<String, String>();
        // id is optional and is dropped when isNotEmpty is false, while type is always put, even
        // if null.
        if (AppUtils.isNotEmpty(id)) {
            params.put("id", id);
        }
        params.put("type", type);
        this.post();
    }

    @Override
    public void handleEntity(BaseEntity entity) throws JSONException {
        // The result must be a JSON object; parseObject maps its fields onto RemindDetailsEntity
        // by name.
        RemindDetailsEntity remind = JSON.parseObject(entity.result, RemindDetailsEntity.class);
        callback.onItemLoaded(remind);
    }
}
