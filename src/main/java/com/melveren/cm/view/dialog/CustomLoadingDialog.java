/*
 * Builds a loading dialog entirely in its constructor: no title, a ProgressBar as the whole
 * content, a transparent window background and a light dim behind it.
 */
package com.melveren.cm.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * A small modal dialog that shows only a spinning progress bar on a transparent window.
 */
public class CustomLoadingDialog extends Dialog {

    public CustomLoadingDialog(Context context) {
        super(context);
        // Must come before setContentView; the platform rejects window features requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(new ProgressBar(context));
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // A dim amount of 0.2 darkens the screen behind only slightly.
            window.setDimAmount(0.2f);
        }
    }

    /**
     * Whether a touch outside the spinner closes the dialog.
     */
    public void setCancelOutside(boolean cancelOutside) {
        setCanceledOnTouchOutside(cancelOutside);
    }
}
