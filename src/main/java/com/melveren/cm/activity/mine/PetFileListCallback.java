package com.melveren.cm.activity.mine;

import app.api.service.callback.SimpleCallback;
import app.api.service.entity.PetFileListEntity;
import app.api.service.entity.ResultErrorEntity;

import com.melveren.cm.utils.ToastUtils;
import com.melveren.cm.view.uiview.LoadingLayout;

import java.util.List;

 class PetFileListCallback extends SimpleCallback<PetFileListEntity> {

    final ConversionActivity activity;

    PetFileListCallback(ConversionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String msg) {
        activity.loadingLayout.setStatus(LoadingLayout.STATUS_ERROR);
    }

    @Override
    public void onError(ResultErrorEntity error) {
        ToastUtils.showToast(activity.activity, error.msg);
        activity.loadingLayout.setStatus(LoadingLayout.STATUS_ERROR);
    }

    @Override
    public void onComplete() {
    }

    /**
     * An empty list (no pets yet) stops here. Entries are appended to petFiles, and the
     * first entry becomes the selected card.
     */
    @Override
    public void onListLoaded(List<PetFileListEntity> list) {
        activity.loadingLayout.setStatus(LoadingLayout.STATUS_CONTENT);
        activity.petFiles.addAll(list);
        if (list.isEmpty()) {
            return;
        }
        activity.cardId = list.get(0).id;
        activity.dressedId = list.get(0).card_id;

        // The skin for position 0 loads first, then loadSkinList is called.
        activity.loadCardSkin(0, activity.dressedId);
        activity.loadSkinList();
    }
}
