// Stand-in for com.lzy.okgo.request.PostRequest (OkGo 3.x, unserved library): an HTTP POST.
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.BodyRequest;

import okhttp3.RequestBody;

public class PostRequest<T> extends BodyRequest<T, PostRequest<T>> {

    public PostRequest(String url) {
        super(url);
    }

    @Override
    protected okhttp3.Request generateRequest(RequestBody requestBody) {
        return requestBuilder().post(requestBody).build();
    }
}
