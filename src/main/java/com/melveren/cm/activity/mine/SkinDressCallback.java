/*
 * Handles the reply to dressing the skin at a given position on the conversion screen. On a loaded
 * result, the old dressed skin is cleared, the skin at position becomes the dressed one, the list
 * redraws, and the selected card's skin is reloaded with skinId. Errors show a toast.
 */
package com.melveren.cm.activity.mine;

import app.api.service.callback.SimpleCallback;
import app.api.service.entity.ResultErrorEntity;

import com.melveren.cm.utils.ToastUtils;

 class SkinDressCallback extends SimpleCallback<String> {

    final ConversionActivity activity;
    final int position;
    final String skinId;

    SkinDressCallback(ConversionActivity activity, int position, String skinId) {
        this.activity = activity;
        this.position = position;
        this.skinId = skinId;
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onItemLoaded(String result) {
        applyDressedSkin(result);
    }

    @Override
    public void onSuccess(String msg) {
    }

    @Override
    public void onError(ResultErrorEntity error) {
        ToastUtils.showToast(activity.activity, error.msg);
    }

    public void applyDressedSkin(String result) {
        // Clears isDress on every skin whose id equals the old dressedId, so the old skin is no
        // longer marked before the new one is set.
        for (int i = 0; i < activity.skins.size(); i++) {
            if (activity.dressedId.equals(activity.skins.get(i).id)) {
                activity.skins.get(i).isDress = "0";
            }
        }
        // position must still be a valid index into activity.skins, or get throws.
        activity.dressedId = activity.skins.get(position).id;
        activity.skins.get(position).isDress = "1";
        activity.skinAdapter.notifyDataSetChanged();
        // Reloads the card skin at each index whose pet file id equals cardId; if none matches, no
        // card is updated.
        for (int i = 0; i < activity.petFiles.size(); i++) {
            if (activity.petFiles.get(i).id.equals(activity.cardId)) {
                activity.loadCardSkin(i, skinId);
            }
        }
    }
}
