/*
 * Forwards a click on a pet card to the adapter's listener with the holder's position, read when
 * the click happens rather than captured at bind time.
 */
package app.api.service.adapter;

import android.view.View;

class PetFileItemClickListener implements View.OnClickListener {
    final PetFileListAdapter adapter;
    final PetFileListAdapter.PetFileViewHolder holder;

    PetFileItemClickListener(PetFileListAdapter adapter, PetFileListAdapter.PetFileViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        adapter.listener.onItemClick(view,holder.getPosition());
    }
}
