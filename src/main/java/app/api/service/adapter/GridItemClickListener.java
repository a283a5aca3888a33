/*
 * Handles one image cell's delete button by reporting the cell's bound position to the grid
 * adapter's delete listener.
 */
package app.api.service.adapter;

import android.view.View;

class GridItemClickListener implements View.OnClickListener {
    final ImageGridAdapter adapter;
    final int position;

    GridItemClickListener(ImageGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        this.adapter.deleteListener.onDelete(view, this.position);
        // Redrawing every row rebinds each cell with a new listener, so stored positions follow
        // the changed data.
        this.adapter.notifyDataSetChanged();
    }
}
