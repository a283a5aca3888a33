/*
 * Closes the given dialog on click and then hands the same click to the listener supplied, which
 * may be null.
 */
package com.melveren.cm.utils;

import android.app.Dialog;
import android.view.View;

/**
 * Dismisses the dialog first, then forwards the click to the listener if one is set.
 */
final class CommentDeleteClickListener implements View.OnClickListener {
	final Dialog dialog;
	final View.OnClickListener listener;

	CommentDeleteClickListener(Dialog dialog, View.OnClickListener listener) {
		this.dialog = dialog;
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		// Dismissal happens first, so whatever the listener opens appears with this dialog already
		// gone.
		dialog.dismiss();
		if (listener != null) {
			listener.onClick(v);
		}
	}
}
