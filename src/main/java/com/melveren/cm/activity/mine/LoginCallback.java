/*
 * Handles the result of the code-login request. Completion shows the loading view, and an error
 * hides it and toasts the server message. A loaded LoginEntity records the user in AppState, calls
 * fetchUserInfo and then leaves for a screen chosen by the activity's fromSource. Every path
 * through onItemLoaded starts one screen, finishes this one and returns.
 */
package com.melveren.cm.activity.mine;

import android.content.Intent;

import app.api.service.callback.SimpleCallback;
import app.api.service.entity.LoginEntity;
import app.api.service.entity.ResultErrorEntity;

import com.melveren.cm.activity.MainActivity;
import com.melveren.cm.utils.AppState;
import com.melveren.cm.utils.AppUtils;
import com.melveren.cm.utils.ToastUtils;
import com.melveren.cm.webview.BaseWebViewActivity;

class LoginCallback extends SimpleCallback<LoginEntity>
{
    final RegisterLoginActivity activity;

    LoginCallback(RegisterLoginActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onComplete()
    {
        // Only onComplete calls showLoading(true); onError, onSuccess and onItemLoaded each call
        // dismissLoading.
        activity.showLoading(true);
    }

    @Override
    public void onError(ResultErrorEntity entity)
    {
        activity.dismissLoading();
        // The server's msg text is shown unchanged.
        ToastUtils.showToast(activity, entity.msg);
    }

    @Override
    public void onSuccess(String s)
    {
        activity.dismissLoading();
    }

    @Override
    public void onItemLoaded(LoginEntity entity)
    {
        // User id, name and login flag are stored before fetchUserInfo and before any
        // navigation.
        activity.dismissLoading();
        AppState.setUserId(activity, entity.user_id);
        AppState.setUserName(activity, entity.username);
        AppState.setUserLogin(activity, true);
        // Called before any startActivity, so it runs whichever branch follows.
        activity.fetchUserInfo();
        // "post" opens MainActivity with the type extra, which goes on to the picker, and finishes.
        if (AppUtils.isNotEmpty(activity.fromSource) && activity.fromSource.equals("post"))
        {
            Intent mainIntent = new Intent(activity, MainActivity.class);
            mainIntent.putExtra("tab", "recommend_tab");
            mainIntent.putExtra("type", "1");
            activity.startActivity(mainIntent);
            // Returning here keeps the later checks from starting a second screen.
            activity.finishWithAnimation();
            return;
        }
        // The literal comes first in this equals, so a null fromSource does not throw and falls
        // through to the else branch.
        if ("web".equals(activity.fromSource))
        {
            Intent webIntent = new Intent(activity.activity, BaseWebViewActivity.class);
            // The web branch always opens this fixed sign-in URL with titleType "1".
            webIntent.putExtra("weburl", "https://www.app.example/site/signin");
            webIntent.putExtra("titleType", "1");
            activity.startActivity(webIntent);
            activity.finishWithAnimation();
            return;
        } else
        {
            // Any other source, including null, opens MainActivity on the recommend tab
            // and finishes.
            Intent mainIntent = new Intent(activity, MainActivity.class);
            mainIntent.putExtra("tab", "recommend_tab");
            activity.startActivity(mainIntent);
            activity.finishWithAnimation();
            return;
        }
    }
}
