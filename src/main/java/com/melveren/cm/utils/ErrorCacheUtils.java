/*
 * Stateless helpers for failed requests: getErrorMessage maps an exception type to one of three
 * fixed messages, buildRequestInfo builds the request line, and the save methods write it with the
 * failure to logcat at error level under one tag.
 */
package com.melveren.cm.utils;

import android.util.Log;

import app.api.service.entity.ResultErrorEntity;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Map;

/**
 * Request failures: the text shown to the user for a failure, and a log record of the request
 * (URL and parameters) with what went wrong.
 */
public class ErrorCacheUtils {
    private static final String TAG = "ErrorCacheUtils";

    /**
     * A user-facing message for a failure; null gives the general network message.
     */
    public static String getErrorMessage(Throwable throwable) {
        // Timeout is checked first; it has its own message.
        if (throwable instanceof SocketTimeoutException) {
            return "网络连接超时，请稍候重试";
        }
        // Both an unknown host and a refused connection give the message that asks the user to
        // check network settings.
        if (throwable instanceof UnknownHostException || throwable instanceof ConnectException) {
            return "网络连接失败，请检查网络设置";
        }
        // Any other throwable, and null, get the general message.
        return "网络异常，请稍候重试";
    }

    /**
     * One line describing a request, e.g. "https://host/path?a=1&b=2".
     */
    public static String buildRequestInfo(String url, Map<String, String> params) {
        // String.valueOf turns a null url into "null".
        StringBuilder sb = new StringBuilder(String.valueOf(url));
        if (params != null && !params.isEmpty()) {
            String separator = "?";
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Parameters follow the map's iteration order and are not URL-encoded, so {a=1,
                // b=2} appends "?a=1&b=2".
                sb.append(separator).append(entry.getKey()).append('=').append(entry.getValue());
                separator = "&";
            }
        }
        return sb.toString();
    }

    public static void saveException(String requestInfo, Throwable throwable) {
        // The throwable is passed to Log.e, so its stack trace is logged too.
        Log.e(TAG, "request failed: " + requestInfo, throwable);
    }

    public static void saveError(String requestInfo, ResultErrorEntity error) {
        // A null error logs empty status and msg instead of throwing.
        String status = error == null ? "" : error.status;
        String msg = error == null ? "" : error.msg;
        Log.e(TAG, "error answer: " + requestInfo + " status=" + status + " msg=" + msg);
    }
}
