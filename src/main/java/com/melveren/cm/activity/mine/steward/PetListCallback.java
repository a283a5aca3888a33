/*
 * Receives the user's pet archives for StewardAddWarnActivity, appends them to petFiles and
 * decides which pet the screen names. onError, onSuccess and onListLoaded each hide the loading
 * indicator, and onError also toasts the server message.
 */
package com.melveren.cm.activity.mine.steward;

import app.api.service.callback.SimpleCallback;
import app.api.service.entity.PetFileListEntity;
import app.api.service.entity.ResultErrorEntity;

import com.melveren.cm.utils.AppUtils;
import com.melveren.cm.utils.ToastUtils;

import java.util.List;

class PetListCallback extends SimpleCallback<PetFileListEntity> {
    final StewardAddWarnActivity activity;

    PetListCallback(StewardAddWarnActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {
        activity.showLoading(true);
    }

    @Override
    public void onError(ResultErrorEntity error) {
        activity.dismissLoading();
        ToastUtils.showToast(activity.activity, error.msg);
    }

    @Override
    public void onSuccess(String msg) {
        activity.dismissLoading();
    }

    @Override
    public void onListLoaded(List<PetFileListEntity> datas) {
        activity.dismissLoading();
        activity.petFiles.addAll(datas);
        // When a petId is already set, the list is only searched for the matching id to show its
        // nickname. petId is left as it is, and with no match the pet label keeps its old text.
        if (AppUtils.isNotEmpty(activity.petId)) {
            for (int i = 0; i < activity.petFiles.size(); i++) {
                if (activity.petId.equals(activity.petFiles.get(i).id)) {
                    activity.warnPetTextView.setText(activity.petFiles.get(i).nickname);
                }
            }
        } else if (!datas.isEmpty()) {
            // Without a petId the first pet becomes the default; with no pets nothing is chosen.
            activity.petId = datas.get(0).id;
            activity.warnPetTextView.setText(activity.petFiles.get(0).nickname);
        }
    }
}
