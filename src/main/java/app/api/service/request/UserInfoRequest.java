/*
 * Fetches the user profile from /user/user-info with no parameters and delivers the result object,
 * parsed into a UserInfoEntity, through onItemLoaded.
 */
package app.api.service.request;

import app.api.service.callback.SimpleCallback;
import app.api.service.core.ApiCallHandler;
import app.api.service.entity.BaseEntity;
import app.api.service.entity.UserInfoEntity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;

import java.util.HashMap;

public class UserInfoRequest extends ApiCallHandler<String> {

    public UserInfoRequest() {
        setPath("/user/user-info");
    }

    private SimpleCallback<UserInfoEntity> callback;

    public void getUserInfo(SimpleCallback<UserInfoEntity> callback) {
        if (callback != null) {
            this.callback = callback;
            setUiCallback(callback);
        }
        // No user id is sent, so nothing in params selects which profile comes back.
        params = new HashMap<String, String>();
        this.post();
    }

    @Override
    public void handleEntity(BaseEntity entity) throws JSONException {
        // The result must be a JSON object for parseObject.
        UserInfoEntity user = JSON.parseObject(entity.result, UserInfoEntity.class);
        callback.onItemLoaded(user);
    }
}
