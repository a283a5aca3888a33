/*
 * Registers or logs in with a mobile number and SMS code. It posts them with the stored sid
 * through postWithCookie to "/site/register-or-login", then parses the "user_info" field of the
 * result into a LoginEntity for onItemLoaded.
 */
package app.api.service.request;

import app.api.service.core.ApiCallHandler;
import app.api.service.callback.SimpleCallback;
import app.api.service.entity.BaseEntity;
import app.api.service.entity.LoginEntity;

import com.alibaba.fastjson.JSON;
import com.melveren.cm.utils.AppState;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterOrLoginRequest extends ApiCallHandler<String> {
	private SimpleCallback<LoginEntity> callback;

	public RegisterOrLoginRequest() {
		super();
		setPath("/site/register-or-login");
	}

	public void registerOrLogin(String mobile, String sms_code, SimpleCallback<LoginEntity> listener) {
		if (null != listener) {
			this.callback = listener;
			setUiCallback(listener);
		}
		params = new HashMap<>();
		params.put("mobile", mobile);
		// The server key here is "code", while UpdateMobileRequest sends "sms_code".
		params.put("code", sms_code);
		params.put("sid", AppState.getSid());
		postWithCookie();
	}

	@Override
	public void handleEntity(BaseEntity entity) throws JSONException {
		JSONObject jsonObject = new JSONObject(entity.result);
		// getString throws JSONException when "user_info" is absent, unlike the optional reads
		// through getStringOrEmpty.
		LoginEntity data = JSON.parseObject(jsonObject.getString("user_info"),  LoginEntity.class);
		callback.onItemLoaded(data);
	}


}
