/*
 * Wired by showEditFileDialog to its del_file row. It dismisses the dialog first, then passes the
 * clicked view to the wrapped listener, or does nothing more when that listener is null.
 */
package com.melveren.cm.utils;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

final class DeleteFileClickListener implements OnClickListener {
    final Dialog dialog;
    final OnClickListener listener;

    DeleteFileClickListener(Dialog dialog,OnClickListener listener) {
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
