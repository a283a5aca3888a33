/*
 * Adapts the request machinery to a screen-level ResponseCallback. The handler is its own result
 * listener, so dispatchState parses each OkGo result and calls onStart, onSuccess, onMessage or
 * onError here, and these forward to the UI callback. A response status of 1 is parsed into an
 * entity for the subclass's handleEntity, and any other status becomes a cached error entity.
 * Subclasses set params and a path before posting.
 */
package app.api.service.core;

import android.content.Intent;

import app.api.net.ApiConfig;
import app.api.net.ResponseParser;
import app.api.service.callback.ResponseCallback;
import app.api.service.entity.BaseEntity;
import app.api.service.entity.ResultErrorEntity;

import com.melveren.cm.activity.mine.RegisterActivity;
import com.melveren.cm.app.MainApplication;
import com.melveren.cm.utils.ErrorCacheUtils;
import com.melveren.cm.utils.PreferenceUtils;
import com.melveren.cm.utils.AppUtils;
import com.melveren.cm.utils.ToastUtils;

import java.io.IOException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ApiCallHandler<T> extends BaseApiRequest<T>
		implements ApiCallback.ResultListener<T> {

	/**
	 * Request fields returned as they are by getParams; copyParams in the base class reads their
	 * keys, so this must hold a non-null map before post is called.
	 */
	public Map<String, String> params;
	private ResponseCallback uiCallback;

	public ApiCallHandler() {
		// Registering this object as the listener routes every dispatchState callback into the
		// overrides below instead of to an outside listener.
		setListener(this);
		setHost(ApiConfig.deviceInfo());
	}

	protected void setPath(String path) {
		// The realm is read when setPath runs, so a later change to ApiConfig.currentRealm does
		// not affect a URL that is already set.
		String realm = ApiConfig.currentRealm;
		setUrl(realm + path);
	}

	@Override
	protected Map<String, String> getParams() throws IOException {
		return params;
	}

	protected <TH extends ResponseCallback> void setUiCallback(TH listener) {
		this.uiCallback = listener;
	}

	@Override
	public void onStart() {
		if (uiCallback != null) {
			uiCallback.onComplete();
		}
	}

	@Override
	public void onError(ResultErrorEntity errorEntity) {
		// The -99 redirect below is nested inside this null check, so a handler without a UI
		// callback neither reports the error nor sends the user to RegisterActivity.
		if (uiCallback != null) {
			uiCallback.onError(errorEntity);
			// status -99: login expired, send the user back to the login page
			if (AppUtils.isNotEmpty(errorEntity.status)) {
				if ("-99".equals(errorEntity.status)) {
					// Redirects only when AppUtils.isLoggedIn() is true. Preferences are
					// cleared before the login activity starts.
					if (AppUtils.isLoggedIn()) {
						PreferenceUtils.clear(MainApplication.appContext);
						ToastUtils.showToast(MainApplication.appContext, "登录失效，请重新登录！");
						Intent intent = new Intent(MainApplication.appContext, RegisterActivity.class);
						// The intent is started from the application context rather than an
						// activity, which Android allows only with FLAG_ACTIVITY_NEW_TASK.
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						MainApplication.appContext.startActivity(intent);
					}
				}
			}
		}
	}

	@Override
	public void onMessage(String message) {
		if (uiCallback != null) {
			uiCallback.onSuccess(message);
		}
	}

	@Override
	public void onSuccess(BaseEntity entity) {
		// A JSONException thrown while the subclass reads the entity becomes a -101 parse error
		// entity, which is cached and then passed through onError to the UI.
		try {
			handleEntity(entity);
		} catch (JSONException e) {
			e.printStackTrace();
			onError(buildParseErrorFromThrowable(e));
		}
	}

	/**
	 * Subclass hook that receives the entity parsed from a status-1 response; it may throw
	 * JSONException while reading fields.
	 */
	public abstract void handleEntity(BaseEntity entity) throws JSONException;

	@Override
	public void dispatchState(int what) {
		switch (what) {
			case STATE_START:
				try {
					if (listener != null) {
						listener.onStart();
					}
				} catch (Exception e) {
					// In every state branch, a JSONException becomes a -101 parse error, while any
					// other exception is reported as a message built from its cause and saved
					// together with the URL and parameters.
					if (e instanceof JSONException) {
						if (listener != null) {
							listener.onError(buildParseError(e.getCause(),
									getResponseBody().toString()));
						}
					} else {
						if (listener != null) {
							listener
									.onMessage(ErrorCacheUtils.getErrorMessage(e.getCause()));
						}
						try {
							ErrorCacheUtils.saveException(ErrorCacheUtils.buildRequestInfo(url, getParams()),
									e.getCause());
						} catch (IOException e1) {
							e1.printStackTrace();
						}
					}
					e.printStackTrace();
				}
				break;
			case STATE_SUCCESS:
				try {
					if (listener != null) {
						String responseString = getResponseBody().toString();
						if (AppUtils.isEmpty(responseString)) {
							if (listener != null) {
								listener.onError(buildEmptyResultError("服务器返回结果为空，请稍候重试",
										responseString));
							}
							// This break leaves the whole switch, so an empty body never reaches
							// the JSON parser and yields the -103 error instead.
							break;
						}
						JSONObject json = new JSONObject(responseString);
						if (json.has("status")) {
							int status = json.getInt("status");
							ResponseParser parser = new ResponseParser();
							// Example: a body of {"status":1,...} reaches onSuccess and then
							// handleEntity, {"status":0,...} is parsed as an error, sent to
							// onError and cached, and a body with no status gets the -103 error
							// below.
							if (status == 1) {
								final BaseEntity result = parser.parseEntityWithToken(json);
								listener.onSuccess(result);
							} else {
								final ResultErrorEntity errorEntity = parser
										.parseErrorEntityWithToken(json);
								listener.onError(errorEntity);

								ErrorCacheUtils.saveError(ErrorCacheUtils.buildRequestInfo(url, getParams()),
										errorEntity);
							}
						} else {
							//不符合规范数据
							if (listener != null) {
								listener.onError(buildEmptyResultError("服务器返回状态码为空，请稍候重试",
										responseString));
							}
						}
					}
				} catch (Exception e) {
					if (e instanceof JSONException) {
						if (listener != null) {
							listener.onError(buildParseError(e.getCause(),
									getResponseBody().toString()));
						}
					} else {
						if (listener != null) {
							listener
									.onMessage(ErrorCacheUtils.getErrorMessage(e.getCause()));
						}
						try {
							ErrorCacheUtils.saveException(ErrorCacheUtils.buildRequestInfo(url, getParams()),
									e.getCause());
						} catch (IOException e1) {
							e1.printStackTrace();
						}
					}
					e.printStackTrace();
				}
				break;
			case STATE_ERROR:
				try {
					if (listener != null) {
						listener
								.onMessage(ErrorCacheUtils.getErrorMessage(getException()));
					}
					ErrorCacheUtils.saveException(ErrorCacheUtils.buildRequestInfo(url, getParams()),
							getException());
				} catch (Exception e) {
					if (e instanceof JSONException) {
						if (listener != null) {
							listener.onError(buildParseError(e.getCause(),
									getResponseBody().toString()));
						}
					} else {
						if (listener != null) {
							listener
									.onMessage(ErrorCacheUtils.getErrorMessage(e.getCause()));
						}
						try {
							ErrorCacheUtils.saveException(ErrorCacheUtils.buildRequestInfo(url, getParams()),
									e.getCause());
						} catch (IOException e1) {
							e1.printStackTrace();
						}
					}
					e.printStackTrace();
				}
				break;
			case STATE_CANCEL:
				try {
					if (listener != null) {
						listener.onError(getErrorEntity());
					}
				} catch (Exception e) {
					if (e instanceof JSONException) {
						if (listener != null) {
							listener.onError(buildParseError(e.getCause(),
									getResponseBody().toString()));
						}
					} else {
						if (listener != null) {
							listener
									.onMessage(ErrorCacheUtils.getErrorMessage(e.getCause()));
						}
						try {
							ErrorCacheUtils.saveException(ErrorCacheUtils.buildRequestInfo(url, getParams()),
									e.getCause());
						} catch (IOException e1) {
							e1.printStackTrace();
						}
					}
					e.printStackTrace();
				}
				break;
			default:
				break;
		}
	}

}
