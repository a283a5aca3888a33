/*
 * Dismisses whichever dialog DialogUtils.currentDialog holds when clicked, not one captured at
 * construction. showDefineDialog uses it for cancel.
 */
package com.melveren.cm.utils;

import android.view.View;
import android.view.View.OnClickListener;

final class DismissCurrentDialogListener implements OnClickListener {
    DismissCurrentDialogListener() {
    }

    @Override
    public void onClick(View view) {
        DialogUtils.dismissDialog();
    }
}
