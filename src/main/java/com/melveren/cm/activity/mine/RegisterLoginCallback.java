/*
 * Handles the request that sends a login code. A loaded item saves the returned string with
 * AppState.setSid, clears loading and starts the countdown; completion shows loading, and an error
 * clears it with a toast.
 */
package com.melveren.cm.activity.mine;

import app.api.service.callback.SimpleCallback;
import app.api.service.entity.ResultErrorEntity;

import com.melveren.cm.utils.AppState;
import com.melveren.cm.utils.ToastUtils;

class RegisterLoginCallback extends SimpleCallback
{
    final RegisterLoginActivity activity;

    RegisterLoginCallback(RegisterLoginActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemLoaded(Object obj)
    {
        // The Object is cast to String; any other type throws ClassCastException.
        onCodeSent((String)obj);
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

    public void onCodeSent(String s)
    {
        AppState.setSid(activity.activity, s);
        activity.dismissLoading();
        // The countdown starts only after the sid is saved and loading is dismissed.
        activity.startCountdown();
    }
}
