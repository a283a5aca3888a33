/*
 * Request variant whose dispatchState treats response status 0 as success and status 1 as failure,
 * and parses both without the token-aware parser. Results go to whatever listener was set through
 * setListener, and any other status value produces no callback at all. Exceptions raised while
 * handling any state are turned into parse errors or into saved messages.
 */
package app.api.service.core;

import android.annotation.SuppressLint;

import app.api.net.ResponseParser;
import app.api.service.entity.BaseEntity;
import app.api.service.entity.ResultErrorEntity;

import com.melveren.cm.utils.ErrorCacheUtils;
import com.melveren.cm.utils.LogUtils;
import com.melveren.cm.utils.AppUtils;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class ApiRequest<T> extends BaseApiRequest<T> {

	@Override
	public void dispatchState(int what) {
		switch (what) {
			case STATE_START:
				try {
					if (listener != null) {
						listener.onStart();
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
			case STATE_SUCCESS:
				try {
					if (listener != null) {
						String responseString = getResponseBody().toString();
						if (AppUtils.isEmpty(responseString)) {
							if (listener != null) {
								listener.onError(buildEmptyResultError("服务器返回结果为空，请稍候重试",
										responseString));
							}
							// Breaking here exits the outer switch, so an empty body is reported
							// as the -103 error and is never parsed.
							break;
						}
						JSONObject json = new JSONObject(responseString);
						if (json.has("status")) {
							// A non-numeric status makes getInt throw JSONException, which the
							// catch below turns into a -101 parse error.
							int status = json.getInt("status");
							ResponseParser parser = new ResponseParser();
							// Example: {"status":0,...} is parsed into a BaseEntity for onSuccess,
							// {"status":1,...} becomes an error entity passed to onError and
							// cached with the URL and parameters, and {"status":2} falls to
							// default, so the listener gets no result.
							switch (status) {
								case 0:
									LogUtils.debug("sssssss", String.valueOf(status) + "a");
									BaseEntity result = parser.parseEntity(json);
									listener.onSuccess(result);
									break;
								case 1:
									LogUtils.debug("sssssss", String.valueOf(status) + "b");
									ResultErrorEntity errorEntity = parser.parseErrorEntity(json);
									listener.onError(errorEntity);
									ErrorCacheUtils.saveError(ErrorCacheUtils.buildRequestInfo(url, getParams()),
											errorEntity);
									break;
								default:
									break;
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
					// JSONException is the only type that gets a parse error entity; anything else
					// is reported through onMessage using its cause and is saved via
					// ErrorCacheUtils.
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
							// getParams can throw IOException here too, so saving is wrapped
							// separately and the message already sent to the listener stands.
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
						// exception holds whatever the OkGo callback's onError or the failed send
						// in post stored; it is both reported and saved.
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
						// A cancel reports the request's own errorEntity field rather than one
						// built from the response.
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
