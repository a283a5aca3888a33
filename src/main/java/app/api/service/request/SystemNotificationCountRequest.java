/*
 * Fetches the unread system notification count from /user/system-notification-count and passes it
 * as a string to onItemLoaded.
 */
package app.api.service.request;

import app.api.service.callback.SimpleCallback;
import app.api.service.core.ApiCallHandler;
import app.api.service.entity.BaseEntity;

import com.melveren.cm.utils.LogUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SystemNotificationCountRequest extends ApiCallHandler<String> {

    public SystemNotificationCountRequest() {
        setPath("/user/system-notification-count");
    }

    private SimpleCallback<String> callback;

    public void getSystemNotificationCount(SimpleCallback<String> callback) {
        if (callback != null) {
            this.callback = callback;
            setUiCallback(callback);
        }
        params = new HashMap<String, String>();
        this.post();
    }

    @Override
    public void handleEntity(BaseEntity entity) throws JSONException {
        JSONObject json = new JSONObject(entity.result);
        // The default "0" covers a result without unread_notification_count, while
        // {"unread_notification_count":4} gives "4".
        String s = "0";
        // The raw result is logged before the key is read.
        LogUtils.debug("sssssssssss=", entity.result);
        if (json.has("unread_notification_count")) {
            s = json.optString("unread_notification_count");
        }
        callback.onItemLoaded(s);
    }
}
