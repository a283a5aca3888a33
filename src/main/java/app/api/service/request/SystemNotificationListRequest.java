/*
 * Loads one page of system notifications from /user/system-notification-list; the list field of
 * the result object is parsed into SystemMessageListEntity items for onListLoaded.
 */
package app.api.service.request;

import app.api.service.callback.SimpleCallback;
import app.api.service.core.ApiCallHandler;
import app.api.service.entity.BaseEntity;
import app.api.service.entity.SystemMessageListEntity;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SystemNotificationListRequest extends ApiCallHandler<String> {

    public SystemNotificationListRequest() {
        setPath("/user/system-notification-list");
    }

    private SimpleCallback<SystemMessageListEntity> callback;

    public void getSystemNotificationList(String page, SimpleCallback<SystemMessageListEntity> callback) {
        if (callback != null) {
            this.callback = callback;
            setUiCallback(callback);
        }
        params = new HashMap<String, String>();
        // page is passed as a string exactly as the caller formats it.
        params.put("page", page);
        this.post();
    }

    @Override
    public void handleEntity(BaseEntity entity) throws JSONException {
        // Only list is read, so callers see no page count, unlike MomentListRequest, which reports
        // page_count.
        String result = getStringOrEmpty(new JSONObject(entity.result), "list");
        List<SystemMessageListEntity> list = JSON.parseArray(result, SystemMessageListEntity.class);
        callback.onListLoaded(list);
    }
}
