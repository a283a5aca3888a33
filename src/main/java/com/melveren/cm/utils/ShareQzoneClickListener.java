/*
 * Bound to the share_qq_space row of showShareDialog. It dismisses the sheet, then forwards the
 * clicked view to the caller's listener when one is present.
 */
package com.melveren.cm.utils;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

final class ShareQzoneClickListener implements OnClickListener {
    final OnClickListener listener;
    final Dialog dialog;

    ShareQzoneClickListener(Dialog dialog,OnClickListener listener) {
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
