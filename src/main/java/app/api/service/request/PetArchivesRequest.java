/*
 * Lists all pet records for a user_id from /user/pet-archives, parsing the JSON array result into
 * PetFileListEntity items for onListLoaded.
 */
package app.api.service.request;

import app.api.service.callback.SimpleCallback;
import app.api.service.core.ApiCallHandler;
import app.api.service.entity.BaseEntity;
import app.api.service.entity.PetFileListEntity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;

import java.util.HashMap;
import java.util.List;

public class PetArchivesRequest extends ApiCallHandler<String> {

    public PetArchivesRequest() {
        setPath("/user/pet-archives");
    }

    private SimpleCallback<PetFileListEntity> callback;

    public void getPetArchives(String userId, SimpleCallback<PetFileListEntity> callback) {
        if (callback != null) {
            this.callback = callback;
            setUiCallback(callback);
        }
        params = new HashMap<String, String>();
        // user_id is sent as given; a null value is still put into the map.
        params.put("user_id", userId);
        this.post();
    }

    @Override
    public void handleEntity(BaseEntity entity) throws JSONException {

        // The result must be a JSON array, whereas the single-record PetArchiveRequest parses an
        // object of the same type.
        final List<PetFileListEntity> petFileEntities = JSON.parseArray(entity.result, PetFileListEntity.class);
        callback.onListLoaded(petFileEntities);
    }
}
