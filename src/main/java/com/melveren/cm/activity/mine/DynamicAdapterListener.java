/*
 * Holds the pet detail activity as a DynamicListAdapter.DynamicCallback but overrides no methods
 * of it.
 */
package com.melveren.cm.activity.mine;

import app.api.service.adapter.DynamicListAdapter;

class DynamicAdapterListener implements DynamicListAdapter.DynamicCallback
{
    final PetDetailsActivity activity;

    DynamicAdapterListener(PetDetailsActivity activity)
    {
        this.activity = activity;
    }
}
