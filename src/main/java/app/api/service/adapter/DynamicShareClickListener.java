/*
 * Captures a row's position and entity when it is built. On click, it passes them with the tapped
 * view to the itemListener of DynamicListAdapter, reading that field at click time rather than at
 * construction.
 */
package app.api.service.adapter;

import android.view.View;

import app.api.service.entity.DynamicListEntity;

/**
 * Reports a tap to the adapter's itemListener with the entity captured at bind time. itemListener
 * must be set first.
 */
class DynamicShareClickListener implements View.OnClickListener {
    final DynamicListAdapter adapter;
    final int position;
    final DynamicListEntity entity;

    DynamicShareClickListener(DynamicListAdapter adapter, int position, DynamicListEntity entity) {
        this.adapter = adapter;
        this.position = position;
        this.entity = entity;
    }

    @Override
    public void onClick(View view) {
        adapter.itemListener.onItemClick(view, position, entity);
    }
}
