/*
 * Handles the show_collect row of showShareDialog, whose label reflects collectFlag. It dismisses
 * the sheet, then forwards the click to the caller's listener if that listener is not null.
 */
package com.melveren.cm.utils;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

final class ShowCollectClickListener implements OnClickListener {
    final OnClickListener listener;
    final Dialog dialog;

    ShowCollectClickListener(Dialog dialog,OnClickListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        if(listener != null) {
            listener.onClick(view);
        }
    }
}
