/*
 * Wired by showEditFileDialog to its redact_file row. The dialog is dismissed before the wrapped
 * listener, if any, receives the clicked view.
 */
package com.melveren.cm.utils;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

final class RedactFileClickListener implements OnClickListener {
    final OnClickListener listener;
    final Dialog dialog;

    RedactFileClickListener(Dialog dialog,OnClickListener listener) {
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
