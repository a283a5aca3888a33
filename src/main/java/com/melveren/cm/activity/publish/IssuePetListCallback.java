/*
 * Callback for the pet-archives request made when the publish screen opens. The loaded list
 * replaces the activity's petFiles, and an error is shown as a toast. Success and completion do
 * nothing.
 */
package com.melveren.cm.activity.publish;

import app.api.service.callback.SimpleCallback;
import app.api.service.entity.PetFileListEntity;
import app.api.service.entity.ResultErrorEntity;

import com.melveren.cm.utils.ToastUtils;

import java.util.List;

/**
 * Receives the user's pets; the first one is selected until another is picked.
 */
class IssuePetListCallback extends SimpleCallback<PetFileListEntity> {
    final IssueDynamicActivity activity;

    IssuePetListCallback(IssueDynamicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(ResultErrorEntity error) {
        ToastUtils.showToast(activity, error.msg);
    }

    @Override
    public void onListLoaded(List<PetFileListEntity> list) {
        // Clearing first means a repeated load replaces the pets instead of duplicating them; a
        // null list leaves petFiles empty.
        activity.petFiles.clear();
        if (list != null) {
            activity.petFiles.addAll(list);
        }
        if (activity.petFiles.size() > 0) {
            activity.selectPet(0);
        }
    }
}
