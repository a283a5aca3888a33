/*
 * Changes the account's mobile number. It posts the new number, its SMS code and the stored sid
 * through postWithCookie to "/user/update-mobile" and hands the raw result to onItemLoaded.
 */
package app.api.service.request;

import app.api.service.core.ApiCallHandler;
import app.api.service.callback.SimpleCallback;
import app.api.service.entity.BaseEntity;

import com.melveren.cm.utils.AppState;

import java.util.HashMap;

import org.json.JSONException;

public class UpdateMobileRequest extends ApiCallHandler<String> {
	private SimpleCallback<String> callback;

	public UpdateMobileRequest() {
		super();
		setPath("/user/update-mobile");
	}

	public void updateMobile(String mobile, String smsCode, SimpleCallback<String> listener) {
		if (null != listener) {
			this.callback = listener;
			setUiCallback(listener);
		}
		params = new HashMap<>();
		params.put("mobile", mobile);
		params.put("sms_code", smsCode);
		// sid is read from AppState at call time, so it is whatever session id is stored at that
		// moment.
		params.put("sid", AppState.getSid());
		postWithCookie();
	}

	@Override
	public void handleEntity(BaseEntity entity) throws JSONException {
		callback.onItemLoaded(entity.result);
	}
}
