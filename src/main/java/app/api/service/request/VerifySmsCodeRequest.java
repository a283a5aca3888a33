/*
 * Checks an SMS code against /site/verify-sms-code, posting with the cookie, and hands the sid
 * found in the result to onItemLoaded.
 */
package app.api.service.request;

import app.api.service.callback.SimpleCallback;
import app.api.service.core.ApiCallHandler;
import app.api.service.entity.BaseEntity;

import com.melveren.cm.utils.AppState;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class VerifySmsCodeRequest extends ApiCallHandler<String> {

    public VerifySmsCodeRequest() {
        setPath("/site/verify-sms-code");
    }

    private SimpleCallback<String> callback;

    public void verifySmsCode(String mobile, String code, String type, SimpleCallback<String> callback) {

        if (callback != null) {
            this.callback = callback;
            setUiCallback(callback);
        }
        params = new HashMap<String, String>();
        params.put("mobile", mobile);
        params.put("code", code);
        // sid is read from AppState when the request is built rather than passed by the caller, so
        // whatever AppState holds at that moment is sent.
        params.put("sid", AppState.getSid());
        params.put("type", type);
        this.postWithCookie();
    }

    @Override
    public void handleEntity(BaseEntity entity) throws JSONException {
        JSONObject json = new JSONObject(entity.result);
        String s = "";
        // A result without sid gives the callback an empty string.
        if (json.has("sid")) {
            s = json.optString("sid");
        }
        callback.onItemLoaded(s);
    }
}
