/*
 * Forwards a tap on a shop item's button to the SkinAdapter's ItemClickListener, with the position
 * and entity captured when the row was bound.
 */
package app.api.service.adapter;

import android.view.View;

import app.api.service.entity.SkinListEntity;

class SkinItemClickListener implements View.OnClickListener {
    final SkinAdapter adapter;
    final int position;
    final   SkinListEntity entity;

    SkinItemClickListener(SkinAdapter adapter, int position, SkinListEntity entity) {
        this.adapter = adapter;
        this.position = position;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onItemClick(v, position,  entity);
    }
}
