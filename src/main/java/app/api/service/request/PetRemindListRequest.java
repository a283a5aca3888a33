/*
 * Lists reminders from /user/pet-remind-list, optionally filtered by pet, and delivers the JSON
 * array result parsed into RemindListEntity items through onListLoaded.
 */
package app.api.service.request;

import app.api.service.callback.SimpleCallback;
import app.api.service.core.ApiCallHandler;
import app.api.service.entity.BaseEntity;
import app.api.service.entity.RemindListEntity;

import com.alibaba.fastjson.JSON;
import com.melveren.cm.utils.AppUtils;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;

public class PetRemindListRequest extends ApiCallHandler<String> {

    public PetRemindListRequest() {
        setPath("/user/pet-remind-list");
    }

    private SimpleCallback<RemindListEntity> callback;

    /**
     * A null callback keeps any earlier callback on this instance.
     */
    public void getPetRemindList(String petId, SimpleCallback<RemindListEntity> callback) {
        if (callback != null) {
            this.callback = callback;
            setUiCallback(callback);
        }
        params = new HashMap<String, String>();
        // When isNotEmpty is false for petId, pet_id is left out and the map is posted empty.
        if (AppUtils.isNotEmpty(petId)) {
            params.put("pet_id", petId);
        }
        this.post();
    }

    @Override
    public void handleEntity(BaseEntity entity) throws JSONException {
        List<RemindListEntity> list = JSON.parseArray(entity.result, RemindListEntity.class);
        callback.onListLoaded(list);
    }
}
