/*
 * Holds a DynamicDetailsActivity reference and returns from every click without reading that
 * reference or changing any view.
 */
package com.melveren.cm.activity.home.dynamic;

import android.view.View;

/**
 * Does nothing; it fills a click slot of the share dialog.
 */
class DeleteNoopClickListener implements View.OnClickListener{
	final DynamicDetailsActivity activity;

	DeleteNoopClickListener(DynamicDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

	}
}
