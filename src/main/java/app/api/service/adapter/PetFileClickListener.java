/*
 * Passes a tap on a notification row's pet file view to the message adapter's action listener,
 * with the bound row position and the adapter's whole item list.
 */
package app.api.service.adapter;

import android.view.View;

class PetFileClickListener implements View.OnClickListener {
    final MessageInformAdapter adapter;

    final int position;

    PetFileClickListener(MessageInformAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        this.adapter.actionListener.onAction(view, this.position, this.adapter.items);
    }
}
