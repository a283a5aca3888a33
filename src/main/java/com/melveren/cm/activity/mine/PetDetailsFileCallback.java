/*
 * Receives the pet file for PetDetailsActivity, stores it, and starts the skin load for this pet
 * and its card. When the screen type is "1", it also shows and sets up the follow button, and an
 * error shows the server's message.
 */
package com.melveren.cm.activity.mine;

import android.view.View;

import app.api.service.callback.SimpleCallback;
import app.api.service.entity.PetFileListEntity;
import app.api.service.entity.ResultErrorEntity;

import com.melveren.cm.utils.ToastUtils;

class PetDetailsFileCallback extends SimpleCallback<PetFileListEntity> {

    private final PetDetailsActivity activity;

    PetDetailsFileCallback(PetDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(ResultErrorEntity errorEntity) {
        // The error toast shows the server message.
        ToastUtils.showToast(activity.activity, errorEntity.msg);
    }

    @Override
    public void onItemLoaded(PetFileListEntity item) {
        activity.petFileInfo = item;
        // petId must be a decimal integer string, because parseInt throws NumberFormatException
        // otherwise.
        activity.loadPetSkin(Integer.parseInt(activity.petId), item.card_id);
        // For any other type, the follow button's visibility and followState stay as they were.
        if ("1".equals(activity.type)) {
            activity.followButton.setVisibility(View.VISIBLE);
            activity.followState = item.did_follow;
            activity.updateFollowButton(activity.followState);
        }
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onSuccess(String msg) {
    }

}
