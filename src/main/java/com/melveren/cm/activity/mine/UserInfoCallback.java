/*
 * Saves fetched user info into AppState: the username, the avatar and the whole entity as JSON.
 * Errors, completion and success do nothing.
 */
package com.melveren.cm.activity.mine;

import app.api.service.callback.SimpleCallback;
import app.api.service.entity.ResultErrorEntity;
import app.api.service.entity.UserInfoEntity;

import com.melveren.cm.utils.AppState;
import com.melveren.cm.utils.AppUtils;

class UserInfoCallback extends SimpleCallback<UserInfoEntity>
{
    final RegisterLoginActivity activity;

    UserInfoCallback(RegisterLoginActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemLoaded(UserInfoEntity info)
    {
        // This overwrites any username stored earlier with the one in the user info.
        AppState.setUserName(activity.activity, info.username);
        AppState.setAvatar(activity.activity, info.avatar);
        AppState.setUserInfoJson(activity.activity, AppUtils.toJson(info));
    }

    @Override
    public void onError(ResultErrorEntity entity)
    {
    }

    @Override
    public void onComplete()
    {
    }

    @Override
    public void onSuccess(String s)
    {
    }
}
