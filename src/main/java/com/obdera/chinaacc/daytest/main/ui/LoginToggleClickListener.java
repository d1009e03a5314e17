/*
 * Sends a click on the ping screen to login or logout. An empty user name from the application
 * object opens LoginActivity, and any other name opens LoginOutActivity.
 */
package com.obdera.chinaacc.daytest.main.ui;

import android.content.Intent;
import android.view.View;

class LoginToggleClickListener implements View.OnClickListener {
	final PingActivity activity;
	
	LoginToggleClickListener(PingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// equals is called on the returned name, so getUserName must not return null here.
		if (activity.application.getUserName().equals("")) {
            Intent loginIntent = new Intent(activity.self, LoginActivity.class);
            activity.startActivity(loginIntent);
        } else {
            Intent loginOutIntent = new Intent(activity.self, LoginOutActivity.class);
            activity.startActivity(loginOutIntent);
        }
	}

}
