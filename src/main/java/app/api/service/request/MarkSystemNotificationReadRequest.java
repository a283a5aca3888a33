/*
 * Posts an empty parameter map to /user/mark-system-notification-as-read and passes the unparsed
 * result string to onItemLoaded.
 */
package app.api.service.request;

import app.api.service.callback.SimpleCallback;
import app.api.service.core.ApiCallHandler;
import app.api.service.entity.BaseEntity;

import java.util.HashMap;

import org.json.JSONException;

public class MarkSystemNotificationReadRequest extends ApiCallHandler<String> {

    public MarkSystemNotificationReadRequest() {
        setPath("/user/mark-system-notification-as-read");
    }

    private SimpleCallback<String> callback;

    /**
     * No notification id is sent, so the request names no single notification; a null callback
     * keeps any earlier one.
     */
    public void markSystemNotificationAsRead(SimpleCallback<String> callback) {
        if (callback != null) {
            this.callback = callback;
            setUiCallback(callback);
        }
        params = new HashMap<String, String>();
        this.post();
    }

    @Override
    public void handleEntity(BaseEntity entity) throws JSONException {
        callback.onItemLoaded(entity.result);
    }
}
