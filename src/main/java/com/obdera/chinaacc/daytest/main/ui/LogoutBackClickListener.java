/*
 * Closes LoginOutActivity when its back view is clicked, leaving the login state untouched.
 */
package com.obdera.chinaacc.daytest.main.ui;

import android.view.View;

class LogoutBackClickListener implements View.OnClickListener {
    final LoginOutActivity activity;

    LogoutBackClickListener(LoginOutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
