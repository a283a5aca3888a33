/*
 * Creates a reminder for a pet by posting to /user/new-pet-remind with postWithCookie, and returns
 * the unparsed result to onItemLoaded.
 */
package app.api.service.request;

import app.api.service.callback.SimpleCallback;
import app.api.service.core.ApiCallHandler;
import app.api.service.entity.BaseEntity;

import java.util.HashMap;

import org.json.JSONException;

public class NewPetRemindRequest extends ApiCallHandler<String> {

    public NewPetRemindRequest() {
        setPath("/user/new-pet-remind");
    }

    private SimpleCallback<String> callback;

    public void newPetRemind(String type, String petId, String date, String circulate, String description, SimpleCallback<String> callback) {
        if (callback != null) {
            this.callback = callback;
            setUiCallback(callback);
        }
        params = new HashMap<String, String>();
        // 类型 type
        // 宠物id pet_id
        // 提醒时间 remind_time
        // 重复次数 repeat_times
        // 提醒内容 mark
        params.put("type", type);
        params.put("pet_id", petId);
        // The caller's date, circulate and description arguments are sent under remind_time,
        // repeat_times and mark; all five values are put even when null.
        params.put("remind_time", date);
        params.put("repeat_times", circulate);
        params.put("mark", description);
        // This request uses postWithCookie rather than post, as the two SMS code requests do.
        this.postWithCookie();
    }

    @Override
    public void handleEntity(BaseEntity entity) throws JSONException {
        callback.onItemLoaded(entity.result);
    }
}
