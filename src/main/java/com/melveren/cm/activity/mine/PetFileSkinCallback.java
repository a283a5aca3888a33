/*
 * Handles a loaded skin template list for the pet file screen. It sets needRefresh to "1", appends
 * the templates to skinList and then calls loadPetFiles. Error, completion and success do nothing,
 * so loadPetFiles is called from here only when a list loads.
 */
package com.melveren.cm.activity.mine;

import app.api.service.callback.SimpleCallback;
import app.api.service.entity.ResultErrorEntity;
import app.api.service.entity.SkinListEntity;

import java.util.List;

class PetFileSkinCallback extends SimpleCallback<SkinListEntity>
{
    final PetFileActivity activity;


    PetFileSkinCallback(PetFileActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onListLoaded(List<SkinListEntity> list)
    {
        activity.needRefresh = "1";
        // addAll appends, so a second load keeps the entries from the first.
        activity.skinList.addAll(list);
        // Loads the pet files only after skinList holds the new entries.
        activity.loadPetFiles();
    }

    @Override
    public void onComplete()
    {
    }

    @Override
    public void onError(ResultErrorEntity entity)
    {
    }

    @Override
    public void onSuccess(String s)
    {
    }
}
