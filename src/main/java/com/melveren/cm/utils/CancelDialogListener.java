/*
 * Dismisses only the dialog given to its constructor. showShareDialog uses it for the cancel
 * button, which triggers no caller callback.
 */
package com.melveren.cm.utils;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

final class CancelDialogListener implements OnClickListener {
    final Dialog dialog;

    CancelDialogListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
