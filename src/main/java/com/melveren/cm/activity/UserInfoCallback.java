/*
 * Applies a loaded user profile to TabMeActivity. onItemLoaded stores the name, the avatar and the
 * whole entity as JSON through AppState, then fills in the follow count, fan count and name texts,
 * so a follow_count of 12 reads "12关注". onSuccess, onError and onComplete are empty, so a failed
 * request leaves the screen unchanged.
 */
package com.melveren.cm.activity;

import app.api.service.callback.SimpleCallback;
import app.api.service.entity.ResultErrorEntity;
import app.api.service.entity.UserInfoEntity;

import com.melveren.cm.R;
import com.melveren.cm.utils.AppState;
import com.melveren.cm.utils.AppUtils;
import com.melveren.cm.view.image.ImageLoader;

class UserInfoCallback extends SimpleCallback<UserInfoEntity> {
    final TabMeActivity meActivity;

    UserInfoCallback(TabMeActivity meActivity) {
        this.meActivity = meActivity;
    }

    @Override
    public void onSuccess(String source) {

    }

    @Override
    public void onItemLoaded(UserInfoEntity t) {
        AppState.setUserName(meActivity, t.username);
        AppState.setAvatar(meActivity, t.avatar);
        AppState.setUserInfoJson(meActivity, AppUtils.toJson(t));
        meActivity.attentionText.setText(t.follow_count + "关注");
        meActivity.userNameText.setText(t.username);
        meActivity.fansText.setText(t.fans_count + "粉丝");
        // Reloads the avatar only when the cached URL is empty or differs, so later resumes with
        // the same avatar skip the image load.
        if (AppUtils.isEmpty(meActivity.cachedAvatarUrl) || !meActivity.cachedAvatarUrl.equals(t.avatar)) {//用户头像变了，要刷新
            meActivity.cachedAvatarUrl = t.avatar;
            ImageLoader.loadImage(meActivity, meActivity.cachedAvatarUrl, R.drawable.icon_default_head, meActivity.userHead);
        }
    }

    @Override
    public void onError(ResultErrorEntity e) {

    }

    @Override
    public void onComplete() {

    }
}
