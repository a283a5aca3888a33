/*
 * Updates the user's avatar and username through /user/update-profile and returns the unparsed
 * result to onItemLoaded.
 */
package app.api.service.request;

import app.api.service.callback.SimpleCallback;
import app.api.service.core.ApiCallHandler;
import app.api.service.entity.BaseEntity;

import com.alibaba.fastjson.JSONException;
import com.melveren.cm.utils.AppUtils;

import java.util.HashMap;

public class UpdateProfileRequest extends ApiCallHandler<String> {

    public UpdateProfileRequest() {
        setPath("/user/update-profile");
    }

    private SimpleCallback<String> callback;

    public void updateProfile(String avatar, String username, SimpleCallback<String> callback) {
        if (callback != null) {
            this.callback = callback;
            setUiCallback(callback);
        }
        params = new HashMap<String, String>();
        // Each field is sent only when isNotEmpty holds. Passing just a new avatar leaves username
        // out, so the server receives avatar alone; with both empty, the map is posted empty.
        if (AppUtils.isNotEmpty(avatar)) {
            params.put("avatar", avatar);
        }
        if (AppUtils.isNotEmpty(username)) {
            params.put("username", username);
        }
        this.post();
    }

    @Override
    public void handleEntity(BaseEntity entity) throws JSONException {
        callback.onItemLoaded(entity.result);
    }
}
