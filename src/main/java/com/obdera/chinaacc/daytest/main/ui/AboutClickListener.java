/*
 * Finishes the given AboutActivity on any click, closing that screen.
 */
package com.obdera.chinaacc.daytest.main.ui;

import android.view.View;

class AboutClickListener implements View.OnClickListener {
	final AboutActivity activity;
	
	AboutClickListener(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
