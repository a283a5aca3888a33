// Stand-in for com.lzy.okgo.OkGo (OkGo 3.x, unserved library): global settings and post(url); requests run on
// the served OkHttp 3 client and callbacks are delivered on the main Looper.
package com.lzy.okgo;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.request.PostRequest;

import okhttp3.OkHttpClient;

public class OkGo {
    private Handler mDelivery;
    private OkHttpClient okHttpClient;
    private int mRetryCount = 3;
    private HttpHeaders mCommonHeaders;

    private OkGo() {
        mDelivery = new Handler(Looper.getMainLooper());
    }

    private static class OkGoHolder {
        private static final OkGo holder = new OkGo();
    }

    public static OkGo getInstance() {
        return OkGoHolder.holder;
    }

    /**
     * Unlike OkGo's constructor, this stub builds no client with OkGo's own timeouts up front;
     * getOkHttpClient lazily makes a bare OkHttpClient with OkHttp's defaults.
     */
    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }

    /**
     * The application is ignored in this stub, while OkGo's init keeps it as the context its other
     * parts read.
     */
    public OkGo init(Application app) {
        return this;
    }

    public Handler getDelivery() {
        return mDelivery;
    }

    public OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient();
        }
        return okHttpClient;
    }

    public OkGo setOkHttpClient(OkHttpClient okHttpClient) {
        this.okHttpClient = okHttpClient;
        return this;
    }

    /** How many times a request that failed with an IO error is sent again. */
    public OkGo setRetryCount(int retryCount) {
        if (retryCount < 0) throw new IllegalArgumentException("retryCount must > 0");
        mRetryCount = retryCount;
        return this;
    }

    public int getRetryCount() {
        return mRetryCount;
    }

    public HttpHeaders getCommonHeaders() {
        return mCommonHeaders;
    }

    public OkGo addCommonHeaders(HttpHeaders headers) {
        if (mCommonHeaders == null) mCommonHeaders = new HttpHeaders();
        mCommonHeaders.put(headers);
        return this;
    }
}
