/*
 * Click handler for one fans row: on click it passes the view, the row position captured at bind
 * time and the adapter's item list to the adapter's listener.
 */
package app.api.service.adapter;

import android.view.View;

class FansItemClickListener implements View.OnClickListener {
    final FansListAdapter adapter;
    final int position;

    FansItemClickListener(FansListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.listener.onItemClick(view,position,adapter.items);
    }
}
