package com.melveren.cm.activity.home.dynamic;

import android.view.View;

/**
 * Does nothing; it fills a click slot of the share dialog.
 */
class EmptyClickListener implements View.OnClickListener{
	final DynamicDetailsActivity activity;

	EmptyClickListener(DynamicDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

	}
}
