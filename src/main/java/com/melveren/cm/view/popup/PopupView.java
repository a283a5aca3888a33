/*
 * Adds a hide method that closes the popup only when it is showing.
 */
package com.melveren.cm.view.popup;

import android.content.Context;
import android.widget.PopupWindow;

/**
 * A popup window that screens close through {@link #hide()}.
 */
public class PopupView extends PopupWindow {

    public PopupView(Context context) {
        super(context);
    }

    /**
     * Calling this when the popup is not showing, or calling it twice, does nothing.
     */
    public void hide() {
        if (isShowing()) {
            dismiss();
        }
    }
}
