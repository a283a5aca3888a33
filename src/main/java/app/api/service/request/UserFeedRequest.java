/*
 * Posts pet_id and user_id to /user/feed and reports the user_be_feed_can_amount field of the
 * result as a string through onItemLoaded.
 */
package app.api.service.request;

import app.api.service.callback.SimpleCallback;
import app.api.service.core.ApiCallHandler;
import app.api.service.entity.BaseEntity;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class UserFeedRequest extends ApiCallHandler<String> {

    public UserFeedRequest() {
        setPath("/user/feed");
    }

    private SimpleCallback<String> callback;

    public void getUserFeed(String petId, String userId, SimpleCallback<String> callback) {
        if (callback != null) {
            this.callback = callback;
            setUiCallback(callback);
        }
        params = new HashMap<String, String>();
        // Both ids are put even when null.
        params.put("pet_id", petId);
        params.put("user_id", userId);
        this.post();
    }

    @Override
    public void handleEntity(BaseEntity entity) throws JSONException {
        JSONObject json = new JSONObject(entity.result);
        // When the key is missing the callback gets "0"; otherwise it gets the value as text, so
        // {"user_be_feed_can_amount":12} gives "12".
        String s = "0";
        if (json.has("user_be_feed_can_amount")) {
            s = json.optString("user_be_feed_can_amount");
        }
        callback.onItemLoaded(s);
    }
}
