/*
 * Takes the skin list for ConversionActivity and replaces the activity's skins with it. It marks
 * the skin whose id equals dressedId, sets the list's no-more state, and gives the list to the
 * skin adapter.
 */
package com.melveren.cm.activity.mine;

import app.api.service.callback.SimpleCallback;
import app.api.service.entity.ResultErrorEntity;
import app.api.service.entity.SkinListEntity;

import java.util.List;

class ConversionSkinListCallback extends SimpleCallback<SkinListEntity> {

    private final ConversionActivity activity;

    ConversionSkinListCallback(ConversionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onListLoaded(List<SkinListEntity> items) {
        // Clearing first makes each load replace the list rather than append to it.
        activity.skins.clear();
        activity.skins.addAll(items);

        for (int i = 0; i < activity.skins.size(); i++) {
            // dressedId must be non-null. A matching row gets isDress "1", and rows that don't
            // match keep the value they had.
            if (activity.dressedId.equals(activity.skins.get(i).id)) {
                activity.skins.get(i).isDress = "1";
            }
        }
        // A batch of 12 items ends paging, while 20 or more keeps load-more on.
        if (items.size() < 20) {
            activity.conversionList.setNoMore(true);
        } else {
            activity.conversionList.setNoMore(false);
        }
        activity.skinAdapter.setData(activity.skins);
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(ResultErrorEntity errorEntity) {
    }

    @Override
    public void onSuccess(String msg) {
    }

}
