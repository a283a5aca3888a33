// Stand-in for com.tencent.tauth.IUiListener (QQ open SDK, unserved library): the outcome of a QQ call.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();

    void onWarning(int code);
}
