/*
 * Asks /site/send-sms-code to send a code to a mobile number, posting with the cookie, and hands
 * the sid from the result to onItemLoaded.
 */
package app.api.service.request;

import app.api.service.callback.SimpleCallback;
import app.api.service.core.ApiCallHandler;
import app.api.service.entity.BaseEntity;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SendSmsCodeRequest extends ApiCallHandler<String> {

    public SendSmsCodeRequest() {
        setPath("/site/send-sms-code");
    }

    private SimpleCallback<String> callback;

    public void sendSmsCode(String mobile, String type, SimpleCallback<String> callback) {
        if (callback != null) {
            this.callback = callback;
            setUiCallback(callback);
        }
        params = new HashMap<String, String>();
        params.put("mobile", mobile);
        params.put("type", type);
        this.postWithCookie();
    }

    @Override
    public void handleEntity(BaseEntity entity) throws JSONException {
        JSONObject json = new JSONObject(entity.result);
        String s = "";
        // Without a sid key the callback receives an empty string, so a result of {} yields "".
        if (json.has("sid")) {
            s = json.optString("sid");
        }
        callback.onItemLoaded(s);
    }
}
