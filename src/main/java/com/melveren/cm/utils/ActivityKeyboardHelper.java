/*
 * Detects the soft keyboard by comparing the window's visible frame with the root view's height on
 * every global layout pass, and reports only open/close changes to a single listener. The layout
 * listener is added in the constructor, and this class offers no way to remove it.
 */
package com.melveren.cm.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

/**
 * Watches an activity's window for the soft keyboard opening and closing. The height reported is
 * the part of the window the keyboard covers, in pixels.
 */
public class ActivityKeyboardHelper {
    private final View decorView;
    /**
     * Reused on every layout pass, so no new Rect is made each time.
     */
    private final Rect visibleFrame = new Rect();
    private FocusListener listener;
    /**
     * Starts false, so passes with the keyboard closed report nothing until it first opens.
     */
    private boolean keyboardShown;

    public ActivityKeyboardHelper(Activity activity) {
        this.decorView = activity.getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(this::onGlobalLayout);
    }

    /**
     * Only one listener is held: a later call replaces the earlier one, and null stops reports
     * while tracking goes on.
     */
    public void setOnKeyboardListener(FocusListener listener) {
        this.listener = listener;
    }

    private void onGlobalLayout() {
        decorView.getWindowVisibleDisplayFrame(visibleFrame);
        int rootHeight = decorView.getRootView().getHeight();
        // For example, a root height of 2000 and a visible bottom of 1200 give 800 px covered; 800
        // is more than 500, so the keyboard counts as shown.
        int keyboardHeight = rootHeight - visibleFrame.bottom;
        // More than a quarter of the window covered counts as the keyboard; less is a bar.
        boolean shown = keyboardHeight > rootHeight / 4;
        // Only changes are reported.
        if (shown == keyboardShown) {
            return;
        }
        keyboardShown = shown;
        if (listener != null) {
            // A close always reports a height of 0, not the last covered height.
            listener.onFocusChanged(shown, shown ? keyboardHeight : 0);
        }
    }

    public interface FocusListener {
        void onFocusChanged(boolean shown, int keyboardHeight);
    }
}
