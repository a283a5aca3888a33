/*
 * A click listener whose only action is to dismiss the dialog it holds.
 */
package com.melveren.cm.utils;

import android.app.Dialog;
import android.view.View;

final class DismissListener implements View.OnClickListener{
	final Dialog dialog;

	DismissListener(Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
