/*
 * Click listener that closes a dialog and then forwards the same click to an optional second
 * listener; with a null listener the click only dismisses.
 */
package com.melveren.cm.utils;

import android.app.Dialog;
import android.view.View;

final class DialogDismissClickListener implements View.OnClickListener {
    final Dialog dialog;
    final View.OnClickListener listener;

    DialogDismissClickListener(Dialog dialog, View.OnClickListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (listener != null) {
            listener.onClick(v);
        }
    }
}
