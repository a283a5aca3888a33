/*
 * Fetches one pet's record by pet_id from /user/pet-archive and delivers the result object, parsed
 * into a PetFileListEntity, through onItemLoaded.
 */
package app.api.service.request;

import app.api.service.callback.SimpleCallback;
import app.api.service.core.ApiCallHandler;
import app.api.service.entity.BaseEntity;
import app.api.service.entity.PetFileListEntity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;

import java.util.HashMap;

public class PetArchiveRequest extends ApiCallHandler<String> {

    public PetArchiveRequest() {
        setPath("/user/pet-archive");
    }

    private SimpleCallback<PetFileListEntity> callback;

    /**
     * A null callback keeps any callback set by an earlier call on this instance.
     */
    public void getPetArchive(String petId, SimpleCallback<PetFileListEntity> callback) {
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
        // The result must be a JSON object here, whereas the plural PetArchivesRequest parses an
        // array of the same entity type.
        final PetFileListEntity petFileListEntity = JSON.parseObject(entity.result, PetFileListEntity.class);
        callback.onItemLoaded(petFileListEntity);
    }
}
