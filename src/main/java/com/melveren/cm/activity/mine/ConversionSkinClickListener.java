/*
 * Routes a tap on a skin item in ConversionActivity. A skin the user already owns is put on with
 * dressSkin, and any other skin goes to exchangeSkin; both calls receive the tapped position and
 * the skin id.
 */
package com.melveren.cm.activity.mine;

import android.view.View;

import app.api.service.adapter.SkinAdapter;
import app.api.service.entity.SkinListEntity;

class ConversionSkinClickListener implements SkinAdapter.ItemClickListener {
    final ConversionActivity activity;

    ConversionSkinClickListener(ConversionActivity activity) {
        this.activity = activity;
    }

    @Override // app.api.service.adapter.SkinAdapter.ItemClickListener
    public void onItemClick(View view, int position, SkinListEntity value) {
        if (value.did_own) {
            this.activity.dressSkin(position, value.id);
            return;
        }
        this.activity.exchangeSkin(position, value.id);
    }
}
