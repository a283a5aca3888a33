/*
 * Click listener that dismisses a dialog, then passes the click on to a wrapped listener if one
 * was given.
 */
package com.melveren.cm.utils;

import android.app.Dialog;
import android.view.View;

final class DialogDismissOnClickListener implements View.OnClickListener {
    final Dialog dialog;
    final View.OnClickListener listener;

    DialogDismissOnClickListener(Dialog dialog, View.OnClickListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Dismissal comes before the wrapped listener runs, so that listener sees the dialog
        // already closed.
        dialog.dismiss();
        if (listener != null) {
            listener.onClick(v);
        }
    }
}
