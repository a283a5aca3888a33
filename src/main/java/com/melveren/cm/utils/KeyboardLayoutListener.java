/*
 * Detects whether the soft keyboard is open by comparing the root view's height with the height of
 * the visible window frame after each global layout. A difference of at least the threshold in dp
 * counts as open. The listener is notified only when the state changes.
 */
package com.melveren.cm.utils;

import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;

class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final KeyboardVisibilityDetector detector;
	final View contentView;
	final KeyboardVisibilityDetector.VisibilityListener listener;
	private final int minThreshold;
	private final int keyboardThreshold;
	private boolean keyboardShown;
	private final Rect visibleFrame;

	KeyboardLayoutListener(KeyboardVisibilityDetector detector, View contentView,
			KeyboardVisibilityDetector.VisibilityListener listener) {
		this.detector = detector;
		this.contentView = contentView;
		this.listener = listener;
		this.minThreshold = 100;
		// The threshold is 100 dp, or 148 dp on API 21 and above.
		int extra = Build.VERSION.SDK_INT >= 21 ? 48 : 0;
		this.keyboardThreshold = minThreshold + extra;
		this.visibleFrame = new Rect();
	}

	@Override
	public void onGlobalLayout() {
		float threshold = keyboardThreshold;
		DisplayMetrics displayMetrics = contentView.getResources().getDisplayMetrics();
		// Converts dp to pixels; for example, 148 dp at density 3.0 is 444 px.
		int thresholdPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, threshold,
				displayMetrics);
		contentView.getWindowVisibleDisplayFrame(visibleFrame);
		// The height of the root view hidden below the visible frame, which is mostly the
		// keyboard.
		int diff = contentView.getRootView().getHeight() - (visibleFrame.bottom - visibleFrame.top);
		boolean isOpen = diff >= thresholdPx;
		// keyboardShown starts as false, so a first layout with the keyboard closed reports
		// nothing.
		if (isOpen == keyboardShown) {
			return;
		}
		keyboardShown = isOpen;
		listener.onVisibilityChanged(isOpen);
	}
}
