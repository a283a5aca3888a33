/*
 * Click handler for one attention row: on click it passes the view, the row position captured at
 * bind time and the adapter's whole item list to the adapter's listener.
 */
package app.api.service.adapter;

import android.view.View;

class AttentionItemClickListener implements View.OnClickListener {
    final AttentionListAdapter adapter;
    final int position;

    AttentionItemClickListener(AttentionListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.listener.onItemClick(view, position, adapter.items);
    }
}
