// Stand-in for com.lzy.okgo.request.base.Request (OkGo 3.x, unserved library): url, tag, params and headers of
// one request, and execute(callback), which sends it with OkHttp and reports on the main Looper.
package com.lzy.okgo.request.base;

import android.os.Handler;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.exception.HttpException;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.RequestBody;

public abstract class Request<T, R extends Request> implements Serializable {
    protected String url;
    protected transient Object tag;
    protected int retryCount;
    /** Form fields in insertion order; null keys or values are never stored. */
    protected LinkedHashMap<String, String> params = new LinkedHashMap<>();
    protected HttpHeaders headers = new HttpHeaders();

    /**
     * Only common headers are copied in; OkGo's constructor also copies common params and the
     * cache mode and time.
     */
    public Request(String url) {
        this.url = url;
        OkGo go = OkGo.getInstance();
        if (go.getCommonHeaders() != null) headers(go.getCommonHeaders());
        retryCount = go.getRetryCount();
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    /**
     * Adds every entry with a non-null key and value. isReplace (default true) decides whether an
     * entry already present is overwritten.
     */
    @SuppressWarnings("unchecked")
    public R params(Map<String, String> params, boolean... isReplace) {
        boolean replace = isReplace == null || isReplace.length == 0 || isReplace[0];
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getKey() == null || entry.getValue() == null) continue;
                if (replace || !this.params.containsKey(entry.getKey())) {
                    this.params.put(entry.getKey(), entry.getValue());
                }
            }
        }
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R headers(HttpHeaders headers) {
        this.headers.put(headers);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R headers(String key, String value) {
        headers.put(key, value);
        return (R) this;
    }

    protected abstract RequestBody generateRequestBody();

    protected abstract okhttp3.Request generateRequest(RequestBody requestBody);

    protected okhttp3.Request.Builder requestBuilder() {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(url);
        for (Map.Entry<String, String> entry : headers.headersMap.entrySet()) {
            builder.header(entry.getKey(), entry.getValue());
        }
        if (tag != null) builder.tag(tag);
        return builder;
    }

    /**
     * Posts onStart to the main Looper, then builds the request and enqueues it on OkHttp. A 2xx
     * answer is converted by the callback and reported through onSuccess; any other status, an IO
     * error (after the retries) or a failing conversion is reported through onError. onFinish follows
     * either.
     */
    public void execute(final Callback<T> callback) {
        final Handler delivery = OkGo.getInstance().getDelivery();
        delivery.post(() -> {
            callback.onStart(this);
            Call call;
            try {
                call = OkGo.getInstance().getOkHttpClient().newCall(generateRequest(generateRequestBody()));
            } catch (Throwable e) {
                callback.onError(Response.<T>error(e));
                callback.onFinish();
                return;
            }
            enqueue(call, callback, delivery, 0);
        });
    }

    /**
     * Any IOException that is not a cancel is retried here, while OkGo's cache policy retries only
     * on SocketTimeoutException; a cancelled call still reaches onError in this stub.
     */
    private void enqueue(Call call, final Callback<T> callback, final Handler delivery, final int attempt) {
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (!call.isCanceled() && attempt < retryCount) {
                    enqueue(call.clone(), callback, delivery, attempt + 1);
                    return;
                }
                deliverError(callback, delivery, Response.<T>error(e));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                if (!response.isSuccessful()) {
                    response.close();
                    deliverError(callback, delivery,
                            Response.<T>error(new HttpException(response.code(), response.message())));
                    return;
                }
                try {
                    T body = callback.convertResponse(response);
                    Response<T> success = Response.success(body);
                    delivery.post(() -> {
                        callback.onSuccess(success);
                        callback.onFinish();
                    });
                } catch (Throwable e) {
                    deliverError(callback, delivery, Response.<T>error(e));
                }
            }
        });
    }

    private void deliverError(final Callback<T> callback, Handler delivery, final Response<T> error) {
        delivery.post(() -> {
            callback.onError(error);
            callback.onFinish();
        });
    }
}
