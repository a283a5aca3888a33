/*
 * Shared base for the app's HTTP calls. It copies the parameters from getParams, signs them with
 * timestamp, token, device and version fields in buildHeaders, and sends a POST through OkGo with
 * one of four StringCallback adapters. Each adapter writes the body or exception into this object
 * and then calls the subclass's dispatchState, which parses the result and reports to the
 * listener. Error builders use fixed codes: -101 for parse errors, -102 for parameter errors and
 * -103 for an empty result.
 */
package app.api.service.core;

import android.annotation.SuppressLint;

import app.api.net.ParamSigner;
import app.api.service.entity.ResultErrorEntity;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpHeaders;
import com.melveren.cm.app.MainApplication;
import com.melveren.cm.utils.AppState;
import com.melveren.cm.utils.ErrorCacheUtils;
import com.melveren.cm.utils.AppUtils;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public abstract class BaseApiRequest<T> implements ApiCallback<T> {
	// states passed to dispatchState
	protected final int STATE_START = 0;
	protected final int STATE_SUCCESS = 1;
	protected final int STATE_ERROR = 2;
	protected final int STATE_CANCEL = 3;

	protected ResultListener<T> listener;// 回调
	/**
	 * Raw response text written by the callback adapters before STATE_SUCCESS is dispatched, and
	 * read back through getResponseBody.
	 */
	protected Object responseBody;//结果
	protected String url;
	protected int timeout = 1000 *15;

	/**
	 * Package-private so the callback adapters in this package can store a failure before they
	 * dispatch STATE_ERROR.
	 */
	Throwable exception;
	/**
	 * One instance created with the request and reported unchanged when STATE_CANCEL is
	 * dispatched.
	 */
	private ResultErrorEntity errorEntity = new ResultErrorEntity();

	private Thread thread = null;

	private String host;
	// 设置上传的字段
	private String fileKey;
	// 设置上传文件
	private File file;
	private List<File> files;
	//自定义
	public HashMap<String,String> extras = new HashMap<>();

	public void post() {
		try {
			// Parameters are copied once, and the same copy is both sent and signed, so the sign
			// header matches the body.
			Map<String, String> params = copyParams();
			OkGo.<String>post(url)
					.tag(MainApplication.appContext)
					.params(params, true)
					.headers(buildHeaders(params))
					.execute(new PostCallback(this));

		} catch (Exception e) {
			e.printStackTrace();
			// Only an IOException, which getParams may throw, gets the -102 parameter error. Any
			// other failure, such as a null parameter map, goes to STATE_ERROR with the
			// exception's cause stored.
			exception = e.getCause();
			if (e instanceof IOException && listener != null) {
				listener.onError(buildParamError(e));
			} else {
				dispatchState(STATE_ERROR);
			}
		}
	}


	public void postWithCookie() {
		try {
			Map<String, String> params = copyParams();
			// Same as post, but it also sends a session cookie built from AppState.getSid() and
			// completes through CookiePostCallback.
			OkGo.<String>post(url)
					.tag(MainApplication.appContext)
					.headers("Cookie", "mc-api-sqd-sessname=" + AppState.getSid())
					.params(params, true)
					.headers(buildHeaders(params))
					.execute(new CookiePostCallback(this));

		} catch (Exception e) {
			e.printStackTrace();
			exception = e.getCause();
			if (e instanceof IOException && listener != null) {
				listener.onError(buildParamError(e));
			} else {
				dispatchState(STATE_ERROR);
			}
		}
	}

	public void uploadFile() {
		try {
			// Every exception here goes to STATE_ERROR, without the parameter-error path that post
			// has; setFile must have supplied fileKey and file beforehand.
			OkGo.<String>post(url)
					.tag(MainApplication.appContext)
					.params(copyParams(), true)
					.params(fileKey, file)
					.headers(buildHeaders(copyParams()))
					.execute(new FileUploadCallback(this));
		} catch (Exception e) {
			e.printStackTrace();
			exception = e.getCause();
			dispatchState(STATE_ERROR);
		}

	}

	public void uploadFiles() {
		try {
			OkGo.<String>post(url)
					.tag(MainApplication.appContext)
					.params(copyParams(), true)
					.addFileParams(fileKey, this.files)
					.headers(buildHeaders(copyParams()))
					.execute(new MultiFileUploadCallback(this));
		} catch (Exception e) {
			e.printStackTrace();
			exception = e.getCause();
			dispatchState(STATE_ERROR);
		}

	}

	/**
	 * setFile and setFiles share fileKey, so the later call decides the field name for either
	 * upload.
	 */
	public void setFile(String fileKey, String path) {
		this.fileKey = fileKey;
		this.file = new File(path);
	}

	public void setFiles(String fileKey, List<File> files) {
		this.fileKey = fileKey;
		this.files = files;
	}

	public T getResponseBody() {
		T result = null;
		try {
			// The cast is unchecked, so a body of another type fails only where the caller uses
			// the result, not here.
			result = (T) responseBody;
		} catch (Exception e) {
			e.printStackTrace();
			return result;
		}
		return result;
	}

	protected void setHost(String host) {
		this.host = host;
	}

	private Map<String, String> copyParams() throws IOException {
		// getParams must return a non-null map, because keySet is called on it without a check.
		Map<String, String> map = getParams();
		Map<String, String> copy = new HashMap<String, String>();
		Set<String> keys = map.keySet();
		for (String key : keys) {
			copy.put(key, map.get(key));
		}
		return copy;

	}

	protected Map<String, String> getParams() throws IOException {
		return new HashMap<>();
	}

	public Throwable getException() {
		return exception;
	}

	public ResultErrorEntity getErrorEntity() {
		return errorEntity;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}

	public void setListener(ResultListener<T> listener) {
		this.listener = listener;
	}

	/**
	 * a tool method to ensure a string value accuracy in target Json Object
	 */
	public String getStringOrEmpty(JSONObject source, String name) {
		if (source.has(name)) {
			return source.optString(name);
		}
		return "";
	}

	/**
	 * a tool method to return a error entity
	 */
	public ResultErrorEntity buildEmptyResultError(String message,
			String detail) {
		ResultErrorEntity errorEntity = new ResultErrorEntity();
		errorEntity.msg = detail;
		errorEntity.status = "-103";
		errorEntity.msg = message;
		try {
			ErrorCacheUtils.saveError(
					ErrorCacheUtils.buildRequestInfo(getUrl(), getParams()),
					errorEntity);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return errorEntity;
	}

	/**
	 * a tool method to return a error entity
	 */
	public ResultErrorEntity buildParseError(Throwable cause, String detail) {
		ResultErrorEntity errorEntity = new ResultErrorEntity();
		// The message worked out from cause or detail is replaced below, so the returned entity
		// always carries status -101 and the fixed parse-error text.
		if (cause != null) {
			if (cause instanceof Exception) {
				errorEntity.msg = ErrorCacheUtils.getErrorMessage(cause.getCause());
			} else {
				errorEntity.msg = ErrorCacheUtils.getErrorMessage(cause);
			}
		} else {
			errorEntity.msg = detail;
		}
		errorEntity.status = "-101";
		errorEntity.msg = "数据解析出错，请稍候重试";
		try {
			ErrorCacheUtils.saveError(
					ErrorCacheUtils.buildRequestInfo(getUrl(), getParams()),
					errorEntity);
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		return errorEntity;
	}

	/**
	 * a tool method to return a error entity
	 */
	public ResultErrorEntity buildParseErrorFromThrowable(Throwable cause) {
		ResultErrorEntity errorEntity = new ResultErrorEntity();
		if (cause != null) {
			if (cause instanceof Exception) {
				errorEntity.msg = ErrorCacheUtils.getErrorMessage(cause.getCause());
			} else {
				errorEntity.msg = ErrorCacheUtils.getErrorMessage(cause);
			}
		}
		errorEntity.status = "-101";
		errorEntity.msg = "数据解析出错，请稍候重试";
		try {
			ErrorCacheUtils.saveError(
					ErrorCacheUtils.buildRequestInfo(getUrl(), getParams()),
					errorEntity);
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		return errorEntity;
	}

	private ResultErrorEntity buildParamError(Throwable cause) {
		ResultErrorEntity errorEntity = new ResultErrorEntity();
		if (cause != null) {
			if (cause instanceof Exception) {
				errorEntity.msg = ErrorCacheUtils.getErrorMessage(cause.getCause());
			} else {
				errorEntity.msg = ErrorCacheUtils.getErrorMessage(cause);
			}
		}
		errorEntity.status = "-102";
		errorEntity.msg = "请求参数错误，请稍候重试";
		try {
			ErrorCacheUtils.saveError(
					ErrorCacheUtils.buildRequestInfo(getUrl(), getParams()),
					errorEntity);
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		return errorEntity;
	}

	public HttpHeaders buildHeaders(Map<String, String> params) {

		// Seconds since the epoch; for example, 12345678 ms gives 12345. The same value goes into
		// both the signed map and the timestamp header.
		long time = new Date().getTime() / 1000;

		String versionNo = AppUtils.getVersionName(MainApplication.appContext);
		String deviceId = AppState.getJPushId();
		String strsignature = "";

		try {
			// The signature covers a copy of the request parameters plus timestamp, versionNo and
			// appKey, and adds accessToken and deviceId only when they are non-empty. The headers
			// below carry all of them regardless.
			Map<String, String> tempParams = new HashMap<>();
			tempParams.putAll(params);
			tempParams.put("timestamp", time + "");
			if (AppUtils.isNotEmpty(AppState.getAccessToken())) {
				tempParams.put("accessToken", AppState.getAccessToken());
			}
			if (AppUtils.isNotEmpty(deviceId)) {
				tempParams.put("deviceId", deviceId);
			}
			tempParams.put("versionNo", versionNo);
			tempParams.put("appKey", "YOUR_APP_KEY");
			strsignature = ParamSigner.sign(tempParams);
		} catch (IOException e) {
			e.printStackTrace();
		}

		HttpHeaders headers = new HttpHeaders();
		headers.put("timestamp", String.valueOf(time));
		headers.put("sign", strsignature);
		headers.put("accessToken", AppState.getAccessToken());
		headers.put("appKey", "YOUR_APP_KEY");
		headers.put("deviceId", deviceId);
		headers.put("versionNo", versionNo);
		return headers;
	}

	/**
	 * Called by the callback adapters with STATE_START, STATE_SUCCESS or STATE_ERROR, and by post
	 * and the upload methods with STATE_ERROR when sending fails.
	 */
	public abstract void dispatchState(int what);
}
