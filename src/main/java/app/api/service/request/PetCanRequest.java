/*
 * Posts pet_id to /user/pet-can and reports two fields of the result object, can and food, through
 * onPairLoaded.
 */
package app.api.service.request;

import app.api.service.callback.SimpleCallback;
import app.api.service.core.ApiCallHandler;
import app.api.service.entity.BaseEntity;
import app.api.service.entity.PetFileListEntity;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PetCanRequest extends ApiCallHandler<String> {

    public PetCanRequest() {
        setPath("/user/pet-can");
    }

    private SimpleCallback<String> callback;

    /**
     * The callback gets its answer only through onPairLoaded, not onItemLoaded, despite its String
     * type parameter.
     */
    public void checkPetCan(String petId, SimpleCallback<String> callback) {
        if (callback != null) {
            this.callback = callback;
            setUiCallback(callback);
        }
        params = new HashMap<String, String>();
        params.put("pet_id", petId);
        this.post();
    }

    @Override
    public void handleEntity(BaseEntity entity) throws JSONException {
        final PetFileListEntity petFileListEntity = JSON.parseObject(entity.result, PetFileListEntity.class);
        JSONObject json = new JSONObject(entity.result);
        // optString returns an empty string for a missing key, so a result such as {"can":3}
        // delivers "3" and "".
        String can = json.optString("can");
        String food = json.optString("food");
        callback.onPairLoaded(can, food);
    }

}
