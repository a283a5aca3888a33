/*
 * Handles the phone registration request. Completion shows loading, and an error clears it and
 * toasts the server message. A loaded item saves the returned string with AppState.setSid and
 * opens the code login screen with the phone number and fromSource.
 */
package com.melveren.cm.activity.mine;

import android.content.Intent;

import app.api.service.callback.SimpleCallback;
import app.api.service.entity.ResultErrorEntity;

import com.melveren.cm.utils.AppState;
import com.melveren.cm.utils.ToastUtils;

class RegisterCallback extends SimpleCallback
{
    final RegisterActivity activity;

    RegisterCallback(RegisterActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemLoaded(Object obj)
    {
        // The raw SimpleCallback hands over an Object, which is cast to String; any other type
        // throws ClassCastException.
        navigateToLogin((String)obj);
    }

    @Override
    public void onComplete()
    {
        activity.showLoading(true);
    }

    @Override
    public void onError(ResultErrorEntity entity)
    {
        activity.dismissLoading();
        ToastUtils.showToast(activity, entity.msg);
    }

    @Override
    public void onSuccess(String s)
    {
        activity.dismissLoading();
    }

    public void navigateToLogin(String s)
    {
        activity.dismissLoading();
        AppState.setSid(activity, s);
        Intent intent = new Intent(activity, RegisterLoginActivity.class);
        // The number is read again from the input at this moment and trimmed, so it is whatever
        // the field holds now.
        intent.putExtra("iphone_num", activity.phoneInput.getText().toString().trim());
        intent.putExtra("from", activity.fromSource);
        activity.startActivity(intent);
        activity.playForwardAnimation();
    }
}
